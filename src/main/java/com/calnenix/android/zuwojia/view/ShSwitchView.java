/*
 * Draws a two-state switch itself and flips it on each click. The on field alone drives onDraw.
 * The click handler toggles it, redraws and then tells the listener, while setOn only redraws, so
 * code can set the state without an echo back to the listener.
 */
package com.calnenix.android.zuwojia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track (green when on, grey when off) with a white knob. A tap flips it
 * and tells the listener; setOn changes it without telling.
 */
public class ShSwitchView extends View {

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean on;
    private OnSwitchStateChangeListener listener;

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                on = !on;
                invalidate();
                if (listener != null) {
                    listener.onSwitchStateChange(on);
                }
            }
        });
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 52 by 32 dp; resolveSize keeps an exact size from the layout and caps the
        // request at an at-most limit.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // Half the height makes the track's ends semicircles; at 104 by 64 px the radius is 32,
        // and the knob centre sits at x 32 when off and x 72 when on.
        float radius = height / 2;
        rect.set(0, 0, getWidth(), height);
        paint.setColor(on ? 0xFF4CD964 : 0xFFCCCCCC);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        float knobX = on ? getWidth() - radius : radius;
        // The knob is two pixels smaller than the track's half-height, which leaves a thin rim of
        // track colour around it.
        canvas.drawCircle(knobX, radius, radius - 2, paint);
    }
}
