/*
 * Checks the main screen's pager. Each of its five fragments is looked up by the pager adapter's
 * "android:switcher:<pager id>:<index>" tag and must be of the expected class, in order. Page 4
 * must show 点击登录, and moving the pager to page 2 must color the third tab #252525. A second test
 * tears the activity down while the choiceness pages are loading.
 */
package com.obveria.gxjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.obveria.gxjx.fragment.FragmentChoiceness;
import com.obveria.gxjx.fragment.FragmentFunnyPictures;
import com.obveria.gxjx.fragment.FragmentJoke;
import com.obveria.gxjx.fragment.FragmentMe;
import com.obveria.gxjx.fragment.FragmentVideo;

import java.time.Duration;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void launcherShowsFivePagesAndTabsSwitchThem() {
        startApp();
        ViewPager pager = activity.findViewById(R.id.main_view_pager);
        Class<?>[] pages = {FragmentChoiceness.class, FragmentJoke.class, FragmentFunnyPictures.class,
                FragmentVideo.class, FragmentMe.class};
        for (int i = 0; i < pages.length; i++) {
            assertEquals(pages[i], activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.main_view_pager + ":" + i).getClass());
        }
        assertFalse(texts(showPage(4), "点击登录").isEmpty());
        assertEquals(4, pager.getCurrentItem());
        // The pager is moved directly rather than through a tab click, yet the third tab's text
        // color must still follow.
        pager.setCurrentItem(2);
        TextView tab = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.main_tabs)).getChildAt(2);
        assertEquals(Color.parseColor("#252525"), tab.getCurrentTextColor());
    }

    @Test
    public void leavingWhilePagesLoadDoesNotCrash() {
        startApp();
        waitFor(() -> pageOf(R.id.choiceness_view_pager, 0) != null);
        // The activity is paused, stopped and destroyed as soon as the first choiceness page
        // exists. The two seconds of main-looper time then deliver whatever was posted meanwhile,
        // and the test passes if nothing throws.
        main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
