/*
 * Stand-in for SuperRecyclerView's SuperBaseAdapter (not served by any registry): an adapter over a
 * list whose items each pick their layout, bound by convert; clicks on the child views that convert
 * registers reach the item child click listener with the item's position.
 */
package com.superrecycleview.superlibrary.recycleviewadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.util.List;

public abstract class SuperBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    protected List<T> mData;
    private OnRecyclerViewItemChildClickListener mChildClickListener;
    private AnimationType mAnimationType;
    private boolean mShowItemAnimationEveryTime;
    private long mItemAnimationDuration = 300;
    private int mLastAnimatedPosition = -1;

    public interface OnRecyclerViewItemChildClickListener {
        void onItemChildClick(SuperBaseAdapter adapter, View view, int position);
    }

    /**
     * No method here takes this listener, so whole-item clicks reach nothing; the library's
     * adapter accepts one through setOnItemClickListener.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Object item, int position);
    }

    public SuperBaseAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    protected abstract int getItemViewLayoutId(int viewType, T item);

    protected abstract void convert(BaseViewHolder holder, T item, int position);

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /** The view type is the layout that the item picks (one kind of view a layout). */
    @Override
    public int getItemViewType(int position) {
        return getItemViewLayoutId(0, mData.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(this, LayoutInflater.from(mContext).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.mPosition = position;
        convert(holder, mData.get(position), position);
        if (mAnimationType == AnimationType.SCALE && (mShowItemAnimationEveryTime || position > mLastAnimatedPosition)) {
            Animation animation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(mItemAnimationDuration);
            holder.itemView.startAnimation(animation);
            mLastAnimatedPosition = position;
        }
    }

    public void setOnItemChildClickListener(OnRecyclerViewItemChildClickListener listener) {
        mChildClickListener = listener;
    }

    public void setItemAnimation(AnimationType type) {
        mAnimationType = type;
    }

    public void setShowItemAnimationEveryTime(boolean everyTime) {
        mShowItemAnimationEveryTime = everyTime;
    }

    public void setItemAnimationDuration(long duration) {
        mItemAnimationDuration = duration;
    }

    void onChildClick(View view, int position) {
        if (mChildClickListener != null) {
            mChildClickListener.onItemChildClick(this, view, position);
        }
    }
}
