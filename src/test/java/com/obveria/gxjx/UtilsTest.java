/*
 * Tests two utilities under Robolectric's application, without the AppTest base. The device id
 * from getIMEI must be non-empty and the same on a second call. The total cache size must read
 * "0k" once cleared, and kilobytes or megabytes with two decimals as files are added, including
 * one in a subfolder.
 */
package com.obveria.gxjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.obveria.gxjx.utils.DataCleanManager;
import com.obveria.gxjx.utils.SystemUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void deviceIdIsKeptSoTheServerKnowsTheUser() {
        Application app = RuntimeEnvironment.getApplication();
        String id = SystemUtils.getIMEI(app);
        assertFalse(id.isEmpty());
        assertEquals(id, SystemUtils.getIMEI(app));
    }

    @Test
    public void cacheSizeIsCountedInKbAndMb() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataCleanManager.clearAllCache(app);
        assertEquals("0k", DataCleanManager.getTotalCacheSize(app));
        new File(app.getCacheDir(), "dir").mkdir();
        Files.write(new File(app.getCacheDir(), "dir/a").toPath(), new byte[1536]);
        // 1536 bytes in cache/dir/a give 1536 / 1024 = 1.5, so "1.50KB", which shows that
        // subfolders are counted.
        assertEquals("1.50KB", DataCleanManager.getTotalCacheSize(app));
        Files.write(new File(app.getCacheDir(), "b").toPath(), new byte[3 * 1024 * 1024]);
        // (3145728 + 1536) / 1048576 ≈ 3.0015, so the expected text is "3.00MB". String.format
        // uses the default locale, as the code under test may.
        assertEquals(String.format("%.2fMB", (3 * 1024 * 1024 + 1536) / 1048576.0), DataCleanManager.getTotalCacheSize(app));
    }
}
