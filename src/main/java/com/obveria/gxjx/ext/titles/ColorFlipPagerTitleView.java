/*
 * Tab title that changes color in one step at the halfway point of a swipe instead of blending
 * between colors.
 */
package com.obveria.gxjx.ext.titles;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 标题颜色在页面切换到一半时翻转
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // At 0.5 the leaving title turns normal, and onEnter uses the same threshold to turn the
        // entering one selected, so both flip together; at 0.4 both keep their old colors.
        if (leavePercent >= 0.5f) {
            setTextColor(getNormalColor());
        } else {
            setTextColor(getSelectedColor());
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (enterPercent >= 0.5f) {
            setTextColor(getSelectedColor());
        } else {
            setTextColor(getNormalColor());
        }
    }
}
