/*
 * Shows a paged, pull-to-refresh list of feed items for the category id passed in the fragment
 * arguments, and handles likes, sharing, favouriting and opening an item's comment screen.
 * onCreateView sets up the list and starts a refresh. Both onRefresh and onLoadMore wait 1500 ms
 * and then call getData, whose success callback either rebuilds the adapter (page 1) or appends to
 * it, and then attaches the child-click dispatcher. The fields choicenessList, dataPage, pos and
 * the adapter are shared by the network callbacks and click handlers, all of which run on the main
 * thread.
 */
package com.obveria.gxjx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.dinus.com.loadingdrawable.LoadingView;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.superrecycleview.superlibrary.recycleviewadapter.AnimationType;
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
import com.obveria.gxjx.utils.MyMainItemAnimation;
import com.obveria.gxjx.utils.ToastUtils;
import com.obveria.gxjx.widget.BasePopupWindow;
import com.obveria.gxjx.widget.good_view.GoodView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 精选列表
 */
public class ItemChoicenessFragment extends BaseShareFragment implements SuperRecyclerView.LoadingListener, SuperBaseAdapter.OnItemClickListener {
    /**
     * List widget with built-in refresh and load-more; this fragment is its LoadingListener, so
     * gestures on it land in onRefresh and onLoadMore.
     */
    private SuperRecyclerView mSuperRecyclerView;

    /**
     * Backing data shared by reference with the adapter built in getData, so clear/addAll here
     * followed by a notify call is what updates the screen.
     */
    private List<EntityFrgJoke> choicenessList = new ArrayList<>();
    /**
     * Null until the first successful response, then replaced each time page 1 arrives; later
     * pages reuse the same instance.
     */
    private AdapterFragmentJoke adapterFragmentChoiceness;
    /**
     * Page number of the latest request: set to 1 on refresh, pre-incremented on load-more, and
     * stepped back by one when a later page fails.
     */
    private int dataPage = 1;
    /**
     * Position of the last like that succeeded since page 1 was loaded; -1 means none, and
     * postLike compares against it before counting a like.
     */
    public int pos = -1;
    private GoodView mGoodView;
    /**
     * Category id read once from the arguments and sent with every list request.
     */
    private String c_id;
    /**
     * Loading overlay; it is hidden on the first successful response or when the user taps it.
     */
    private LoadingView mLoadingView;

    //分享调转
    private String shareName = "搞笑精选";
    private String shareLink = "http://www.baidu.com";
    private String imgAddress = "http://ss0.bdstatic.com/5aV1bjqh_Q23odCf/static/" +
            "superman/img/logo/logo_white_fe6da1ec.png";
    /**
     * View and window of the share popup; showSharePop builds both again on every call.
     */
    private View sharePop;
    private BasePopupWindow popShare;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initInfo, because initInfo touches mLoadingView and starts the
        // refresh that needs mSuperRecyclerView and c_id.
        View view = inflater.inflate(R.layout.item_choiceness_fragment, container, false);
        initView(view);
        initInfo(view);
        initEvent(view);
        initUpdata();
        return view;

    }

    private void initUpdata() {


    }

    private void initView(View view) {

        // Requires an arguments bundle; if none was set, getArguments() returns null and this line
        // throws.
        c_id = getArguments().getString("c_id");
        Log.i("carlx", "c_id: " + c_id);
        mLoadingView = view.findViewById(R.id.gear_view);
        mSuperRecyclerView = view.findViewById(R.id.choiceness_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSuperRecyclerView.setLayoutManager(layoutManager);
        mSuperRecyclerView.setRefreshEnabled(true);
        mSuperRecyclerView.setLoadMoreEnabled(true);
        // From here on, pull-down calls onRefresh and scrolling to the end calls onLoadMore.
        mSuperRecyclerView.setLoadingListener(this);
        mSuperRecyclerView.setRefreshProgressStyle(13);
        mSuperRecyclerView.setLoadingMoreProgressStyle(25);
        mSuperRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        mSuperRecyclerView.setItemAnimator(new MyMainItemAnimation());
        // One animation view reused for every like tap.
        mGoodView = new GoodView(getActivity());
    }

    private void initInfo(View view) {
        // Tapping only hides the overlay; the pending request still runs and fills the list.
        mLoadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setVisibility(View.GONE);
            }
        });
        // The first load goes through the same delayed path as a pull-down, so the first request
        // starts about 1500 ms after the view is created.
        onRefresh();

    }

    /**
     * The parameter shadows the field of the same name, which is why onError writes the field
     * through ItemChoicenessFragment.this.
     */
    private void getData(final int dataPage) {

        // Sends the page number, two fixed "0" values and the category id; every outcome is
        // handled in the callback below.
        AppAction.getInstance().GetChoiceness(getActivity(), dataPage, "0", "0", c_id, CacheMode.FIRST_CACHE_THEN_REQUEST, new StringCallback() {


            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Both indicators are stopped because this callback does not know whether a
                // refresh or a load-more started the request.
                mSuperRecyclerView.completeRefresh();
                mSuperRecyclerView.completeLoadMore();
                // The items array sits under "fun_list" in the response JSON and is mapped to
                // EntityFrgJoke objects.
                String fun_list = FastJsonUtils.getStr(s, "fun_list");
                List<EntityFrgJoke> list = FastJsonUtils.getObjectsList(fun_list, EntityFrgJoke.class);
                mLoadingView.setVisibility(View.GONE);
                //判断是否有数据，无则无更多数据，有则加载
                if (list.size() == 0) {
                    // An empty page turns off further load-more; on page 1 this also leaves the
                    // list empty once it is cleared below.
                    mSuperRecyclerView.setNoMore(true);
                }
                // Page 1 replaces everything: list cleared, like marker reset and a new adapter
                // bound. Pages 2 and up append, e.g. 10 items plus 10 gives 20 rows in the same
                // adapter.
                if (dataPage == 1) {
                    choicenessList.clear();
                    pos = -1;
                    adapterFragmentChoiceness = new AdapterFragmentJoke(getActivity(), choicenessList);
                    mSuperRecyclerView.setAdapter(adapterFragmentChoiceness);
                }
                // Animation settings are set again on every response, with a duration of 0.
                adapterFragmentChoiceness.setItemAnimation(AnimationType.SCALE);
                adapterFragmentChoiceness.setShowItemAnimationEveryTime(true);
                adapterFragmentChoiceness.setItemAnimationDuration(0);
                choicenessList.addAll(list);
                adapterFragmentChoiceness.notifyDataSetChanged();

                // Set again after every response; the handlers read choicenessList at tap time, so
                // positions refer to the current contents.
                adapterFragmentChoiceness.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
                    @Override
                    public void onItemChildClick(SuperBaseAdapter adapter, View childView, final int position) {
                        switch (childView.getId()) {
                            case R.id.item_like_img:
                                // A liked value of "1" marks an item the user already liked, so
                                // only a toast is shown and no request is sent.
                                if (choicenessList.get(position).getLiked().equals("1")) {
                                    ToastUtils.show(getActivity(), "您已赞过");
                                    return;
                                }
                                // postLike switches the icon at once, before the server answers.
                                postLike(adapter, position, childView);
                                break;
                            case R.id.item_img_intransit:
                                // The popup receives this item's token id, share URL and title,
                                // which override the share fields for its buttons.
                                showSharePop(choicenessList.get(position).getToken_id(), choicenessList.get(position).getShare_url(), choicenessList.get(position).getTitle());
                                break;
                            case R.id.item_joke_comment:
                                // Opens the comment screen and passes the item's fields as Intent
                                // extras under the keys shown.
                                startActivity(new Intent(getActivity(), ActivityComment.class)
                                        .putExtra("type", choicenessList.get(position).getType())
                                        //收藏
                                        .putExtra("collected", choicenessList.get(position).getCollected())
                                        //审核时间
                                        .putExtra("timeTitle", choicenessList.get(position).getAudit_pass_time())
                                        .putExtra("title", choicenessList.get(position).getTitle())
                                        .putExtra("like", choicenessList.get(position).getZan_num())
                                        .putExtra("comment", choicenessList.get(position).getTzpl_num())
                                        .putExtra("intransit", choicenessList.get(position).getFx_num())
                                        //点赞
                                        .putExtra("liked", choicenessList.get(position).getLiked())
                                        .putExtra("token_id", choicenessList.get(position).getToken_id())
                                        .putExtra("commentTitle", choicenessList.get(position).getTitle())
                                        //分享地址
                                        .putExtra("shareUrl", choicenessList.get(position).getShare_url())
                                        .putExtra("jokes", choicenessList.get(position).getJokes())

                                );
                                break;
                            case R.id.item_joke_intransit:
                                showSharePop(choicenessList.get(position).getToken_id(), choicenessList.get(position).getShare_url(), choicenessList.get(position).getTitle());
                                shareLink = choicenessList.get(position).getLiked();
                                shareName = choicenessList.get(position).getTitle();
                                break;
                            case R.id.item_joke_img:
                                if (choicenessList.get(position).getLiked().equals("1")) {
                                    ToastUtils.show(getActivity(), "您已赞过");
                                    return;
                                }
                                postLike(adapter, position, childView);
                                break;
                            case R.id.item_video_like:
                                if (choicenessList.get(position).getLiked().equals("1")) {
                                    ToastUtils.show(getActivity(), "您已赞过");
                                    return;
                                }
                                postLike(adapter, position, childView);

                                ((ImageView) childView).setImageResource(R.mipmap.fabulous_sel);
                                // Switches the icon and plays the like animation for the tapped
                                // view.
                                mGoodView.setImage(getResources().getDrawable(
                                        R.mipmap.fabulous_sel));
                                mGoodView.show(childView);
                                break;
                            case R.id.item_video_comment:
                                // The video variant also passes the video URL and cover image, but
                                // not the jokes text.
                                startActivity(new Intent(getActivity(), ActivityComment.class)
                                        .putExtra("type", choicenessList.get(position).getType())
                                        //审核时间
                                        .putExtra("timeTitle", choicenessList.get(position).getAudit_pass_time())
                                        .putExtra("title", choicenessList.get(position).getTitle())
                                        .putExtra("like", choicenessList.get(position).getZan_num())
                                        .putExtra("comment", choicenessList.get(position).getTzpl_num())
                                        .putExtra("intransit", choicenessList.get(position).getFx_num())
                                        //点赞
                                        .putExtra("liked", choicenessList.get(position).getLiked())
                                        .putExtra("token_id", choicenessList.get(position).getToken_id())
                                        .putExtra("commentTitle", choicenessList.get(position).getTitle())
                                        //收藏
                                        .putExtra("collected", choicenessList.get(position).getCollected())
                                        //分享地址
                                        .putExtra("shareUrl", choicenessList.get(position).getShare_url())
                                        //视频url
                                        .putExtra("videoUrl", choicenessList.get(position).getOriginal_video_url())
                                        //视频img
                                        .putExtra("videoImg", choicenessList.get(position).getOriginal_img_url())
                                );
                                break;

                            case R.id.item_video_intransit:
                                showSharePop(choicenessList.get(position).getToken_id(), choicenessList.get(position).getShare_url(), choicenessList.get(position).getTitle());
                                break;
                            // Both ids fall through to the same launch, which adds the original
                            // image URL.
                            case R.id.item_gx_img:
                            case R.id.item_img_comment:
                                startActivity(new Intent(getActivity(), ActivityComment.class)
                                        .putExtra("type", choicenessList.get(position).getType())
                                        //分享地址
                                        .putExtra("shareUrl", choicenessList.get(position).getShare_url())
                                        //审核时间
                                        .putExtra("timeTitle", choicenessList.get(position).getAudit_pass_time())
                                        .putExtra("title", choicenessList.get(position).getTitle())
                                        .putExtra("like", choicenessList.get(position).getZan_num())
                                        .putExtra("comment", choicenessList.get(position).getTzpl_num())
                                        .putExtra("intransit", choicenessList.get(position).getFx_num())
                                        //点赞
                                        .putExtra("liked", choicenessList.get(position).getLiked())
                                        //收藏
                                        .putExtra("collected", choicenessList.get(position).getCollected())
                                        .putExtra("token_id", choicenessList.get(position).getToken_id())
                                        .putExtra("commentTitle", choicenessList.get(position).getTitle())
                                        .putExtra("imgUrl", choicenessList.get(position).getOriginal_img_url())
                                );
                                break;
                        }
                    }


                });
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure the indicators stop; for pages above 1 the counter goes back, e.g. 2
                // is bumped to 3, the request fails, it returns to 2, and the next load-more asks
                // for 3 again.
                mSuperRecyclerView.completeRefresh();
                mSuperRecyclerView.completeLoadMore();
                if (dataPage > 1) ItemChoicenessFragment.this.dataPage--;
            }

        });
    }

    /**
     * Passes the tapped view's on-screen position and size, so DragPhotoActivity can start its
     * open animation from that rectangle; overridePendingTransition(0, 0) turns off the default
     * activity transition.
     */
    private void lookImg(View v, int position) {
        Intent intent = new Intent(getActivity(), DragPhotoActivity.class);

//        切换动画
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        intent.putExtra("left", location[0]);
        intent.putExtra("top", location[1]);
        intent.putExtra("height", v.getHeight());
        intent.putExtra("width", v.getWidth());
        intent.putExtra("lookImg", choicenessList.get(position).getImg_url());
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Shows the selected icon and the animation right away, before the request result.
     */
    private void postLike(final SuperBaseAdapter adapter, final int position, final View childView) {
        ((ImageView) childView).setImageResource(R.mipmap.fabulous_sel);
        mGoodView.setImage(getResources().getDrawable(
                R.mipmap.fabulous_sel));
        mGoodView.show(childView);
        //点赞
        AppAction.getInstance().PostLike(getActivity(), choicenessList.get(position).getToken_id(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The count goes up only when this position differs from pos, e.g. zan_num "7"
                // becomes "8" and liked becomes "1". Integer.parseInt throws NumberFormatException
                // if zan_num is not numeric.
                if (position != pos) {
                    //给数据源集合赋值点赞次数
                    choicenessList.get(position).setZan_num("" + (Integer.parseInt(choicenessList.get(position).getZan_num()) + 1));
                    //给数据源集合赋值，已点赞
                    choicenessList.get(position).setLiked("1");
                    //刷新adapter数据
                    adapter.notifyItemChanged(position);
                    adapter.notifyDataSetChanged();
                    // Remembers this position, so a second success for the same row only shows the
                    // toast.
                    pos = position;
                } else {
                    ToastUtils.show(getActivity(), "您已赞过");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure the row is bound again from list data that was not changed.
                adapter.notifyItemChanged(position);
            }
        });
    }


    private void initEvent(View view) {

    }

    @Override
    public void onRefresh() {
        // Runs 1500 ms later on the thread that created the Handler; the null check skips the load
        // if the fragment was detached in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;

                // The page is reset before the request, so a later load-more continues from 2.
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

                // Pre-increment: the field moves first and the new value is requested, e.g. 1
                // becomes 2 and page 2 is fetched.
                getData(++dataPage);

            }
        }, 1500);

    }

    @Override
    public void onItemClick(View view, Object item, int position) {

    }

    /**
     * The parameters shadow the shareLink and shareName fields, so the buttons use the tapped
     * item's values, while imgAddress is always the field value.
     */
    private void showSharePop(final String token_id, final String shareLink, final String shareName) {
        sharePop = LayoutInflater.from(getActivity()).inflate(R.layout.pop_share, null);
        popShare = new BasePopupWindow(getActivity());
        popShare.setContentView(sharePop);
        popShare.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popShare.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow外部区域是否可触摸
        popShare.setOutsideTouchable(true);
        popShare.setFocusable(true);
        popShare.setAnimationStyle(R.style.GrowFromBottom);
        // Anchored at the bottom of the list with no offset; setOutsideTouchable plus setFocusable
        // lets a tap outside the popup close it.
        popShare.showAtLocation(mSuperRecyclerView, Gravity.BOTTOM, 0, 0);

        // 分享到新浪
        sharePop.findViewById(R.id.pop_wb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                customShare(shareLink, shareName, imgAddress, token_id, SHARE_MEDIA.SINA);
            }
        });

        //分享到微信
        sharePop.findViewById(R.id.pop_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                customShare(shareLink, shareName, imgAddress, token_id, SHARE_MEDIA.WEIXIN );
            }
        });

        //分享到朋友圈
        sharePop.findViewById(R.id.pop_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                customShare(shareLink, shareName, imgAddress, token_id, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });

        //分享到QQ
        sharePop.findViewById(R.id.pop_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                customShare(shareLink, shareName, imgAddress, token_id, SHARE_MEDIA.QQ);
            }
        });

        //分享到QQ空间
        sharePop.findViewById(R.id.pop_qqkj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                customShare(shareLink, shareName, imgAddress, token_id, SHARE_MEDIA.QZONE);
            }
        });

        //分享拉取邮箱
        sharePop.findViewById(R.id.pop_yj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                // Email and SMS get only the link, plus the title for email.
                emailShare(shareLink, shareName);
            }
        });

        //分享拉取短信
        sharePop.findViewById(R.id.pop_dx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                smsShare(shareLink);
            }
        });

        //复制链接
        sharePop.findViewById(R.id.pop_lj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                // Copying passes only the link to the base class helper.
                copyLink(shareLink);
            }
        });

        //收藏
        sharePop.findViewById(R.id.pop_sc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                popShare.dismiss();
                // Favouriting needs only the token id; the result arrives in postCollect's
                // callback.
                postCollect(token_id);

            }
        });

        //举报
        sharePop.findViewById(R.id.pop_jb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
                ToastUtils.show(getActivity(), "举报成功");
            }
        });

        //取消按钮
        sharePop.findViewById(R.id.pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popShare.dismiss();
            }
        });

    }

    //收藏
    private void postCollect(String token_id) {


        // Only success is handled, with a toast; a failure shows nothing.
        AppAction.getInstance().PostCollect(getActivity(), token_id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ToastUtils.show(getActivity(), "收藏成功");
            }
        });
    }
}
