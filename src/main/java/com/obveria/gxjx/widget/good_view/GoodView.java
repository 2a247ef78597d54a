/*
 * Shows a non-touchable popup over a tapped view, in which the image rises and fades out over 800
 * ms before the popup dismisses itself. Call setImage before show, because the popup only shows
 * that drawable.
 */
package com.obveria.gxjx.widget.good_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * 点赞 +1：图标从点赞的控件上飘起并淡出
 */
public class GoodView extends PopupWindow {
    private static final int DURATION = 800;
    private final ImageView mImage;
    private final int mDistance;
    private Runnable mDismiss;

    public GoodView(Context context) {
        super(context);
        mImage = new ImageView(context);
        // 60 dp in pixels. The popup is this wide and twice as tall, which gives the image room to
        // rise.
        mDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        setContentView(mImage);
        setWidth(mDistance);
        setHeight(mDistance * 2);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(false);
    }

    public void setImage(Drawable drawable) {
        mImage.setImageDrawable(drawable);
    }

    public void show(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (isShowing()) {
            dismiss();
        }
        // Centers the popup over the view and lines up their bottoms. With mDistance 120 and an
        // 80×80 view at (300, 800), x = 300 + (80 − 120) / 2 = 280 and y = 800 − 240 + 80 = 640.
        showAtLocation(view, Gravity.NO_GRAVITY, location[0] + (view.getWidth() - mDistance) / 2, location[1] - mDistance * 2 + view.getHeight());
        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(new TranslateAnimation(0, 0, mDistance, 0));
        animation.addAnimation(new AlphaAnimation(1f, 0f));
        animation.setDuration(DURATION);
        mImage.startAnimation(animation);
        // Cancels the timer left by an earlier show, so it cannot close this newer popup early.
        mImage.removeCallbacks(mDismiss);
        mImage.postDelayed(mDismiss = new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, DURATION);
    }
}
