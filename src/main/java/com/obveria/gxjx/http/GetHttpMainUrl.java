/*
 * Lazily created singleton that builds request URLs by appending the action name to the server_url
 * string resource, with no separator between them.
 */
package com.obveria.gxjx.http;

import android.content.Context;

import com.lzy.okgo.callback.StringCallback;
import com.obveria.gxjx.R;

/**
 * 接口地址：服务器地址（设置 server_url）+ 接口名
 */
public class GetHttpMainUrl {
    private static volatile GetHttpMainUrl INSTANCE = null;

    public static GetHttpMainUrl getInstance() {
        if (INSTANCE == null) {
            synchronized (GetHttpMainUrl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GetHttpMainUrl();
                }
            }
        }
        return INSTANCE;
    }

    public void getUrl(Context context, String action, StringCallback callback) {
        // Calls back at once on the caller's thread and passes null for both call and response, so
        // callbacks may use only the string.
        callback.onSuccess(context.getString(R.string.server_url) + action, null, null);
    }
}
