/*
 * Shows the user's collected articles in a paged list with pull-to-refresh and load-more. The
 * activity's refresh and load-more callbacks both go through getData. getData requests one page
 * and, on success, clears the list for page 1 or appends to it for later pages. It then tells the
 * adapter to redraw. Tapping the text, image or comment area of a row opens ActivityComment and
 * passes the whole record as Intent extras.
 */
package com.obveria.gxjx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.obveria.gxjx.Entity.EntityFrgJoke;
import com.obveria.gxjx.R;
import com.obveria.gxjx.adapter.AdapterFragmentJoke;
import com.obveria.gxjx.app.AppAction;
import com.obveria.gxjx.utils.FastJsonUtils;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.superrecycleview.superlibrary.recycleviewadapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能：我的收藏 列表（分页）
 */
public class ActivityCollectList extends Activity implements SuperRecyclerView.LoadingListener {

    private SuperRecyclerView mSuperRecyclerView;
    /**
     * The adapter is built on this same list in initView. Each response changes the list in place
     * and then calls notifyDataSetChanged.
     */
    private List<EntityFrgJoke> collectList = new ArrayList<>();
    private AdapterFragmentJoke adapterFragmentJoke;
    /**
     * Holds the last page requested. onRefresh sets it back to 1 and onLoadMore raises it before
     * each request. A failed load-more lowers it again, so a retry asks for the same page: with
     * pages 1 and 2 loaded it is 2, a failed request for page 3 puts it back to 2, and the next
     * load-more asks for 3 again.
     */
    private int dataPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_list);
        initView();
        initEvent();
        // Loads page 1 as soon as the screen opens. This must come after initView because the
        // response handler uses the recycler view and the adapter.
        onRefresh();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("我的收藏");
        mSuperRecyclerView = findViewById(R.id.collect_rv);
        mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSuperRecyclerView.setRefreshEnabled(true);
        mSuperRecyclerView.setLoadMoreEnabled(true);
        mSuperRecyclerView.setLoadingListener(this);
        adapterFragmentJoke = new AdapterFragmentJoke(this, collectList);
        mSuperRecyclerView.setAdapter(adapterFragmentJoke);
    }

    private void initEvent() {
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 功能：点击评论、文字、图片 进入详情
         */
        adapterFragmentJoke.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_joke_dec:
                    case R.id.item_joke_comment:
                    case R.id.item_gx_img:
                    case R.id.item_img_comment:
                    case R.id.item_video_comment:
                        // The position index is used directly on collectList.
                        EntityFrgJoke joke = collectList.get(position);
                        // ActivityComment reads these keys. Both imgUrl and videoImg get the
                        // original image URL, and both title and commentTitle get the title.
                        startActivity(new Intent(ActivityCollectList.this, ActivityComment.class)
                                .putExtra("type", joke.getType())
                                .putExtra("collected", joke.getCollected())
                                .putExtra("timeTitle", joke.getAudit_pass_time())
                                .putExtra("title", joke.getTitle())
                                .putExtra("like", joke.getZan_num())
                                .putExtra("comment", joke.getTzpl_num())
                                .putExtra("intransit", joke.getFx_num())
                                .putExtra("liked", joke.getLiked())
                                .putExtra("token_id", joke.getToken_id())
                                .putExtra("jokes", joke.getJokes())
                                .putExtra("imgUrl", joke.getOriginal_img_url())
                                .putExtra("videoUrl", joke.getOriginal_video_url())
                                .putExtra("videoImg", joke.getOriginal_img_url())
                                .putExtra("commentTitle", joke.getTitle())
                                .putExtra("shareUrl", joke.getShare_url()));
                        break;
                }
            }
        });
    }

    /**
     * 功能：获取收藏数据
     *
     * @param page 取哪一页数据
     */
    private void getData(final int page) {
        AppAction.getInstance().GetCollectList(this, page, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Both spinners are stopped whichever request this was, so a finished refresh or
                // load-more never leaves one running.
                mSuperRecyclerView.completeRefresh();
                mSuperRecyclerView.completeLoadMore();
                List<EntityFrgJoke> fun_list = FastJsonUtils.getObjectsList(FastJsonUtils.getStr(s, "fun_list"), EntityFrgJoke.class);
                // A refresh throws away the old rows and allows load-more again, even if an
                // earlier empty page had switched it off.
                if (page == 1) {
                    collectList.clear();
                    mSuperRecyclerView.setNoMore(false);
                }
                // An empty page turns load-more off. For example, if page 3 returns no items, no
                // further pages are asked for until the next refresh.
                if (fun_list.size() == 0)
                    mSuperRecyclerView.setNoMore(true);
                collectList.addAll(fun_list);
                adapterFragmentJoke.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                mSuperRecyclerView.completeRefresh();
                mSuperRecyclerView.completeLoadMore();
                // Only a load-more moves the page counter back. A failed refresh leaves it at 1.
                if (page > 1) dataPage--;
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        dataPage = 1;
        getData(1);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // The counter is raised before the request, so getData gets the new page number.
        getData(++dataPage);
    }
}
