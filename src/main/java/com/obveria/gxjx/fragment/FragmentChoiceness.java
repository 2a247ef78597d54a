/*
 * Home page that fetches the main category list from the server, then builds a pager with one page
 * per category and a title strip of the category names. Nothing is built until the response
 * arrives, so mViewPager stays null before then.
 */
package com.obveria.gxjx.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.callback.StringCallback;
import com.obveria.gxjx.Entity.EntityMainCate;
import com.obveria.gxjx.R;
import com.obveria.gxjx.adapter.ItemFragmentChoicenessPagerAdapter;
import com.obveria.gxjx.app.AppAction;
import com.obveria.gxjx.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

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
                // The response can arrive after this fragment's view has been destroyed; returning
                // here keeps the callback from touching it.
                if (getView() == null) return;
                String navigation = FastJsonUtils.getStr(s, "nav_list");
                // Cleared first so that a second response replaces the categories instead of
                // appending duplicates.
                mDataList.clear();
                // A missing nav_list or main_cate makes getStr return null, which getObjectsList
                // turns into an empty list.
                mDataList.addAll(FastJsonUtils.getObjectsList(FastJsonUtils.getStr(navigation, "main_cate"), EntityMainCate.class));

                mViewPager = view.findViewById(R.id.choiceness_view_pager);
                // Every category page is created up front and kept, rather than rebuilt as the
                // user swipes.
                mViewPager.setOffscreenPageLimit(mDataList.size());
                mViewPager.setAdapter(new ItemFragmentChoicenessPagerAdapter(getFragmentManager(), mDataList));
                List<String> titles = new ArrayList<>();
                for (EntityMainCate cate : mDataList) titles.add(cate.getC_name());
                FragmentVideo.initMagicIndicator(view, mViewPager, titles);
            }
        });
    }
}
