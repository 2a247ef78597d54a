// Stand-in for MagicIndicator's LinePagerIndicator: a rounded line at the bottom under the
// current title (of a fixed width in MODE_EXACTLY, else the title's width), moving with the scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int mode;
    private float lineHeight, lineWidth, roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator(), endInterpolator = new LinearInterpolator();
    private Integer[] colors;
    private int[] lefts = new int[0], rights = new int[0];
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        float d = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * d;
        lineWidth = 10 * d;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) { this.mode = mode; invalidate(); }

    public void setLineHeight(float lineHeight) { this.lineHeight = lineHeight; invalidate(); }

    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; invalidate(); }

    public void setRoundRadius(float roundRadius) { this.roundRadius = roundRadius; invalidate(); }

    public void setStartInterpolator(Interpolator i) { startInterpolator = i == null ? new LinearInterpolator() : i; }

    public void setEndInterpolator(Interpolator i) { endInterpolator = i == null ? new LinearInterpolator() : i; }

    public void setColors(Integer... colors) { this.colors = colors; invalidate(); }

    @Override
    public void onPositionDataProvide(int[] lefts, int[] rights) {
        this.lefts = lefts;
        this.rights = rights;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (offset == 0f) { this.position = position; invalidate(); }
    }

    private float edge(int i, boolean left) {
        if (mode == MODE_EXACTLY) return (lefts[i] + rights[i]) / 2f + (left ? -lineWidth : lineWidth) / 2f;
        return left ? lefts[i] : rights[i];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = lefts.length;
        if (n == 0 || position < 0 || position >= n) return;
        int next = Math.min(position + 1, n - 1);
        float l = edge(position, true), r = edge(position, false);
        l += (edge(next, true) - l) * startInterpolator.getInterpolation(offset);
        r += (edge(next, false) - r) * endInterpolator.getInterpolation(offset);
        if (colors != null && colors.length > 0) paint.setColor(colors[position % colors.length]);
        rect.set(l, getHeight() - lineHeight, r, getHeight());
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }
}
