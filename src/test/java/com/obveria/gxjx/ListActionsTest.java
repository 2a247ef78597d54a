/*
 * Drives list actions and reads their results back. The first video on page 3 goes from 7 to 8
 * likes, both on screen and in the article record, and a second tap only gives a toast. Sharing
 * the 上班迟到 joke through pop_wx brings its fx_num to "1", and collecting it adds it to this uuid's
 * collect list.
 */
package com.obveria.gxjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class ListActionsTest extends AppTest {
    private View page;

    /**
     * Starts the app on page 1 and keeps that page in the field. Once exactly one 上班迟到 text shows,
     * it returns that text's parent, the joke's item, where the action buttons are clicked.
     */
    private View firstJoke() {
        startApp();
        page = showPage(1);
        waitFor(() -> texts(page, "上班迟到").size() == 1);
        return (View) texts(page, "上班迟到").get(0).getParent();
    }

    @Test
    public void firstVideoLikeCountsOnceOnScreenAndOnServer() throws Exception {
        startApp();
        showPage(3);
        waitFor(() -> pageOf(R.id.view_pager, 0) != null && texts(pageOf(R.id.view_pager, 0), "评论").size() == 2);
        // findViewById returns the first match in the page, so the parent of the first like button
        // stands for the first video's item.
        View item = (View) pageOf(R.id.view_pager, 0).findViewById(R.id.item_video_like).getParent();
        TextView likes = item.findViewById(R.id.item_like_num);
        assertEquals("7", likes.getText().toString());
        click(item, R.id.item_video_like);
        waitFor(() -> likes.getText().toString().equals("8"));
        assertEquals("8", article("type=3&t_id=11", "滑板摔跤合集").getString("zan_num"));
        // The repeat tap is not awaited: the toast is read at once, and the record's liked flag
        // must still be "1".
        click(item, R.id.item_video_like);
        assertEquals("您已赞过", toast());
        assertEquals("1", article("type=3&t_id=11", "滑板摔跤合集").getString("liked"));
    }

    @Test
    public void platformShareIsCountedAndCollectIsKept() throws Exception {
        View item = firstJoke();
        click(item, R.id.item_joke_intransit);
        clickPopup(R.id.pop_wx);
        waitFor(() -> "分享成功".equals(toast()));
        waitFor(() -> {
            try {
                return "1".equals(article("type=1", "上班迟到").getString("fx_num"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        click(item, R.id.item_joke_intransit);
        clickPopup(R.id.pop_sc);
        waitFor(() -> "收藏成功".equals(toast()));
        assertTrue(ask("user_collect_list", "dataPage=1&uuid=" + uuid()).contains("上班迟到"));
    }
}
