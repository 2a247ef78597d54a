/*
 * Lazily created singleton, using double-checked locking on a volatile field, that sends form POST
 * requests through OkGo.
 */
package com.obveria.gxjx.http;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class OKHttpUtils {
    private static volatile OKHttpUtils INSTANCE = null;

    public static OKHttpUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (OKHttpUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OKHttpUtils();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 表单 post 请求
     */
    public void postHttp(String url, HttpParams httpParams, CacheMode cacheMode, StringCallback callback) {
        // OkGo runs the request asynchronously and hands the result to callback; cacheMode decides
        // whether a cached answer is used.
        OkGo.post(url).params(httpParams).cacheMode(cacheMode).execute(callback);
    }
}
