package com.obveria.gxjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.obveria.gxjx.activity.MainActivity;
import com.obveria.gxjx.utils.SystemUtils;

import contentserver.ContentServer;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Runs the app in Robolectric against the content server stand-in, started afresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private ContentServer server;
    protected ActivityController<MainActivity> main;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start(8765);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /** Starts the app as the launcher does. */
    protected MainActivity startApp() {
        Application app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        activity = main.get();
        return activity;
    }

    /** The view of the main page at this tab, after tapping the tab. */
    protected View showPage(int tab) {
        ((ViewGroup) activity.findViewById(R.id.main_tabs)).getChildAt(tab).performClick();
        return pageOf(R.id.main_view_pager, tab);
    }

    /** The view of the fragment at this position of a pager, null while there is none. */
    protected View pageOf(int pagerId, int position) {
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
        return page == null ? null : page.getView();
    }

    /** Starts the activity that the app started last, as Android would. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** Taps a view of the popup shown last. */
    protected static void clickPopup(int id) {
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), id);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** An article as the server sends it to this app's uuid (page 1 of a list). */
    protected static JSONObject article(String form, String title) throws Exception {
        for (Object o : JSON.parseObject(ask("main_funny", form + "&page=1&uuid=" + uuid())).getJSONArray("fun_list")) {
            if (((JSONObject) o).getString("title").equals(title)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, letting the server's answers arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met");
    }

    /** Scrolls to the end: the next page is appended, and a second scroll finds no more. */
    protected static void loadsMoreToTheEnd(View page, int listId, int items) {
        ViewGroup list = page.findViewById(listId);
        list.scrollTo(0, list.getChildAt(0).getHeight());
        waitFor(() -> texts(page, "评论").size() == items);
        list.scrollTo(0, list.getChildAt(0).getHeight());
        waitFor(() -> texts(page, "没有更多了").size() == 1);
        assertEquals(items, texts(page, "评论").size());
    }

    /** The shown TextViews under root whose text contains the given text. */
    protected static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    protected static String uuid() {
        return SystemUtils.getIMEI(RuntimeEnvironment.getApplication());
    }

    /** Asks the server an action directly, as a form post. */
    protected static String ask(String action, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8765/" + action).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
