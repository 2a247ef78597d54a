/*
 * Lists system messages, using the base list screen for layout and loading. It changes the title,
 * requests messages with "1" as the request argument, reads the msg_list array, and fills each row
 * with a title, content and time.
 */
package com.obveria.gxjx.activity;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.obveria.gxjx.R;
import com.obveria.gxjx.app.AppAction;

/**
 * 功能：系统消息列表
 */
public class ActivityMsgList extends ActivityFollowUp {

    @Override
    protected String getTitleText() {
        return "消息列表";
    }

    @Override
    protected void initInfo() {
        AppAction.getInstance().GetSystemMsg(this, "1", getListCallback("msg_list"));
    }

    @Override
    protected void showItem(View item, JSONObject obj) {
        // The row's name slot shows the message title. The article-title view stays hidden here
        // because this override does not make it visible.
        setText(item, R.id.item_comment_name, obj.getString("title"));
        setText(item, R.id.item_comment_text, obj.getString("content"));
        setText(item, R.id.item_comment_time, obj.getString("add_time"));
    }
}
