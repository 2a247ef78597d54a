/*
 * Shows a paged, pull-to-refresh list of funny picture entries loaded from the server, and handles
 * like, comment and share taps on each row. Refresh and load-more gestures each wait 1500 ms and
 * then call getData with a page number kept in dataPage. Page 1 clears imgList and builds a new
 * adapter over it, and later pages append to it. imgList is the adapter's backing list, so every
 * change to it is followed by notifyDataSetChanged. Row taps post a like, open the comment screen
 * with the row's fields as extras, or open a share popup that hands the row's token, link and
 * title to the share helpers.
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
import com.obveria.gxjx.activity.DragPhotoActivity;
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
 * 搞笑图片
 */

public class FragmentFunnyPictures extends BaseShareFragment implements SuperRecyclerView.LoadingListener, SuperBaseAdapter.OnItemClickListener {

    /**
     * Backing list for every adapter built in getData; it is cleared on page 1, appended to for
     * later pages, and indexed by adapter position in every row handler.
     */
    private List<EntityFrgJoke> imgList = new ArrayList<>();

    private ImageView mTitleImg;
    private SuperRecyclerView mSuperRecyclerView;
    private AdapterFragmentJoke adapterFragmentJoke;
    // position of the item liked last, -1 while none
    private int pos = -1;
    private String shareName = "搞笑精选";
    private String shareLink = "http://www.baidu.com";
    private GoodView mGoodView;
    private BasePopupWindow popShare;
    private View sharePop;
    private String imgAddress = "https://ss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superman/img/logo/logo_white_fe6da1ec.png";
    /**
     * Page last requested. Refresh sets it to 1, and load-more increments it before sending. A
     * failed request for a page above 1 decrements it so the next load-more asks for the same page
     * again.
     */
    private int dataPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pictures, container, false);
        // initView must run first because the data callbacks and handlers below use
        // mSuperRecyclerView, and postLike depends on adapter state built on top of it.
        initView(view);
        initInfo(view);
        initEvent(view);

        return view;
    }

    private void initView(View view) {

        mTitleImg = view.findViewById(R.id.frg_title_img);
        mTitleImg.setImageResource(R.mipmap.qutu);

        mSuperRecyclerView = view.findViewById(R.id.frg_rv_img);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSuperRecyclerView.setLayoutManager(linearLayoutManager);

        // Both gestures report back to this fragment through setLoadingListener(this), arriving at
        // onRefresh and onLoadMore.
        mSuperRecyclerView.setRefreshEnabled(true);
        mSuperRecyclerView.setLoadMoreEnabled(true);
        mSuperRecyclerView.setLoadingListener(this);
        mSuperRecyclerView.setRefreshProgressStyle(13);
        mSuperRecyclerView.setLoadingMoreProgressStyle(25);
        mSuperRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);

        mGoodView = new GoodView(getActivity());
    }

    private void initInfo(View view) {
        // The first load goes through the refresh path, so the list fills only after its 1500 ms
        // delay.
        onRefresh();
    }

    private void getData(final int dataPage) {
        // The dataPage parameter, not the field, decides below whether a response replaces or
        // extends the list. Each response is therefore applied as the page it asked for, even if
        // the field has changed since.
        AppAction.getInstance().GetChoiceness(getActivity(), dataPage, "0", "2", "0", CacheMode.FIRST_CACHE_THEN_REQUEST, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                // Both stop calls run on every success, whichever gesture started the request, so
                // neither indicator is left spinning.
                mSuperRecyclerView.completeRefresh();
                mSuperRecyclerView.completeLoadMore();

                // Entities are parsed from the "fun_list" array inside the JSON body.
                List<EntityFrgJoke> fun_list = FastJsonUtils.getObjectsList(FastJsonUtils.getStr(s, "fun_list"), EntityFrgJoke.class);


                // An empty page marks the end of data so load-more stops being offered. This also
                // fires when page 1 returns no entries.
                if (fun_list.size() == 0) {
                    mSuperRecyclerView.setNoMore(true);
                }

                // Page 1 replaces everything. It empties the list, forgets the last liked position
                // because positions now point at new rows, and installs a fresh adapter over the
                // same list object.
                if (dataPage == 1) {
                    imgList.clear();
                    pos = -1;
                    adapterFragmentJoke = new AdapterFragmentJoke(getActivity(), imgList);
                    mSuperRecyclerView.setAdapter(adapterFragmentJoke);
                }

                imgList.addAll(fun_list);
                adapterFragmentJoke.notifyDataSetChanged();

                // The child-click listener is set again after each page. The position it receives
                // is used directly as an index into imgList.
                adapterFragmentJoke.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
                    @Override
                    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
                        switch (view.getId()) {

                            case R.id.item_like_img:

                                // liked is a string flag where "1" means already liked. Such rows
                                // get a toast and no request.
                                if (imgList.get(position).getLiked().equals("1")) {
                                    ToastUtils.show(getActivity(), "您已赞过");
                                } else {
                                    postLike(adapter, position, view);
                                }
                                break;

                            // Tapping the picture or the comment icon opens the comment screen.
                            // The row's counts, flags, token and image URL travel as extras, and
                            // the title is sent under both "title" and "commentTitle".
                            case R.id.item_gx_img:
                            case R.id.item_img_comment:

                                startActivity(new Intent(getActivity(), ActivityComment.class)
                                        .putExtra("type", imgList.get(position).getType())
                                        .putExtra("collected", imgList.get(position).getCollected())
                                        .putExtra("shareUrl", imgList.get(position).getShare_url())
                                        .putExtra("timeTitle", imgList.get(position).getAudit_pass_time())
                                        .putExtra("title", imgList.get(position).getTitle())
                                        .putExtra("like", imgList.get(position).getZan_num())
                                        .putExtra("comment", imgList.get(position).getTzpl_num())
                                        .putExtra("intransit", imgList.get(position).getFx_num())
                                        .putExtra("liked", imgList.get(position).getLiked())
                                        .putExtra("token_id", imgList.get(position).getToken_id())
                                        .putExtra("imgUrl", imgList.get(position).getOriginal_img_url())
                                        .putExtra("commentTitle", imgList.get(position).getTitle()));

                                break;

                            case R.id.item_img_intransit:

                                // The row's own share URL and title are passed here, not the
                                // fragment's shareName and shareLink fields.
                                showSharePop(imgList.get(position).getToken_id(), imgList.get(position).getShare_url(), imgList.get(position).getTitle());

                                break;

                        }
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Errors stop both indicators too, so a failed request never leaves a spinner
                // running.
                mSuperRecyclerView.completeRefresh();
                mSuperRecyclerView.completeLoadMore();
                // This undoes the increment made in onLoadMore. Page 1 is never decremented, so
                // the counter stays at least 1. Example: pages 1 and 2 are loaded, load-more asks
                // for 3 and fails, dataPage drops back to 2, and the next load-more asks for 3
                // again.
                if (dataPage > 1) FragmentFunnyPictures.this.dataPage--;
            }
        });
    }

    private void initEvent(View view) {

    }

    /**
     * The row changes only after the server reports success, and this callback defines no error
     * handler. A second success for the same position as the last counted like shows the toast
     * instead of counting twice.
     */
    private void postLike(final SuperBaseAdapter adapter, final int position, View view) {
        AppAction.getInstance().PostLike(getActivity(), imgList.get(position).getToken_id(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                if (position != pos) {
                    // zan_num is kept as a decimal string, so it is parsed, incremented and turned
                    // back into text: "12" becomes "13".
                    imgList.get(position).setZan_num((Integer.parseInt(imgList.get(position).getZan_num()) + 1) + "");
                    imgList.get(position).setLiked("1");
                    adapter.notifyDataSetChanged();
                    pos = position;
                } else {
                    ToastUtils.show(getActivity(), "您已赞过");
                }
            }
        });
    }

    private void lookImg(View v, int pos) {
        Intent dragPhotoIntent = new Intent(getActivity(), DragPhotoActivity.class);
        int[] location = new int[2];
        //拿到了点击的对象v
        v.getLocationOnScreen(location);
        //获取x值
        dragPhotoIntent.putExtra("left", location[0]); // x-坐标
        //获取y值
        dragPhotoIntent.putExtra("top", location[1]); // y-坐标
        // 获取v的高度
        dragPhotoIntent.putExtra("height", v.getHeight());
        // 获取v的宽度
        dragPhotoIntent.putExtra("width", v.getWidth());
        //指定图片
        dragPhotoIntent.putExtra("lookImg", imgList.get(pos).getImg_url());
        getActivity().startActivity(dragPhotoIntent);
        getActivity().overridePendingTransition(0, 0); // 关闭默认跳转动画
    }

    @Override
    public void onRefresh() {
        // The Handler posts to the looper of the thread calling onRefresh. The check inside skips
        // the load if the fragment lost its activity during the delay.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (getActivity() == null) return;
                // The counter is reset here, before the request, so a later load-more continues
                // from page 2.
                dataPage = 1;
                getData(1);
            }
        }, 1500); //refresh data here
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (getActivity() == null) return;
                // The pre-increment updates the field before the request, so dataPage 2 makes this
                // ask for page 3.
                getData(++dataPage);
            }
        }, 1500);
    }

    @Override
    public void onItemClick(View view, Object item, int position) {

    }

    /**
     * A new popup view and window are built on every call and shown at the bottom over the list.
     * The parameters shadow the shareLink and shareName fields, so the handlers use the row's
     * values, while imgAddress is always the fixed field. customShare, emailShare, smsShare and
     * copyLink are inherited helpers.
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
        popShare.showAtLocation(mSuperRecyclerView,
                Gravity.BOTTOM, 0, 0);
        //微博分享
        sharePop.findViewById(R.id.pop_wb).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Every button dismisses the popup before acting, so the popup is already closed
                // while the share flow runs.
                popShare.dismiss();
                customShare(shareLink, shareName, imgAddress, token_id, SHARE_MEDIA.SINA);
            }
        });
        //微信分享
        sharePop.findViewById(R.id.pop_wx).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                customShare(shareLink, shareName, imgAddress, token_id, SHARE_MEDIA.WEIXIN);
            }
        });
        //朋友圈
        sharePop.findViewById(R.id.pop_pyq).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                customShare(shareLink, shareName, imgAddress, token_id, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        //qq
        sharePop.findViewById(R.id.pop_qq).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                customShare(shareLink, shareName, imgAddress, token_id, SHARE_MEDIA.QQ);
            }
        });

        sharePop.findViewById(R.id.pop_qqkj).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                customShare(shareLink, shareName, imgAddress, token_id, SHARE_MEDIA.QZONE);
            }
        });
        //邮件
        sharePop.findViewById(R.id.pop_yj).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                emailShare(shareLink, shareName);
            }
        });
        //短信
        sharePop.findViewById(R.id.pop_dx).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                smsShare(shareLink);
            }
        });
        //链接
        sharePop.findViewById(R.id.pop_lj).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                copyLink(shareLink);
            }
        });
        //收藏
        sharePop.findViewById(R.id.pop_sc).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                postCollect(token_id);
            }
        });
        //举报
        sharePop.findViewById(R.id.pop_jb).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                // Report only shows a toast. No request is sent from this handler.
                ToastUtils.show(getActivity(), "举报成功");
            }
        });
        //取消
        sharePop.findViewById(R.id.pop_cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popShare.dismiss();

                    }
                });
    }

    /**
     * The success toast is the only feedback. This callback defines no error handler, so a failed
     * collect shows nothing here.
     */
    private void postCollect(String token_id) {
        AppAction.getInstance().PostCollect(getActivity(), token_id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ToastUtils.show(getActivity(), "收藏成功");
            }
        });
    }
}
