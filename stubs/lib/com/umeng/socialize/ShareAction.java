// Stand-in for Umeng's ShareAction: no real platform is contacted; share() reports
// success on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private SHARE_MEDIA platform;
    private String title, text, targetUrl;
    private UMImage media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction withTitle(String title) { this.title = title; return this; }

    public ShareAction withText(String text) { this.text = text; return this; }

    public ShareAction withTargetUrl(String url) { this.targetUrl = url; return this; }

    public ShareAction withMedia(UMImage media) { this.media = media; return this; }

    public ShareAction setCallback(UMShareListener listener) { this.listener = listener; return this; }

    public void share() {
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        // With no callback set this stub does nothing at all, whereas Umeng's share still sends
        // the content to the platform whether or not a listener is set.
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                l.onResult(p);
            }
        });
    }
}
