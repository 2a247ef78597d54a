/*
 * Stand-in for the support library's RecyclerView (not served by any registry): a scrolling vertical
 * list that asks its adapter for one holder per item and binds it. Holders are kept per position and
 * bound again on the next frame after a change; there is no recycling of views that scroll out.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the support library's RecyclerView, a ViewGroup whose layout manager places only the
 * items in view, this stub is a ScrollView holding all item views in one LinearLayout.
 */
public class RecyclerView extends ScrollView {
    protected final LinearLayout mContainer;
    private final LinearLayout mItems;
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private Adapter mAdapter;
    private ItemAnimator mItemAnimator;
    private boolean mUpdatePending;
    private final Runnable mUpdate = new Runnable() {
        @Override
        public void run() {
            mUpdatePending = false;
            if (mAdapter != null) {
                bindAll();
            }
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        mContainer.addView(mItems, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only the orientation is copied, at this call. The library's RecyclerView keeps the manager
     * and lets it lay the items out.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
        mItems.setOrientation(layoutManager.getOrientation());
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        mAdapter = adapter;
        mHolders.clear();
        mItems.removeAllViews();
        if (adapter != null) {
            adapter.mRecyclerView = this;
            dataChanged();
        }
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    void dataChanged() {
        if (!mUpdatePending) {
            mUpdatePending = true;
            post(mUpdate);
        }
    }

    @SuppressWarnings("unchecked")
    private void bindAll() {
        int count = mAdapter.getItemCount();
        for (int position = 0; position < count; position++) {
            int viewType = mAdapter.getItemViewType(position);
            ViewHolder holder = position < mHolders.size() ? mHolders.get(position) : null;
            if (holder == null || holder.mItemViewType != viewType) {
                holder = mAdapter.onCreateViewHolder(mItems, viewType);
                holder.mItemViewType = viewType;
                if (position < mHolders.size()) {
                    mHolders.set(position, holder);
                    mItems.removeViewAt(position);
                } else {
                    mHolders.add(holder);
                }
                mItems.addView(holder.itemView, position);
                if (mItemAnimator != null) {
                    mItemAnimator.animateAdd(holder);
                }
            }
            mAdapter.onBindViewHolder(holder, position);
        }
        while (mHolders.size() > count) {
            mHolders.remove(count);
            mItems.removeViewAt(count);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.dataChanged();
            }
        }

        /**
         * The position is ignored and every item is bound again, where the library rebinds only
         * the changed item.
         */
        public final void notifyItemChanged(int position) {
            if (mRecyclerView != null) {
                mRecyclerView.dataChanged();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mItemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Animates the views of the items that join the list. */
    public abstract static class ItemAnimator {
        public void animateAdd(ViewHolder holder) {
        }
    }
}
