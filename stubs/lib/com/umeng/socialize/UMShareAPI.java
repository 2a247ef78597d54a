// Stand-in for Umeng's UMShareAPI: sign-in returns a made-up profile for the platform
// (keys uid, name, iconurl) on the main thread; no network.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String p = platform.name().toLowerCase();
        final Map<String, String> profile = new HashMap<>();
        profile.put("uid", p + "_10001");
        profile.put("name", platform.name() + "用户");
        profile.put("iconurl", "http://example.com/avatar/" + p + ".png");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onComplete(platform, 2, profile);
            }
        });
    }

    /** Sign-in here answers at once, so no platform's result comes back to take in. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
