/*
 * Draws the image view clipped to a rounded rectangle whose corner radius defaults to 3dp. draw
 * renders the view into an offscreen layer that is composited with SRC_IN over a white rounded
 * rectangle, so only pixels inside that shape remain. The clip area comes from bounds, which
 * onLayout resizes to the view.
 */
package com.calnenix.android.zuwojia.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

    private final RectF bounds = new RectF();
    private final Paint xferPaint = new Paint();
    private final Paint maskPaint = new Paint();

    /**
     * Corner radius in pixels; the 3 here is in dp and is converted once in initPaints.
     */
    private float radius = 3f;

    public RoundImageView(Context context) {
        super(context);
        initPaints();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        xferPaint.setAntiAlias(true);
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        maskPaint.setAntiAlias(true);
        maskPaint.setColor(0xFFFFFFFF);

        radius = dpToPx(getContext(), radius);
    }

    /**
     * Takes the radius in pixels as given, without the dp conversion applied to the default.
     */
    public void setRectRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public static float dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int w = getWidth();
        int h = getHeight();
        bounds.set(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, radius, radius, maskPaint);
        // When this layer is restored it merges with SRC_IN, keeping the view's pixels only where
        // the rounded mask drawn above is opaque.
        canvas.saveLayer(bounds, xferPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // The first restore merges the image layer onto the mask, and the second merges the masked
        // result onto the canvas.
        canvas.restore();
        canvas.restore();
    }
}
