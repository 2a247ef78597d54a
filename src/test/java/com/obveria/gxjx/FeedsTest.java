/*
 * Robolectric tests of the four main tabs (home categories, jokes, pictures, videos), of the video
 * adapter on its own, and of the full-screen photo screen. Expected titles and URLs are read from
 * the server first, so the checks follow the data it serves rather than fixed strings.
 */
package com.obveria.gxjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.obveria.gxjx.Entity.EntityFrgJoke;
import com.obveria.gxjx.activity.DragPhotoActivity;
import com.obveria.gxjx.adapter.AdapterFragmentVideo;
import com.obveria.gxjx.utils.FastJsonUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FeedsTest extends AppTest {

    /**
     * First page of an article list for a form such as "type=2". The uuid here is a fixed dummy
     * value, not the app's own.
     */
    private static JSONArray list(String form) throws Exception {
        return JSON.parseObject(ask("main_funny", form + "&page=1&uuid=x")).getJSONArray("fun_list");
    }

    @Test
    public void homeShowsEachMainCategoryUnderItsTab() throws Exception {
        String first = list("type=0&c_id=1").getJSONObject(0).getString("title");
        String second = list("type=0&c_id=2").getJSONObject(0).getString("title");
        startApp();
        View home = showPage(0);
        // All category pages are created up front, so the second page fills without a swipe.
        waitFor(() -> pageOf(R.id.choiceness_view_pager, 1) != null
                && texts(pageOf(R.id.choiceness_view_pager, 1), second).size() > 0);
        View page = pageOf(R.id.choiceness_view_pager, 0);
        // Once loaded, page 0 hides gear_view and shows its own category's first title exactly
        // once, with nothing from category 2.
        assertEquals(View.GONE, page.findViewById(R.id.gear_view).getVisibility());
        assertEquals(1, texts(page, first).size());
        assertTrue(texts(page, second).isEmpty());
        // Seventeen rows in all once the extra page is added.
        loadsMoreToTheEnd(page, R.id.choiceness_rv, 17);
        // Tapping the "热门" title selects the second category page.
        texts(home, "热门").get(0).performClick();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.choiceness_view_pager)).getCurrentItem());
    }

    @Test
    public void jokesLoadMoreAppendsNextPageAndStopsAtEmptyPage() {
        startApp();
        View page = showPage(1);
        // Each row shows exactly one text containing "评论", so counting those texts counts rows: 10
        // on the first page.
        waitFor(() -> texts(page, "评论").size() == 10);
        // A second page brings the total to 13, and the request after that returns nothing.
        loadsMoreToTheEnd(page, R.id.item_gx_joke, 13);
    }

    @Test
    public void picturesShowTheirImages() throws Exception {
        // Type "2" items get the picture layout, so the image view must be shown for the first
        // title.
        String title = list("type=2").getJSONObject(0).getString("title");
        startApp();
        View page = showPage(2);
        waitFor(() -> texts(page, title).size() == 1);
        assertTrue(page.findViewById(R.id.item_gx_img).isShown());
    }

    @Test
    public void videosOfACategoryPlayItsUrls() throws Exception {
        // Videos of category t_id=12 are expected on page 1 of the inner video pager.
        String url = list("type=3&t_id=12").getJSONObject(0).getString("original_video_url");
        startApp();
        View page = showPage(3);
        waitFor(() -> pageOf(R.id.view_pager, 1) != null
                && pageOf(R.id.view_pager, 1).findViewById(R.id.item_jc_paplayer) != null);
        JCVideoPlayerStandard player = pageOf(R.id.view_pager, 1).findViewById(R.id.item_jc_paplayer);
        assertEquals(url, player.getUrl());
        // Tapping the "萌宠视频" title selects that same page, index 1.
        texts(page, "萌宠视频").get(0).performClick();
        assertEquals(1, ((ViewPager) page.findViewById(R.id.view_pager)).getCurrentItem());
        // Loading more on that page ends at 11 videos.
        loadsMoreToTheEnd(pageOf(R.id.view_pager, 1), R.id.video_rv, 11);
    }

    @Test
    public void videoAdapterSetsEachPlayerToItsVideo() throws Exception {
        // Gives the adapter the server's video list directly, outside any app screen.
        List<EntityFrgJoke> videos = FastJsonUtils.getObjectsList(FastJsonUtils.getStr(
                ask("main_funny", "type=3&t_id=12&page=1&uuid=x"), "fun_list"), EntityFrgJoke.class);
        // A plain Activity hosts the list, so only the adapter's own behavior is tested.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host, null);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new AdapterFragmentVideo(host, videos));
        host.setContentView(list);
        // The first row holds a group of players, one for each video, in list order.
        ViewGroup items = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        // Waits until all of them have been added before reading them.
        waitFor(() -> items.getChildCount() == videos.size());
        for (int i = 0; i < videos.size(); i++) {
            JCVideoPlayerStandard player = (JCVideoPlayerStandard) items.getChildAt(i);
            assertEquals(videos.get(i).getOriginal_video_url(), player.getUrl());
            assertEquals(videos.get(i).getTitle(), player.titleTextView.getText().toString());
        }
    }

    @Test
    public void bigPictureShowsItsImageAndTapCloses() throws Exception {
        // A real 40×30 PNG in the cache directory gives the screen a local file to load.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "look.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path extra points at that file, and the position and size extras match the bitmap,
        // placed at the origin.
        DragPhotoActivity photo = Robolectric.buildActivity(DragPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DragPhotoActivity.class)
                        .putExtra("lookImg", picture.getPath()).putExtra("left", 0).putExtra("top", 0)
                        .putExtra("width", 40).putExtra("height", 30)).setup().get();
        ImageView image = photo.findViewById(R.id.drag_photo);
        // The image loads asynchronously, and a tap after that must close the screen.
        waitFor(() -> image.getDrawable() != null);
        image.performClick();
        assertTrue(photo.isFinishing());
    }
}
