/*
 * Main screen holding five fragment pages (featured, jokes, images, videos and me) in a ViewPager
 * with a row of text tabs below. Tapping a tab moves the pager, and the pager's page-change
 * listener recolors the tabs. As a result the tab colors always follow the current page, whether
 * the user tapped or swiped. The tab children are paired with the fragments array by index.
 */
package com.obveria.gxjx.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obveria.gxjx.R;
import com.obveria.gxjx.fragment.FragmentChoiceness;
import com.obveria.gxjx.fragment.FragmentFunnyPictures;
import com.obveria.gxjx.fragment.FragmentJoke;
import com.obveria.gxjx.fragment.FragmentMe;
import com.obveria.gxjx.fragment.FragmentVideo;

/**
 * 主页：精选、段子、趣图、视频、我的，底部标签切换
 */
public class MainActivity extends FragmentActivity {

    private ViewPager mViewPager;
    private ViewGroup mTabs;
    /**
     * The five fragments are created once with the activity and handed to the adapter by index.
     */
    private final Fragment[] fragments = {new FragmentChoiceness(), new FragmentJoke(),
            new FragmentFunnyPictures(), new FragmentVideo(), new FragmentMe()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabs = findViewById(R.id.main_tabs);
        mViewPager = findViewById(R.id.main_view_pager);
        // A limit of 5 - 1 = 4 keeps all other pages alive while any one page is shown, so
        // switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(fragments.length - 1);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Each tab child index is used as a page index. For example, tapping child 2 opens the
        // images fragment, with no scroll animation.
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            final int index = i;
            mTabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index, false);
                }
            });
        }
        // The first tab is highlighted here directly, because no page change has happened yet when
        // the screen opens.
        selectTab(0);
    }

    /**
     * Every tab child is cast to TextView. The selected one gets the dark color and the others get
     * the grey color.
     */
    private void selectTab(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(Color.parseColor(i == position ? "#252525" : "#8c8c8c"));
        }
    }
}
