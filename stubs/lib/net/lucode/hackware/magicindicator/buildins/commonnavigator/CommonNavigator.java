// Stand-in for MagicIndicator's CommonNavigator: a row of equal-width tab titles from an
// adapter, with the adapter's indicator drawn beneath; page events select/deselect titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final LinearLayout row;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private IPagerIndicator indicator;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
    }

    /** Accepted only: all titles share the row's width, so nothing scrolls. */
    public void setScrollPivotX(float scrollPivotX) {
    }

    /**
     * Titles are built once, here; no data set observer is registered, so unlike the library,
     * later changes to the adapter's data don't rebuild them.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        removeAllViews();
        row.removeAllViews();
        titles.clear();
        indicator = null;
        if (adapter == null) return;
        Context c = getContext();
        indicator = adapter.getIndicator(c);
        if (indicator instanceof View) {
            addView((View) indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (int i = 0, n = adapter.getCount(); i < n; i++) {
            IPagerTitleView t = adapter.getTitleView(c, i);
            titles.add(t);
            row.addView((View) t, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        onPageSelected(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (indicator == null) return;
        int n = titles.size();
        int[] lefts = new int[n], rights = new int[n];
        for (int i = 0; i < n; i++) {
            View v = (View) titles.get(i);
            lefts[i] = row.getLeft() + v.getLeft();
            rights[i] = row.getLeft() + v.getRight();
        }
        indicator.onPositionDataProvide(lefts, rights);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        int n = titles.size();
        if (indicator != null) indicator.onPageScrolled(position, offset, offsetPixels);
        if (offset <= 0f && position == selected) showSelection(); // settled on the selected page
        if (offset <= 0f || position < 0 || position + 1 >= n) return;
        if (selected == position) { // moving on to the next page
            titles.get(position).onLeave(position, n, offset, true);
            titles.get(position + 1).onEnter(position + 1, n, offset, true);
        } else { // moving back to the previous page
            titles.get(position + 1).onLeave(position + 1, n, 1f - offset, false);
            titles.get(position).onEnter(position, n, 1f - offset, false);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int n = titles.size();
        if (position < 0 || position >= n) return;
        selected = position;
        showSelection();
        if (indicator != null) indicator.onPageSelected(position);
    }

    private void showSelection() {
        int n = titles.size();
        for (int i = 0; i < n; i++) {
            if (i == selected) titles.get(i).onSelected(i, n);
            else titles.get(i).onDeselected(i, n);
        }
    }
}
