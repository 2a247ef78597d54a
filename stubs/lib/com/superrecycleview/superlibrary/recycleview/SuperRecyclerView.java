/*
 * Stand-in for SuperRecyclerView (not served by any registry): a RecyclerView that calls onRefresh
 * when pulled down at its top and onLoadMore when scrolled to its end, unless there is no more to
 * load or that is switched off. A header and a footer line tell what it is doing.
 */
package com.superrecycleview.superlibrary.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SuperRecyclerView extends RecyclerView {
    private final TextView mHeader;
    private final TextView mFooter;
    private final float mPullDistance;
    private LoadingListener mLoadingListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mNoMore;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY = -1;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullDistance = 60 * context.getResources().getDisplayMetrics().density;
        mHeader = line(context);
        mFooter = line(context);
        mContainer.addView(mHeader, 0);
        mContainer.addView(mFooter);
    }

    private static TextView line(Context context) {
        TextView line = new TextView(context);
        line.setGravity(Gravity.CENTER);
        line.setPadding(0, 20, 0, 20);
        line.setVisibility(GONE);
        return line;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    /** Progress styles are drawn as the plain header and footer lines. */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    /**
     * The resource becomes a drawable to the left of the header text, instead of the image in the
     * library refresh header's own arrow view.
     */
    public void setArrowImageView(int resId) {
        mHeader.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
        mLoadingMore = false;
        mFooter.setText("没有更多了");
        mFooter.setVisibility(noMore ? VISIBLE : GONE);
    }

    public void completeRefresh() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    public void completeLoadMore() {
        mLoadingMore = false;
        if (!mNoMore) {
            mFooter.setVisibility(GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = getScrollY() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulled(ev) && !mRefreshing) {
                    mHeader.setText("释放立即刷新");
                    mHeader.setVisibility(VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulled(ev) && !mRefreshing) {
                    mRefreshing = true;
                    mNoMore = false;
                    mFooter.setVisibility(GONE);
                    mHeader.setText("正在刷新...");
                    mHeader.setVisibility(VISIBLE);
                    mLoadingListener.onRefresh();
                }
                mDownY = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean pulled(MotionEvent ev) {
        return mRefreshEnabled && mLoadingListener != null && mDownY >= 0 && ev.getY() - mDownY > mPullDistance;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View content = getChildAt(0);
        if (t > oldt && t + getHeight() >= content.getHeight() && mLoadMoreEnabled && !mNoMore
                && !mLoadingMore && !mRefreshing && mLoadingListener != null && getAdapter() != null) {
            mLoadingMore = true;
            mFooter.setText("正在加载...");
            mFooter.setVisibility(VISIBLE);
            mLoadingListener.onLoadMore();
        }
    }
}
