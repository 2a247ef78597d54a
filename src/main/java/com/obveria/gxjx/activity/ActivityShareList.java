/*
 * Lists the user's shares using the base list screen unchanged except for the title and request.
 * It requests page 1 and reads the same reply_list key that the replies screen uses.
 */
package com.obveria.gxjx.activity;

import com.obveria.gxjx.app.AppAction;

/**
 * 功能：我的分享 列表（与 回复我的 同样显示）
 */
public class ActivityShareList extends ActivityFollowUp {

    @Override
    protected String getTitleText() {
        return "我的分享";
    }

    @Override
    protected void initInfo() {
        AppAction.getInstance().GetShareList(this, 1, getListCallback("reply_list"));
    }
}
