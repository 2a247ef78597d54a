/*
 * Shows a paged list of jokes in a pull-to-refresh, load-more recycler view, and lets the user
 * open comments, like an item or share it. Refresh and load-more each wait 1500 ms and then call
 * getData. getData starts the list over on page 1 and appends on later pages, then attaches the
 * click handling for each item's child views. Likes go through postLike, which changes the count
 * only after the server reports success. Share actions come from a bottom popup that passes the
 * item's link and title to helpers inherited from BaseShareFragment. The list, the page counter
 * dataPage and the last-liked position pos are shared across these calls.
 */
package com.obveria.gxjx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.superrecycleview.superlibrary.recycleviewadapter.SuperBaseAdapter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obveria.gxjx.Entity.EntityFrgJoke;
import com.obveria.gxjx.R;
import com.obveria.gxjx.activity.ActivityComment;
import com.obveria.gxjx.adapter.AdapterFragmentJoke;
import com.obveria.gxjx.app.AppAction;
import com.obveria.gxjx.base.BaseShareFragment;
import com.obveria.gxjx.utils.FastJsonUtils;
import com.obveria.gxjx.utils.ToastUtils;
import com.obveria.gxjx.widget.BasePopupWindow;
import com.obveria.gxjx.widget.good_view.GoodView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能：首页  的   搞笑笑话
 */
public class FragmentJoke  extends BaseShareFragment implements SuperRecyclerView.LoadingListener , SuperBaseAdapter.OnItemClickListener {

    private SuperRecyclerView mSuperRecyclerView;
    /**
     * Holds the rows the adapter shows. It is only ever cleared and refilled in place, so the
     * adapter built around it on page 1 also sees items appended by later pages.
     */
    private List<EntityFrgJoke> frgJokeList = new ArrayList<>();
    private AdapterFragmentJoke adapterFragmentJoke;
    private ImageView mTitleImg;
    /**
     * Holds the last page requested. onRefresh sets it to 1 and onLoadMore pre-increments it. On a
     * failed later page, onError takes it back by one so the next load-more asks for the same page
     * again. For example, if page 3 fails, dataPage returns to 2 and the next load-more requests
     * 3.
     */
    private int dataPage = 1;
    /**
     * Index of the item whose like last succeeded while this list was loaded, or -1 if there is
     * none yet. postLike uses it to refuse a second count bump on the same row, and getData resets
     * it on page 1 because positions from the old list no longer apply.
     */
    private int pos = -1;

    private BasePopupWindow popShare; //分享 pop
    private View sharePop;

    private String shareName = "搞笑精选";
    private String shareLink = "http://www.baidu.com";
    private String imgAddress = "https://ss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superman/img/" +
            "logo/logo_white_fe6da1ec.png";
    /**
     * Floating animation played over the like icon when a like is sent.
     */
    private GoodView mGoodView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_joke, container, false);
        initView(view);
        // Starts the first load through onRefresh, so the first page arrives after the same 1500
        // ms delay as a pull-to-refresh.
        initInfo(view);
        initEvent();
        return view;
    }

    private void initView(View view) {
        mTitleImg = view.findViewById(R.id.frg_title_img);
        mTitleImg.setImageResource(R.mipmap.duanzi);

        mSuperRecyclerView = view.findViewById(R.id.item_gx_joke);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSuperRecyclerView.setLayoutManager(layoutManager);
        mSuperRecyclerView.setRefreshEnabled(true);
        mSuperRecyclerView.setLoadMoreEnabled(true);
        // This fragment receives both the refresh and the load-more callbacks.
        mSuperRecyclerView.setLoadingListener(this);
        mSuperRecyclerView.setRefreshProgressStyle(13);
        mSuperRecyclerView.setLoadingMoreProgressStyle(25);
        mSuperRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);

        mGoodView = new GoodView(getActivity());
    }

    private void initInfo(View view) {
        onRefresh();
    }

    /**
     * 功能：获取笑话精选数据
     *
     * @param page  取哪一页数据
     */
    private void getData(final int page) {
        // Loads one page of jokes. The same callback serves both refresh and load-more, and page
        // tells it which one it is handling.
        AppAction.getInstance().GetChoiceness(getActivity(), page, "0", "1",
                "0", CacheMode.FIRST_CACHE_THEN_REQUEST, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Both indicators are stopped whatever started the request, because the
                        // callback cannot tell whether a refresh or a load-more triggered it.
                        mSuperRecyclerView.completeRefresh();
                        mSuperRecyclerView.completeLoadMore();
                        // Reads the fun_list field of the response JSON into entities. An empty
                        // page marks the list as having no more data, but its items are still
                        // merged below.
                        String classifications = FastJsonUtils.getStr(s, "fun_list");
                        List<EntityFrgJoke> fun_list = FastJsonUtils.getObjectsList(classifications, EntityFrgJoke.class);
                        if (fun_list.size() == 0)
                            mSuperRecyclerView.setNoMore(true);
                        // Page 1 clears the list, resets pos and builds a new adapter. If a page 1
                        // response is delivered again, it replaces the rows instead of duplicating
                        // them.
                        if (page == 1) {
                            frgJokeList.clear();
                            pos = -1;
                            adapterFragmentJoke = new AdapterFragmentJoke(getActivity(), frgJokeList);
                            mSuperRecyclerView.setAdapter(adapterFragmentJoke);
                        }

                        frgJokeList.addAll(fun_list);
                        // The child-click listener is set again after every successful page, so
                        // the current adapter always has one that reads from frgJokeList by
                        // position.
                        adapterFragmentJoke.notifyDataSetChanged();
                        /**
                         * 功能：点击传每个 item position 过去， id ，type
                         */
                        adapterFragmentJoke.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
                            @Override
                            public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {

                                // Tapping the description or the comment count opens
                                // ActivityComment. It receives the tapped item's type, counts,
                                // like and collect flags, token_id, jokes text, title and share
                                // URL as extras.
                                switch (view.getId()) {
                                    case R.id.item_joke_dec:
                                    case R.id.item_joke_comment:
                                        startActivity(new Intent(getActivity(), ActivityComment.class)
                                                .putExtra("type",frgJokeList.get(position).getType())
                                                .putExtra("collected",frgJokeList.get(position).getCollected())
                                                .putExtra("timeTitle",frgJokeList.get(position).getAudit_pass_time())
                                                .putExtra("title",frgJokeList.get(position).getTitle())
                                                .putExtra("like",frgJokeList.get(position).getZan_num())
                                                .putExtra("comment",frgJokeList.get(position).getTzpl_num())
                                                .putExtra("intransit",frgJokeList.get(position).getFx_num())
                                                .putExtra("liked",frgJokeList.get(position).getLiked())
                                                .putExtra("token_id",frgJokeList.get(position).getToken_id())
                                                .putExtra("jokes",frgJokeList.get(position).getJokes())
                                                .putExtra("commentTitle",frgJokeList.get(position).getTitle())
                                                .putExtra("shareUrl",frgJokeList.get(position).getShare_url())
                                        );
                                        break;
                                    case R.id.item_joke_img:
                                        // A liked value of "1" means the user has already liked
                                        // the item. Otherwise the request is sent and the icon
                                        // switches to the selected image at once, while the count
                                        // changes only when postLike succeeds.
                                        if (frgJokeList.get(position).getLiked().equals("1")){
                                            ToastUtils.show(getActivity(),"您已赞过");
                                        }else {
                                            postLike(adapter, position,view);
                                            ((ImageView) view).setImageResource(R.mipmap.fabulous_sel);
                                            mGoodView.setImage(getResources().getDrawable(R.mipmap.fabulous_sel));
                                            mGoodView.show(view);
                                        }

                                        break;
                                    case R.id.item_joke_intransit: //分享
                                        // The popup gets the tapped item's token_id, share URL and
                                        // title, not the class-level share fields.
                                        showSharePop(frgJokeList.get(position).getToken_id(),frgJokeList.get(position).getShare_url(),frgJokeList.get(position).getTitle());
                                        break;
                                }
                            }
                        });
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        mSuperRecyclerView.completeRefresh();
                        mSuperRecyclerView.completeLoadMore();
                        // Rolls back the load-more increment so a failed page can be retried. Page
                        // 1 needs no rollback because onRefresh always sets dataPage to 1.
                        if (page > 1) dataPage--;
                    }
                });
    }

    private void initEvent() {
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The request runs 1500 ms after the pull. The getActivity check skips it if the fragment
        // has been detached in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                dataPage = 1;
                getData(1);

            }
        }, 1500);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                // Pre-increments, so with dataPage at 1 this requests page 2 and stores 2.
                getData(++dataPage);
            }
        }, 1500);
    }

    @Override
    public void onItemClick(View view, Object item, int position) {

    }

    /**
     * 评论  分享  展示
     */
    private void showSharePop(final String token_id,final String shareLink,final String shareName) {
        // Builds a new popup on each call and shows it full width at the bottom of the list. Being
        // focusable and outside-touchable lets a tap outside close it.
        sharePop = LayoutInflater.from(getActivity()).inflate(R.layout.pop_share, null);

        popShare = new BasePopupWindow(getActivity());
        popShare.setContentView(sharePop);
        popShare.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popShare.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popShare.setOutsideTouchable(true);
        popShare.setFocusable(true);
        popShare.setAnimationStyle(R.style.GrowFromBottom);
        popShare.showAtLocation(mSuperRecyclerView,
                Gravity.BOTTOM, 0, 0);

        // Each button dismisses the popup before acting. The social buttons call customShare with
        // the item's link and title, the fixed imgAddress image and the platform named by the
        // SHARE_MEDIA value.
        sharePop.findViewById(R.id.pop_wb).setOnClickListener(new View.OnClickListener() {  //新浪
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                customShare(shareLink, shareName,imgAddress, token_id, SHARE_MEDIA.SINA);
            }
        });
        sharePop.findViewById(R.id.pop_wx).setOnClickListener(new View.OnClickListener() { //微信
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                customShare(shareLink, shareName,imgAddress, token_id, SHARE_MEDIA.WEIXIN);
            }
        });
        sharePop.findViewById(R.id.pop_pyq).setOnClickListener(new View.OnClickListener() {//朋友圈
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                customShare(shareLink, shareName,imgAddress, token_id, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        sharePop.findViewById(R.id.pop_qq).setOnClickListener(new View.OnClickListener() { //QQ
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                customShare(shareLink, shareName,imgAddress, token_id, SHARE_MEDIA.QQ);
            }
        });
        sharePop.findViewById(R.id.pop_qqkj).setOnClickListener(new View.OnClickListener() {//QQ空间

            @Override
            public void onClick(View v) {
                popShare.dismiss();
                customShare(shareLink, shareName, imgAddress, token_id, SHARE_MEDIA.QZONE);
            }
        });

        // Email gets the link and title. SMS and copy-link further down get only the link.
        sharePop.findViewById(R.id.pop_yj).setOnClickListener(new View.OnClickListener() { //邮件
            @Override
            public void onClick(View v) {
                popShare.dismiss();
                emailShare(shareLink, shareName);
            }
        });

        sharePop.findViewById(R.id.pop_dx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popShare.dismiss();
                smsShare(shareLink);
            }
        });

        sharePop.findViewById(R.id.pop_lj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popShare.dismiss();
                copyLink(shareLink);
            }
        });
        // Collecting sends the item's token_id and shows a toast only when the request succeeds.
        sharePop.findViewById(R.id.pop_sc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popShare.dismiss();
                postCollect(token_id);
            }
        });
        // Report closes the popup and shows a confirmation toast, with no request made.
        sharePop.findViewById(R.id.pop_jb).setOnClickListener(new View.OnClickListener() { //举报
            @Override
            public void onClick(View v) {
                popShare.dismiss();
                ToastUtils.show(getActivity(),"举报成功");
            }
        });

        sharePop.findViewById(R.id.pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popShare.dismiss();

            }
        });

    }
    private void postCollect(String token_id){
        AppAction.getInstance().PostCollect(getActivity(), token_id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ToastUtils.show(getActivity(), "收藏成功");
            }
        });
    }
    /**
     * Sends a like for the item's token_id. On success for a new position, it parses the string
     * count, adds one and stores it back as a string (for example, "12" becomes "13"), then marks
     * the item liked and records the position in pos. A success for the same position as the last
     * one shows the already-liked toast instead.
     */
    private void postLike(final SuperBaseAdapter adapter,final int position,View view) {
        AppAction.getInstance().PostLike(getActivity(), frgJokeList.get(position).getToken_id(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (position != pos) {
                    frgJokeList.get(position).setZan_num(Integer.parseInt(frgJokeList.get(position).getZan_num()) + 1 + "");
                    // Redraws the rows so the new count shows. The liked flag is set just after,
                    // and that flag is what the click handler checks to block repeat likes.
                    adapter.notifyDataSetChanged();
                    frgJokeList.get(position).setLiked("1");
                    pos = position;
                } else {
                    ToastUtils.show(getActivity(), "您已赞过");
                }

            }
        });
    }



}
