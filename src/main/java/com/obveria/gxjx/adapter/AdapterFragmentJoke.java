/*
 * Binds article entities to list rows in three layouts chosen by the type string: "2" gets the
 * picture layout, "3" the video layout, and every other value, null included, the text layout.
 * getItemViewLayoutId picks the layout and convert fills it. Both test the type the same way, so
 * the view ids each branch of convert sets are the ones in the layout chosen for that row. Taps on
 * the registered child views go to the base adapter's item-child click callback, which the hosting
 * screen handles.
 */
package com.obveria.gxjx.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.superrecycleview.superlibrary.recycleviewadapter.BaseViewHolder;
import com.superrecycleview.superlibrary.recycleviewadapter.SuperBaseAdapter;
import com.obveria.gxjx.Entity.EntityFrgJoke;
import com.obveria.gxjx.R;

import java.util.List;

/**
 * 文章列表：按 type 显示段子（1）、趣图（2）、视频（3）
 */
public class AdapterFragmentJoke extends SuperBaseAdapter<EntityFrgJoke> {
    /**
     * Kept for Glide image loading and the video player setup in convert.
     */
    private Context context;

    public AdapterFragmentJoke(Context context, List<EntityFrgJoke> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    protected int getItemViewLayoutId(int viewType, EntityFrgJoke item) {
        // Must stay in step with the branches in convert, since a type routed to a different
        // layout here would leave convert looking up views that layout lacks.
        if ("2".equals(item.getType())) {
            return R.layout.item_joke_img;
        }
        if ("3".equals(item.getType())) {
            return R.layout.item_joke_video;
        }
        return R.layout.item_joke;
    }

    @Override
    protected void convert(BaseViewHolder holder, EntityFrgJoke item, int position) {
        // Only the string "1" marks the item as liked; any other value, null included, shows the
        // plain icon.
        int likeImg = "1".equals(item.getLiked()) ? R.mipmap.fabulous_sel : R.mipmap.fabulous;
        holder.setText(R.id.item_title, item.getTitle())
                .setText(R.id.item_time, item.getAudit_pass_time())
                .setText(R.id.item_like_num, item.getZan_num());
        if ("2".equals(item.getType())) {
            Glide.with(context).load(item.getImg_url()).into((ImageView) holder.getView(R.id.item_gx_img));
            // Counts are shown after a prefix, so a tzpl_num of "5" becomes "评论 5".
            holder.setImageResource(R.id.item_like_img, likeImg)
                    .setText(R.id.item_img_comment, "评论 " + item.getTzpl_num())
                    .setText(R.id.item_img_intransit, "分享 " + item.getFx_num())
                    .setOnItemChildClickListener(R.id.item_gx_img)
                    .setOnItemChildClickListener(R.id.item_like_img)
                    .setOnItemChildClickListener(R.id.item_img_comment)
                    .setOnItemChildClickListener(R.id.item_img_intransit);
        } else if ("3".equals(item.getType())) {
            holder.setVideoUrl(context, R.id.item_jc_paplayer, item.getOriginal_video_url(), item.getTitle(), item.getOriginal_img_url())
                    .setImageResource(R.id.item_video_like, likeImg)
                    .setText(R.id.item_video_comment, "评论 " + item.getTzpl_num())
                    .setText(R.id.item_video_intransit, "分享 " + item.getFx_num())
                    .setOnItemChildClickListener(R.id.item_video_like)
                    .setOnItemChildClickListener(R.id.item_video_comment)
                    .setOnItemChildClickListener(R.id.item_video_intransit);
        } else {
            holder.setText(R.id.item_joke_dec, item.getJokes())
                    .setImageResource(R.id.item_joke_img, likeImg)
                    .setText(R.id.item_joke_comment, "评论 " + item.getTzpl_num())
                    .setText(R.id.item_joke_intransit, "分享 " + item.getFx_num())
                    .setOnItemChildClickListener(R.id.item_joke_dec)
                    .setOnItemChildClickListener(R.id.item_joke_img)
                    .setOnItemChildClickListener(R.id.item_joke_comment)
                    .setOnItemChildClickListener(R.id.item_joke_intransit);
        }
    }
}
