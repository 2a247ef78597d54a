/*
 * Base fragment that gives subclasses four ways to share a link: a social platform through the
 * share library, e-mail, SMS, or the clipboard. Every method calls getActivity(), so it must run
 * while the fragment is attached. Only the platform share reports back to the server, and only
 * from its success callback.
 */
package com.obveria.gxjx.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.lzy.okgo.callback.StringCallback;
import com.obveria.gxjx.app.AppAction;
import com.obveria.gxjx.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 分享：第三方平台、邮件、短信、复制链接
 */
public class BaseShareFragment extends Fragment {

    /**
     * 分享到第三方平台，成功后上传分享数据
     */
    public void customShare(String link, String name, String imgUrl, final String token_id, SHARE_MEDIA platform) {
        // The name is used as both title and text, the link as the target, and imgUrl is loaded as
        // the share image.
        new ShareAction(getActivity()).setPlatform(platform)
                .withTitle(name)
                .withText(name)
                .withTargetUrl(link)
                .withMedia(new UMImage(getActivity(), imgUrl))
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.show(getActivity(), "分享成功");
                        // Sends the token id and the platform's name to the server; the answer is
                        // ignored.
                        AppAction.getInstance().PostShareData(getActivity(), token_id, share_media.toString(), new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                            }
                        });
                    }
                }).share();
    }

    /**
     * 邮件分享
     */
    public void emailShare(String link, String name) {
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to e-mail apps; the body is the
        // name, a space, then the link.
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, name)
                .putExtra(Intent.EXTRA_TEXT, name + " " + link), "邮件分享"));
    }

    /**
     * 短信分享
     */
    public void smsShare(String link) {
        // The smsto: scheme targets messaging apps, which read the message text from the sms_body
        // extra.
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", link), "短信分享"));
    }

    /**
     * 复制链接
     */
    public void copyLink(String link) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
        ToastUtils.show(getActivity(), "链接已复制");
    }
}
