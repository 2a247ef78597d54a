// Stand-in for Umeng's SHARE_MEDIA: the share / sign-in platforms the app uses.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
