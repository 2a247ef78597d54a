package com.obveria.gxjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.Test;

public class FeedsTest extends AppTest {

    private static JSONArray list(String form) throws Exception {
        return JSON.parseObject(ask("main_funny", form + "&page=1&uuid=x")).getJSONArray("fun_list");
    }

    @Test
    public void homeShowsEachMainCategoryUnderItsTab() throws Exception {
        String first = list("type=0&c_id=1").getJSONObject(0).getString("title");
        String second = list("type=0&c_id=2").getJSONObject(0).getString("title");
        startApp();
        View home = showPage(0);
        waitFor(() -> pageOf(R.id.choiceness_view_pager, 1) != null
                && texts(pageOf(R.id.choiceness_view_pager, 1), second).size() > 0);
        View page = pageOf(R.id.choiceness_view_pager, 0);
        assertEquals(View.GONE, page.findViewById(R.id.gear_view).getVisibility());
        assertEquals(1, texts(page, first).size());
        assertTrue(texts(page, second).isEmpty());
        texts(home, "热门").get(0).performClick();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.choiceness_view_pager)).getCurrentItem());
    }

    @Test
    public void jokesLoadMoreAppendsNextPageAndStopsAtEmptyPage() {
        startApp();
        View page = showPage(1);
        ViewGroup list = page.findViewById(R.id.item_gx_joke);
        waitFor(() -> texts(page, "评论").size() == 10);
        list.scrollTo(0, list.getChildAt(0).getHeight());
        waitFor(() -> texts(page, "评论").size() == 13);
        list.scrollTo(0, list.getChildAt(0).getHeight());
        waitFor(() -> texts(page, "没有更多了").size() == 1);
        assertEquals(13, texts(page, "评论").size());
    }

    @Test
    public void picturesShowTheirImages() throws Exception {
        String title = list("type=2").getJSONObject(0).getString("title");
        startApp();
        View page = showPage(2);
        waitFor(() -> texts(page, title).size() == 1);
        assertTrue(page.findViewById(R.id.item_gx_img).isShown());
    }

    @Test
    public void videosOfACategoryPlayItsUrls() throws Exception {
        String url = list("type=3&t_id=12").getJSONObject(0).getString("original_video_url");
        startApp();
        View page = showPage(3);
        waitFor(() -> pageOf(R.id.view_pager, 1) != null
                && pageOf(R.id.view_pager, 1).findViewById(R.id.item_jc_paplayer) != null);
        JCVideoPlayerStandard player = pageOf(R.id.view_pager, 1).findViewById(R.id.item_jc_paplayer);
        assertEquals(url, player.getUrl());
        texts(page, "萌宠视频").get(0).performClick();
        assertEquals(1, ((ViewPager) page.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
