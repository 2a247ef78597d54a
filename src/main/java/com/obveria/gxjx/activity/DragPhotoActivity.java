/*
 * Shows one image full screen, loaded with Glide from the "lookImg" extra, and closes when the
 * image is tapped.
 */
package com.obveria.gxjx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obveria.gxjx.R;

/**
 * 功能：全屏查看图片，点击关闭
 */
public class DragPhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView, so the layout is shown without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_drag_photo);
        ImageView mPhoto = findViewById(R.id.drag_photo);
        String lookImg = getIntent().getStringExtra("lookImg");
        // If the extra is null or empty, nothing is loaded and the image view stays blank.
        if (lookImg != null && lookImg.length() > 0) Glide.with(this).load(lookImg).into(mPhoto);
        mPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Passing 0 for both animations closes the screen without a transition.
                overridePendingTransition(0, 0);
            }
        });
    }
}
