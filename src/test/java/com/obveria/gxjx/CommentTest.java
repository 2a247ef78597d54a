/*
 * Robolectric tests of the article detail screen, reached by tapping the first joke's text in the
 * jokes tab. They check the shown counts, comment posting, toggling the collect state and liking a
 * comment, and they confirm each change by asking the server directly.
 */
package com.obveria.gxjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.obveria.gxjx.activity.ActivityComment;

import org.junit.Test;

public class CommentTest extends AppTest {

    /** Opens the first joke's detail through its text in the jokes list. */
    private ActivityComment openFirstJoke() {
        startApp();
        showPage(1);
        // The list arrives asynchronously, so the joke's title must be on screen before its text
        // can be tapped.
        waitFor(() -> !texts(pageOf(R.id.main_view_pager, 1), "上班迟到").isEmpty());
        // The adapter registers item_joke_dec as a clickable child, and tapping it opens the
        // detail screen.
        click(pageOf(R.id.main_view_pager, 1), R.id.item_joke_dec);
        ActivityComment detail = next(ActivityComment.class);
        // Waits until a comment is shown, so the detail's server data has loaded before any
        // assertion runs.
        waitFor(() -> !texts(detail.getWindow().getDecorView(), "哈哈哈").isEmpty());
        return detail;
    }

    private static String text(ActivityComment detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void showsArticleAndPostsCommentsRefusingEmptyOnes() throws Exception {
        ActivityComment detail = openFirstJoke();
        assertEquals("上班迟到", text(detail, R.id.comment_title));
        assertTrue(text(detail, R.id.comment_jokes).startsWith("老板问我"));
        assertEquals("3", text(detail, R.id.comment_like_num));
        assertEquals("1", text(detail, R.id.comment_comment_num));
        // Sending with an empty box must be refused with a toast.
        click(detail.getWindow().getDecorView(), R.id.comment_send);
        assertEquals("评论内容不能为空", toast());
        ((EditText) detail.findViewById(R.id.comment_edit)).setText("笑死我了");
        click(detail.getWindow().getDecorView(), R.id.comment_send);
        waitFor(() -> !texts(detail.findViewById(R.id.comment_list), "笑死我了").isEmpty());
        // The count goes from 1 to 2 on screen, and the server's tzpl_num for the same article
        // matches.
        assertEquals("2", text(detail, R.id.comment_comment_num));
        assertEquals("2", article("type=1", "上班迟到").getString("tzpl_num"));
    }

    @Test
    public void collectsThenUncollects() throws Exception {
        ActivityComment detail = openFirstJoke();
        // Form for the server's collect-state query. It carries this app's uuid, so the server
        // reports on the same user as the app.
        String judge = "token_id=1001&uuid=" + uuid();
        click(detail.getWindow().getDecorView(), R.id.comment_collect);
        waitFor(() -> text(detail, R.id.comment_collect).equals("已收藏"));
        assertTrue(ask("user_collect_judge", judge).contains("\"1\""));
        click(detail.getWindow().getDecorView(), R.id.comment_collect);
        waitFor(() -> text(detail, R.id.comment_collect).equals("收藏"));
        assertTrue(ask("user_collect_judge", judge).contains("\"0\""));
    }

    @Test
    public void likesACommentOnce() throws Exception {
        ActivityComment detail = openFirstJoke();
        click(detail.findViewById(R.id.comment_list), R.id.item_comment_like);
        // The comment's like count shows 3 and the server marks it liked for this uuid; a second
        // tap gets the already-liked toast.
        waitFor(() -> text(detail, R.id.item_comment_zan).equals("3"));
        assertTrue(ask("comment_list", "token_id=1001&uuid=" + uuid()).contains("\"liked\":\"1\""));
        click(detail.findViewById(R.id.comment_list), R.id.item_comment_like);
        assertEquals("您已赞过", toast());
    }
}
