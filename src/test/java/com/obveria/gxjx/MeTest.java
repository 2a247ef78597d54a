/*
 * Exercises the profile page (page 4) end to end. It covers QQ sign-in and sign-out, and the
 * collect, reply and message lists, seeded through ask() before the app starts. It also covers
 * feedback validation, the version and cache lines with cache clearing, the about page, and
 * sharing by link and by mail. The screens opened from the page are picked up with next() by their
 * activity class and searched through their decor view.
 */
package com.obveria.gxjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obveria.gxjx.activity.ActivityCollectList;
import com.obveria.gxjx.activity.ActivityFeedback;
import com.obveria.gxjx.activity.ActivityFollowUp;
import com.obveria.gxjx.activity.ActivityMsgList;
import com.obveria.gxjx.activity.ActivityThreeSidesRegister;
import com.obveria.gxjx.activity.ActivityWebShow;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MeTest extends AppTest {

    /**
     * Reads the text of the TextView with that id under root; a view of another type fails the
     * cast.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void signsInThroughQqThenSignsOut() throws Exception {
        startApp();
        View me = showPage(4);
        click(me, R.id.person_pic);
        ActivityThreeSidesRegister register = next(ActivityThreeSidesRegister.class);
        click(register.getWindow().getDecorView(), R.id.register_qq);
        waitFor(register::isFinishing);
        // The main activity is paused and resumed, as on return from the closed login screen, and
        // the name and edit button are checked only after that.
        main.pause().resume();
        assertEquals("QQ用户", text(me, R.id.user_name));
        assertEquals(View.VISIBLE, me.findViewById(R.id.edit_app).getVisibility());
        click(me, R.id.person_pic);
        assertEquals("您已经登录", toast());
        // The comment is added with this device's uuid but listed with the uuid "x", so the
        // signed-in name QQ用户 must reach other readers too.
        ask("user_comment_add", "comment=hi&token_id=1001&uuid=" + uuid());
        assertTrue(ask("comment_list", "token_id=1001&uuid=x").contains("QQ用户"));
        click(me, R.id.edit_app);
        clickPopup(R.id._exit_confirm);
        assertEquals("点击登录", text(me, R.id.user_name));
        assertEquals(View.GONE, me.findViewById(R.id.edit_app).getVisibility());
    }

    @Test
    public void opensMyCollectionRepliesAndMessages() throws Exception {
        // Tokens 1001 to 1013 plus 2001 give 14 collects in all, the count the collect list must
        // reach through loading more.
        for (int i = 1001; i <= 1013; i++) ask("user_collect_add", "token_id=" + i + "&uuid=" + uuid());
        ask("user_collect_add", "token_id=2001&uuid=" + uuid());
        ask("user_comment_add", "comment=hi&token_id=1001&uuid=" + uuid());
        // The title of the first type-1 system message is read before start, so the message screen
        // can be checked for that exact text.
        String message = JSON.parseObject(ask("system_message", "type=1")).getJSONArray("msg_list")
                .getJSONObject(0).getString("title");
        startApp();
        View me = showPage(4);
        click(me, R.id.me_collect);
        View collect = next(ActivityCollectList.class).getWindow().getDecorView();
        waitFor(() -> !texts(collect, "表情包：我太难了").isEmpty());
        loadsMoreToTheEnd(collect, R.id.collect_rv, 14);
        click(me, R.id.me_follow_up);
        View replies = next(ActivityFollowUp.class).getWindow().getDecorView();
        waitFor(() -> !texts(replies, "哈哈哈，太真实了").isEmpty());
        click(me, R.id.message_lists);
        View messages = next(ActivityMsgList.class).getWindow().getDecorView();
        waitFor(() -> !texts(messages, message).isEmpty());
    }

    @Test
    public void feedbackRefusesEmptyContentAndSends() {
        startApp();
        click(showPage(4), R.id.me_feedback);
        ActivityFeedback feedback = next(ActivityFeedback.class);
        // With the content empty, submitting must only toast 反馈内容不能为空. The activity is checked for
        // finishing only after text is entered.
        click(feedback.getWindow().getDecorView(), R.id.feedback_submit);
        assertEquals("反馈内容不能为空", toast());
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("很好笑");
        click(feedback.getWindow().getDecorView(), R.id.feedback_submit);
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", toast());
    }

    @Test
    public void showsVersionClearsCacheAndOpensAbout() throws Exception {
        // A 4096-byte file in the cache dir makes the cache line show something other than "0k"
        // until clearing confirms, after which the file must be gone.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        Files.write(cached.toPath(), new byte[4096]);
        startApp();
        View me = showPage(4);
        assertEquals("V1.0", text(me, R.id.me_versions));
        assertNotEquals("0k", text(me, R.id.me_cache));
        click(me, R.id.me_clear);
        clickPopup(R.id._dialog_confirm);
        assertEquals("0k", text(me, R.id.me_cache));
        assertFalse(cached.exists());
        click(me, R.id.app_about);
        ActivityWebShow about = next(ActivityWebShow.class);
        WebView web = about.findViewById(R.id.web_show);
        // The about screen's WebView must load the bundled asset, which is then read directly and
        // checked for its heading.
        assertEquals("file:///android_asset/about.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = about.getAssets().open("about.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>关于搞笑精选</h3>"));
        }
    }

    @Test
    public void sharesTheAppsNameAndLink() {
        startApp();
        View me = showPage(4);
        click(me, R.id.share_friend);
        clickPopup(R.id.pop_lj);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The pop_lj option must put the link on the clipboard as its first clip item.
        assertEquals("http://www.baidu.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(me, R.id.share_friend);
        clickPopup(R.id.pop_yj);
        // The started activity is a chooser whose EXTRA_INTENT holds the mail intent, and that
        // intent carries the app name as its subject.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("搞笑精选", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
