// Stand-in for OkGo's request: sends the params as a UTF-8 form POST via okhttp3 and
// delivers the result to a StringCallback on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class BaseRequest {
    private final String url;
    private HttpParams params = new HttpParams();

    public BaseRequest(String url) {
        this.url = url;
    }

    /**
     * Replaces the whole field set, and null leaves it unchanged; OkGo instead merges the given
     * params into those already on the request.
     */
    public BaseRequest params(HttpParams params) {
        if (params != null) this.params = params;
        return this;
    }

    /** Accepted only: this stand-in keeps no cache. */
    public BaseRequest cacheMode(CacheMode cacheMode) {
        return this;
    }

    public void execute(final StringCallback callback) {
        callback.onBefore(this);
        final Handler main = new Handler(Looper.getMainLooper());
        Call call;
        try {
            FormBody.Builder form = new FormBody.Builder(Charset.forName("UTF-8"));
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) form.add(e.getKey(), e.getValue());
            call = OkGo.getClient().newCall(new Request.Builder().url(url).post(form.build()).build());
        } catch (Exception e) { // e.g. a bad url
            fail(main, callback, null, null, e);
            return;
        }
        call.enqueue(new Callback() {
            public void onFailure(final Call call, final IOException e) {
                fail(main, callback, call, null, e);
            }

            public void onResponse(final Call call, final Response response) {
                final String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    fail(main, callback, call, response, e);
                    return;
                }
                if (!response.isSuccessful()) {
                    fail(main, callback, call, response, new IOException("HTTP " + response.code()));
                    return;
                }
                main.post(new Runnable() {
                    public void run() {
                        callback.onSuccess(body, call, response);
                        callback.onAfter(body, null);
                    }
                });
            }
        });
    }

    private static void fail(Handler main, final StringCallback callback, final Call call, final Response response, final Exception e) {
        main.post(new Runnable() {
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}
