// Stand-in for the OkGo HTTP library: builds form POST requests that okhttp3 sends.
package com.lzy.okgo;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    public static BaseRequest post(String url) {
        return new BaseRequest(url);
    }
}
