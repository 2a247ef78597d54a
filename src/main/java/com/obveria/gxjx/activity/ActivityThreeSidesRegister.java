/*
 * Logs the user in through QQ, WeChat or Weibo using the share library's getPlatformInfo. Each
 * button starts the request for its platform with the shared authListener. onActivityResult passes
 * results back to the library. When the request completes, the profile name and icon are saved
 * locally, the login flag is set, the platform uid is uploaded, and the screen closes.
 */
package com.obveria.gxjx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.obveria.gxjx.R;
import com.obveria.gxjx.app.AppAction;
import com.obveria.gxjx.app.MyApplication;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能：第三方登录（QQ、微信、微博）
 */
public class ActivityThreeSidesRegister extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_sides_register);
        ((TextView) findViewById(R.id.title_text)).setText("登录");
        initEvent();
    }

    private void initEvent() {
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.register_qq).setOnClickListener(this);
        findViewById(R.id.register_wx).setOnClickListener(this);
        findViewById(R.id.register_wb).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.register_qq:
                // Each login button sends its platform to the same listener.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.register_wx:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.register_wb:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the platform screen's result on to the library. The login result reaches
        // authListener only through this path.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 功能：登录结果，成功后保存用户并上传
     */
    private UMAuthListener authListener = new UMAuthListener() {
        // Only the complete callback is handled on this listener.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The name, icon and login flag are saved before the upload and whatever its result.
            MyApplication.userPF.saveUserName(data.get("name"));
            MyApplication.userPF.saveUserPic(data.get("iconurl"));
            MyApplication.userPF.saveIsLogin(true);
            // The application context is used because the activity finishes right after this call.
            // The success handler does nothing.
            AppAction.getInstance().PostUserData(getApplicationContext(), data.get("uid"), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                }
            });
            // The screen closes without waiting for the upload to finish.
            finish();
        }
    };
}
