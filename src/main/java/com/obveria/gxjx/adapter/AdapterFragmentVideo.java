/*
 * Binds every EntityFrgJoke in the list to one row layout that holds a player view, passing the
 * item's video URL, title and image URL to the row holder.
 */
package com.obveria.gxjx.adapter;

import android.content.Context;

import com.superrecycleview.superlibrary.recycleviewadapter.BaseViewHolder;
import com.superrecycleview.superlibrary.recycleviewadapter.SuperBaseAdapter;
import com.obveria.gxjx.Entity.EntityFrgJoke;
import com.obveria.gxjx.R;

import java.util.List;

public class AdapterFragmentVideo extends SuperBaseAdapter<EntityFrgJoke> {
    private Context context;

    public AdapterFragmentVideo(Context context, List<EntityFrgJoke> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    protected int getItemViewLayoutId(int viewType, EntityFrgJoke item) {
        // Every item uses the same layout, so viewType and item are ignored.
        return R.layout.item_layout_video;
    }

    @Override
    protected void convert(BaseViewHolder holder, final EntityFrgJoke item, int position) {
        // Runs for each row shown, rebinding the player to the item at that position.
        holder.setVideoUrl(context, R.id.item_jc_paplayer, item.getOriginal_video_url(), item.getTitle(), item.getOriginal_img_url());
    }


}
