/*
 * Fades an added row's view in from fully transparent to opaque over 300 ms.
 */
package com.obveria.gxjx.utils;

import android.support.v7.widget.RecyclerView;

/**
 * 首页列表动画：新加入的条目淡入
 */
public class MyMainItemAnimation extends RecyclerView.ItemAnimator {

    @Override
    public void animateAdd(RecyclerView.ViewHolder holder) {
        holder.itemView.setAlpha(0f);
        holder.itemView.animate().alpha(1f).setDuration(300).start();
    }
}
