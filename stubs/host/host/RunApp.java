/*
 * The start: runs the app's MainActivity in Robolectric, its host, against the content server
 * stand-in (stubs/server) on the port of the app's server_url setting, and prints what each of the
 * five pages shows, tapping its tab as a user would. Run: mvn -q test -Dtest=RunApp
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveria.gxjx.R;
import com.obveria.gxjx.activity.MainActivity;

import contentserver.ContentServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void start() throws Exception {
        ContentServer server = ContentServer.start(8765);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewGroup tabs = activity.findViewById(R.id.main_tabs);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).performClick();
                settle(4000);
                System.out.println("==== " + ((TextView) tabs.getChildAt(i)).getText() + " ====");
                dump(activity.getSupportFragmentManager()
                        .findFragmentByTag("android:switcher:" + R.id.main_view_pager + ":" + i).getView(), "");
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper for a while, letting the server's answers arrive. */
    static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ImageView) {
            System.out.println(indent + "[" + view.getClass().getSimpleName() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
