/*
 * Shows text as a short toast; it needs a Looper thread, normally the main one.
 */
package com.obveria.gxjx.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
