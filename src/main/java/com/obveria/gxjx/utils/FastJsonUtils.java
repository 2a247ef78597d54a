/*
 * Thin fastjson helpers that treat null or empty input as no data: getStr then returns null and
 * getObjectsList an empty list, so calls can be chained on missing keys.
 */
package com.obveria.gxjx.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class FastJsonUtils {

    /**
     * 取 json 中 key 的值，对象或数组取其 json 文本
     */
    public static String getStr(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json).getString(key);
    }

    /**
     * json 数组转对象列表，无数据时为空列表
     */
    public static <T> List<T> getObjectsList(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return JSON.parseArray(json, cls);
    }
}
