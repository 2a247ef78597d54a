/*
 * Shows a bundled HTML page in a WebView, either the help page or the about page, chosen by the
 * "type" extra.
 */
package com.obveria.gxjx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obveria.gxjx.R;

/**
 * 功能：使用帮助（type 1）/ 关于我们（type 2），显示 assets 里的网页
 */
public class ActivityWebShow extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_show);
        // Only the exact string "2" selects the about page. A missing or any other type shows the
        // help page.
        boolean about = "2".equals(getIntent().getStringExtra("type"));
        ((TextView) findViewById(R.id.title_text)).setText(about ? "关于我们" : "使用帮助");
        ((WebView) findViewById(R.id.web_show)).loadUrl(about ? "file:///android_asset/about.html"
                : "file:///android_asset/help.html");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
