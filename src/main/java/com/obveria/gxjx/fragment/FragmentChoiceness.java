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

import com.lzy.okgo.callback.StringCallback;
import com.obveria.gxjx.Entity.EntityMainCate;
import com.obveria.gxjx.R;
import com.obveria.gxjx.adapter.ItemFragmentChoicenessPagerAdapter;
import com.obveria.gxjx.app.AppAction;
import com.obveria.gxjx.ext.titles.ColorFlipPagerTitleView;
import com.obveria.gxjx.utils.FastJsonUtils;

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

/**
 * 首页精选：栏目为标签，每个栏目一个 ItemChoicenessFragment
 */
public class FragmentChoiceness extends Fragment {

    private ViewPager mViewPager;
    private List<EntityMainCate> mDataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choiceness, container, false);
        initView(view);
        return view;
    }

    private void initView(final View view) {
        AppAction.getInstance().GetChoicenessCate(getActivity(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String navigation = FastJsonUtils.getStr(s, "nav_list");
                mDataList.clear();
                mDataList.addAll(FastJsonUtils.getObjectsList(FastJsonUtils.getStr(navigation, "main_cate"), EntityMainCate.class));

                mViewPager = (ViewPager) view.findViewById(R.id.choiceness_view_pager);
                mViewPager.setOffscreenPageLimit(mDataList.size());
                mViewPager.setAdapter(new ItemFragmentChoicenessPagerAdapter(getFragmentManager(), mDataList));
                initMagicIndicator(view);
            }
        });
    }

    private void initMagicIndicator(View view) {
        MagicIndicator magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index).getC_name());
                simplePagerTitleView.setNormalColor(Color.parseColor("#8c8c8c"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#252525"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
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
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
}
