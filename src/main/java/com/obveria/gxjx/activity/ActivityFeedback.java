/*
 * Sends user feedback: the feedback text plus an optional QQ field. One click handler serves both
 * the back button and the submit button. An empty feedback text is rejected, and the screen closes
 * only after the server accepts the feedback.
 */
package com.obveria.gxjx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.obveria.gxjx.R;
import com.obveria.gxjx.app.AppAction;
import com.obveria.gxjx.utils.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能：意见反馈
 */
public class ActivityFeedback extends Activity implements View.OnClickListener {

    private EditText mContent;
    private EditText mQQ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
        initEvent();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("意见反馈");
        mContent = findViewById(R.id.feedback_content);
        mQQ = findViewById(R.id.feedback_qq);
    }

    private void initEvent() {
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.feedback_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back and submit views have this listener, so any click that is not back is
        // treated as submit.
        if (v.getId() == R.id.title_back) {
            finish();
            return;
        }
        String content = mContent.getText().toString().trim();
        if (content.length() == 0) {
            ToastUtils.show(this, "反馈内容不能为空");
            return;
        }
        // The QQ field is optional. It is sent trimmed, and may be empty.
        AppAction.getInstance().PostFeedBack(this, content, mQQ.getText().toString().trim(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ToastUtils.show(ActivityFeedback.this, "提交成功");
                // The screen closes only on success, so if the request fails the typed text stays
                // in place.
                finish();
            }
        });
    }
}
