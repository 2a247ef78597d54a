/*
 * Shows a paged, pull-to-refresh list of video entries for the category given by the "t_id"
 * argument, and lets the user like, comment on and share each entry. The list's refresh and
 * load-more callbacks wait 1.5 seconds and then call getData with a page number kept in dataPage.
 * Each response is parsed into videoList, the list the adapter displays: page 1 replaces its
 * contents and later pages append to it. Clicks on a row's buttons go to postLike, to the comment
 * screen with the row's fields as extras, or to showSharePop, whose buttons pass the row's token,
 * link and title to the share, copy and collect helpers inherited from BaseShareFragment. Playing
 * videos are released when the fragment pauses or is reported as no longer visible.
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
import android.widget.TextView;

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

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The list calls back into onRefresh and onLoadMore through the loading listener. The item-click
 * handler is empty, so only the child-view clicks set in getData react.
 */
public class ItemVideoFragment extends BaseShareFragment implements SuperRecyclerView.LoadingListener, SuperBaseAdapter.OnItemClickListener {
    private BasePopupWindow popShare;
    private SuperRecyclerView mSuperRecyclerView;
    private AdapterFragmentJoke adapterFragmentVideo;
    /**
     * Each adapter created on a page-1 load wraps this same list object, so clearing and appending
     * here is what the adapter shows after notifyDataSetChanged.
     */
    private List<EntityFrgJoke> videoList = new ArrayList<>();
    /**
     * Holds the last requested page, starting at 1. onLoadMore increments it before asking, and
     * onError steps it back for pages above 1, so a failed page 3 leaves it at 2 and the next
     * load-more asks for 3 again.
     */
    private int dataPage = 1;
    private View sharePop;

    private String shareName = "搞笑精选";
    private String shareLink = "http://www.baidu.com";
    private String imgAddress = "https://ss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superman/img/logo/logo_white_fe6da1ec.png";
    private GoodView mGoodView;
    /**
     * Holds the row most recently liked through postLike, or -1 if none. It is reset on every
     * page-1 load because positions then refer to new entries.
     */
    private int pos = -1;
    private String t_id;
    private TextView mTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_video_fragment, container, false);
        // initView must run before initInfo, because the first load reads t_id and uses
        // mSuperRecyclerView.
        initView(view);
        initInfo(view);
        initEvent(view);
        return view;
    }

    private void initView(View view) {
        // The fragment must be created with an arguments Bundle. t_id is read once here and sent
        // with every page request.
        t_id = getArguments().getString("t_id");
        mSuperRecyclerView = view.findViewById(R.id.video_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSuperRecyclerView.setLayoutManager(layoutManager);
        mSuperRecyclerView.setRefreshEnabled(true);
        mSuperRecyclerView.setLoadMoreEnabled(true);
        mSuperRecyclerView.setLoadingListener(this);
        mSuperRecyclerView.setRefreshProgressStyle(13);//设置下拉刷新样式
        mSuperRecyclerView.setLoadingMoreProgressStyle(25);      //设置上拉加载动画样式
        mSuperRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        // One GoodView is created here and reused for every like animation.
        mGoodView = new GoodView(getActivity());
    }

    private void initInfo(View view) {
        // The first page is loaded through the same delayed path as a pull-to-refresh, so it
        // arrives after the 1.5-second wait.
        onRefresh();
    }

    private void getData(final int dataPage) {
        // The dataPage parameter shadows the field, so both callbacks see the page this request
        // asked for, not whatever the field holds when the response arrives.
        AppAction.getInstance().GetChoiceness(getActivity(), dataPage, t_id, "3", "0", CacheMode.FIRST_CACHE_THEN_REQUEST, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Both spinners are stopped whichever gesture started the request.
                mSuperRecyclerView.completeRefresh();
                mSuperRecyclerView.completeLoadMore();
                List<EntityFrgJoke> fun_list = FastJsonUtils.getObjectsList(FastJsonUtils.getStr(s, "fun_list"), EntityFrgJoke.class);
                // An empty page stops further load-more. On page 1 the list is still cleared
                // below, so the screen ends up empty.
                if (fun_list.size() == 0) {
                    mSuperRecyclerView.setNoMore(true);
                }
                if (dataPage == 1) {//第一页：清空列表并重新设置适配器
                    // pos is cleared because row positions now point at newly loaded entries.
                    videoList.clear();
                    pos = -1;
                    adapterFragmentVideo = new AdapterFragmentJoke(getActivity(), videoList);
                    mSuperRecyclerView.setAdapter(adapterFragmentVideo);
                }
                videoList.addAll(fun_list);
                adapterFragmentVideo.notifyDataSetChanged();
                // The listener is set again after every successful load. It looks rows up in
                // videoList by position at click time, so appended rows are covered.
                adapterFragmentVideo.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
                    @Override
                    public void onItemChildClick(final SuperBaseAdapter adapter, final View view, final int position) {
                        switch (view.getId()) {
                            case R.id.item_video_like:
                                // A row counts as liked when getLiked returns the string "1".
                                // Otherwise the like is sent to the server.
                                if (videoList.get(position).getLiked().equals("1")) {
                                    ToastUtils.show(getActivity(), "您已赞过");
                                } else {
                                    postLike(adapter, position, view);
                                }
                                break;
                            case R.id.item_video_comment:
                                // Copies the row's fields into extras for the comment screen. The
                                // title is sent twice, as "title" and as "commentTitle".
                                startActivity(new Intent(getActivity(), ActivityComment.class).putExtra("type", videoList.get(position).getType())
                                        .putExtra("shareUrl", videoList.get(position).getShare_url())
                                        .putExtra("timeTitle", videoList.get(position).getAudit_pass_time())
                                        .putExtra("title", videoList.get(position).getTitle())
                                        .putExtra("like", videoList.get(position).getZan_num())
                                        .putExtra("comment", videoList.get(position).getTzpl_num())
                                        .putExtra("intransit", videoList.get(position).getFx_num())
                                        .putExtra("liked", videoList.get(position).getLiked())
                                        .putExtra("token_id", videoList.get(position).getToken_id())
                                        .putExtra("commentTitle", videoList.get(position).getTitle())
                                        .putExtra("collected", videoList.get(position).getCollected())
                                        .putExtra("videoUrl", videoList.get(position).getOriginal_video_url())
                                        .putExtra("videoImg", videoList.get(position).getOriginal_img_url()));
                                break;
                            case R.id.item_video_intransit:
                                showSharePop(videoList.get(position).getToken_id(), videoList.get(position).getShare_url(), videoList.get(position).getTitle());
                                break;
                        }
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                mSuperRecyclerView.completeRefresh();
                mSuperRecyclerView.completeLoadMore();
                // Only pages after the first roll the counter back. A failed refresh leaves it at
                // 1.
                if (dataPage > 1) ItemVideoFragment.this.dataPage--;
            }
        });
    }

    private void initEvent(View view) {
    }

    /**
     * Sends the like for the row's token and changes local state only on success. It adds one to
     * the row's count string (for example "12" becomes "13"), so that string must parse as an
     * integer. It also swaps the icon on the clicked view, plays the GoodView animation and marks
     * the row liked.
     */
    private void postLike(final SuperBaseAdapter adapter, final int position, final View view) {
        AppAction.getInstance().PostLike(getActivity(), videoList.get(position).getToken_id(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // If the row matches pos, it was already liked in this session, so only the toast
                // is shown.
                if (position != pos) {
                    adapter.notifyDataSetChanged();
                    videoList.get(position).setZan_num(Integer.parseInt(videoList.get(position).getZan_num()) + 1 + "");
                    ((ImageView) view).setImageResource(R.mipmap.fabulous_sel);
                    mGoodView.setImage(getResources().getDrawable(R.mipmap.fabulous_sel));
                    mGoodView.show(view);
                    videoList.get(position).setLiked("1");
                    pos = position;
                } else {
                    ToastUtils.show(getActivity(), "您已赞过");
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Each call schedules its own delayed run. Two quick refreshes therefore issue two page-1
        // requests.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached during the 1.5-second wait, and getActivity
                // would then return null. Skipping the run avoids building requests and adapters
                // without a context.
                if (getActivity() == null) return;
                // Resetting the counter first makes the next load-more ask for page 2.
                dataPage = 1;
                getData(1);
            }
        }, 1500);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                // The pre-increment makes a list showing page 1 request page 2 and keeps the field
                // equal to the page in flight.
                getData(++dataPage);
            }
        }, 1500);
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
    }

    /**
     * The parameters shadow the shareLink and shareName fields, so every button uses the clicked
     * row's link and title. Only imgAddress comes from the field. A new popup and view are
     * inflated on each call.
     */
    private void showSharePop(final String token_id, final String shareLink, final String shareName) {

        sharePop = LayoutInflater.from(getActivity()).inflate(R.layout.pop_share, null);
        popShare = new BasePopupWindow(getActivity());
        popShare.setContentView(sharePop);
        popShare.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popShare.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popShare.setOutsideTouchable(true);
        popShare.setFocusable(true);
        popShare.setAnimationStyle(R.style.GrowFromBottom);
        // The popup is anchored to the list and placed at the bottom of the window.
        popShare.showAtLocation(mSuperRecyclerView, Gravity.BOTTOM, 0, 0);
        // Every button dismisses the popup before acting. This way the popup is gone before any
        // share screen or toast appears.
        sharePop.findViewById(R.id.pop_wb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popShare.dismiss();
                customShare(shareLink, shareName, imgAddress, token_id, SHARE_MEDIA.SINA);
            }
        });
        sharePop.findViewById(R.id.pop_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popShare.dismiss();
                customShare(shareLink, shareName, imgAddress, token_id, SHARE_MEDIA.WEIXIN);
            }
        });
        sharePop.findViewById(R.id.pop_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popShare.dismiss();
                customShare(shareLink, shareName, imgAddress, token_id, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        sharePop.findViewById(R.id.pop_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popShare.dismiss();
                customShare(shareLink, shareName, imgAddress, token_id, SHARE_MEDIA.QQ);
            }
        });
        sharePop.findViewById(R.id.pop_qqkj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popShare.dismiss();
                customShare(shareLink, shareName, imgAddress, token_id, SHARE_MEDIA.QZONE);
            }
        });
        sharePop.findViewById(R.id.pop_yj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popShare.dismiss();
                // Email and SMS receive only the link, or the link and title, not the image or
                // token.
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
        sharePop.findViewById(R.id.pop_sc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popShare.dismiss();
                // Collecting uses the row's token and shows a toast only when the request
                // succeeds.
                postCollect(token_id);
            }
        });
        sharePop.findViewById(R.id.pop_jb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popShare.dismiss();
                ToastUtils.show(getActivity(), "举报成功");
            }
        });
        sharePop.findViewById(R.id.pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popShare.dismiss();
            }
        });
    }

    /**
     * There is no error callback, so the only feedback is the success toast.
     */
    private void postCollect(String token_id) {
        AppAction.getInstance().PostCollect(getActivity(), token_id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ToastUtils.show(getActivity(), "收藏成功");
            }
        });
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is reported as no longer visible to the user, it runs the same release
        // path as a real pause, so a video does not keep playing off screen.
        if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player keeps its release methods at class level, so these calls stop every player
        // instance, not only the ones in this list.
        JCVideoPlayer.releaseAllVideos();
        JCVideoPlayerStandard.releaseAllVideos();
    }
}
