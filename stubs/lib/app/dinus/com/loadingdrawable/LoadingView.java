// Stand-in for LoadingDrawable's LoadingView: shown while a list loads; draws a turning arc
// and keeps animating only while visible and attached to a window.
package app.dinus.com.loadingdrawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class LoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float angle;

    /**
     * Unlike the library, whose loading_renderer attribute picks the renderer, attrs go only to
     * View here, so each instance draws this gray arc.
     */
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()) / 4f, cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (size <= 0) return;
        oval.set(cx - size, cy - size, cx + size, cy + size);
        canvas.drawArc(oval, angle, 270, false, paint);
        angle = (angle + 6) % 360;
        if (getVisibility() == VISIBLE && isAttachedToWindow()) postInvalidateOnAnimation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) invalidate();
    }
}
