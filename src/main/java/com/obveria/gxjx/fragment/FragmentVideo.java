/*
 * Shows video categories as swipeable pages with a MagicIndicator tab strip above them. The
 * categories are fetched asynchronously through AppAction, and the pager, its adapter and the tab
 * titles are built only in the success callback, so the pager stays empty until the response
 * arrives. The JSON is unwrapped in two steps: first the "nav_list" value, then its "video_cate"
 * array, which is parsed into EntityVideoCate objects. Whenever the fragment is hidden or paused,
 * all JCVideoPlayer playback is released.
 */
package com.obveria.gxjx.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.lzy.okgo.callback.StringCallback;
import com.obveria.gxjx.Entity.EntityVideoCate;
import com.obveria.gxjx.R;
import com.obveria.gxjx.adapter.ItemFragmentVideoPagerAdapter;
import com.obveria.gxjx.app.AppAction;
import com.obveria.gxjx.ext.titles.ColorFlipPagerTitleView;
import com.obveria.gxjx.utils.FastJsonUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentVideo extends Fragment {

    private ViewPager mViewPager;
    private List<EntityVideoCate> mDataList = new ArrayList<>();
    private ImageView mTitleImg;
    private ItemFragmentVideoPagerAdapter itemFragmentVideoPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        initView(view);
        return view;
    }

    private void initView(final View view) {
        mTitleImg = view.findViewById(R.id.frg_title_img);
        mTitleImg.setImageResource(R.mipmap.shipin);
        AppAction.getInstance().GetChoicenessCate(getActivity(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // A null view means the view was destroyed before the response came back, and
                // returning avoids touching views that are gone.
                if (getView() == null) return;
                String navigation = FastJsonUtils.getStr(s, "nav_list");
                String topData = FastJsonUtils.getStr(navigation, "video_cate");
                List<EntityVideoCate> navigationList = FastJsonUtils.getObjectsList(topData, EntityVideoCate.class);
                // Clearing before addAll makes a repeated response replace the categories rather
                // than append to them.
                mDataList.clear();
                mDataList.addAll(navigationList);

                mViewPager = view.findViewById(R.id.view_pager);
                // A limit equal to the category count keeps every page alive; with 5 categories
                // nothing is destroyed while swiping. ViewPager raises a count of 0 to its minimum
                // of 1.
                mViewPager.setOffscreenPageLimit(mDataList.size());//设置缓存大小
                itemFragmentVideoPagerAdapter = new ItemFragmentVideoPagerAdapter(getFragmentManager(), mDataList);
                mViewPager.setAdapter(itemFragmentVideoPagerAdapter);
                List<String> titles = new ArrayList<>();
                // Titles are added in the same order as mDataList, so tab i always matches page i.
                for (EntityVideoCate cate : mDataList) titles.add(cate.getT_name());
                initMagicIndicator(view, mViewPager, titles);
            }
        });
    }

    /**
     * Static, so it uses only its parameters; the title count must match the pager's page count
     * for the tabs to line up.
     */
    static void initMagicIndicator(View view, final ViewPager viewPager, final List<String> titles) {
        MagicIndicator magicIndicator = view.findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(view.getContext());
        // Places the selected tab about 65% of the way across the strip when the strip scrolls.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#8c8c8c"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#252525"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per tab, so each title jumps straight to its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 15dp line under the tab instead of matching the title
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#252525"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator in step with pager scrolling and page selection in both
        // directions.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Calling onPause when the page is hidden stops playback on a tab switch, even though the
        // fragment itself stays resumed.
        if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
        JCVideoPlayerStandard.releaseAllVideos();
    }
}
