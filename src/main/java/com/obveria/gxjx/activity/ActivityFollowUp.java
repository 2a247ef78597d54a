/*
 * Base list screen that shows the "replies to me" list and is extended by the share-list and
 * message-list screens. onCreate calls initView and then initInfo. initView sets the title from
 * getTitleText, and initInfo requests the data with a callback from getListCallback. The callback
 * parses the array under the given key and adds one item_comment row per entry through showItem.
 * Subclasses change only the title, the request and the array key, and how a row is filled.
 */
package com.obveria.gxjx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.StringCallback;
import com.obveria.gxjx.R;
import com.obveria.gxjx.app.AppAction;
import com.obveria.gxjx.utils.FastJsonUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能：回复我的 列表（我的分享、消息列表 继承本页，只换标题、数据和每条的显示）
 */
public class ActivityFollowUp extends Activity {

    private LinearLayout mListLayout;
    private TextView mEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initView();
        initInfo();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_text)).setText(getTitleText());
        mListLayout = findViewById(R.id.list_layout);
        mEmpty = findViewById(R.id.list_empty);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected String getTitleText() {
        return "回复我的";
    }

    protected void initInfo() {
        // Only page 1 is requested; this screen does not page.
        AppAction.getInstance().GetFollowUp(this, 1, getListCallback("reply_list"));
    }

    /**
     * 功能：把答复里 key 对应的列表逐条显示
     */
    protected StringCallback getListCallback(final String key) {
        return new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The array is read from the reply under the given key. A missing key gives null,
                // which counts as size 0.
                JSONArray array = JSON.parseArray(FastJsonUtils.getStr(s, key));
                int size = array == null ? 0 : array.size();
                // Old rows are removed before adding new ones, so the layout shows only the latest
                // reply.
                mListLayout.removeAllViews();
                for (int i = 0; i < size; i++) {
                    View item = getLayoutInflater().inflate(R.layout.item_comment, mListLayout, false);
                    showItem(item, array.getJSONObject(i));
                    mListLayout.addView(item);
                }
                // The empty-state view is shown only when there are no rows.
                mEmpty.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
            }
        };
    }

    /**
     * 功能：一条回复：昵称、内容、时间、原文标题
     */
    protected void showItem(View item, JSONObject obj) {
        setText(item, R.id.item_comment_name, obj.getString("user_name"));
        setText(item, R.id.item_comment_text, obj.getString("comment"));
        setText(item, R.id.item_comment_time, obj.getString("add_time"));
        // The original article's title is shown with a label in front, and the title view is made
        // visible. This view is normally hidden in this row layout.
        setText(item, R.id.item_comment_title, "原文：" + obj.getString("title"));
        item.findViewById(R.id.item_comment_title).setVisibility(View.VISIBLE);
    }

    /**
     * A null text is shown as an empty string.
     */
    protected static void setText(View item, int id, String text) {
        ((TextView) item.findViewById(id)).setText(text == null ? "" : text);
    }
}
