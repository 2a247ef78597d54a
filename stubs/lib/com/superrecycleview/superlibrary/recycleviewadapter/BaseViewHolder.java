/*
 * Stand-in for SuperRecyclerView's BaseViewHolder: finds an item's views, sets them, and registers
 * the child views whose clicks go to the adapter's item child click listener.
 */
package com.superrecycleview.superlibrary.recycleviewadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SuperBaseAdapter mAdapter;
    private final SparseArray<View> mViews = new SparseArray<>();
    int mPosition;

    public BaseViewHolder(SuperBaseAdapter adapter, View itemView) {
        super(itemView);
        mAdapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    public BaseViewHolder setOnItemChildClickListener(int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.onChildClick(v, mPosition);
            }
        });
        return this;
    }

    /** Sets up the player view: its url and title, its thumbnail loaded from imgUrl. */
    public BaseViewHolder setVideoUrl(Context context, int viewId, String url, String title, String imgUrl) {
        JCVideoPlayerStandard player = getView(viewId);
        player.setUp(url, title);
        Glide.with(context).load(imgUrl).into(player.thumbImageView);
        return this;
    }
}
