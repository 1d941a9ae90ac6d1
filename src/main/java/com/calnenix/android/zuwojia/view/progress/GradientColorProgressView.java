/*
 * Draws a horizontal progress bar along the bottom of the view: a light gray track, a fill from
 * the left edge whose width is currentCount / maxCount of the view width, and a bitmap bubble
 * above the fill end that shows the percentage. setColorStyle picks the fill colors and the left,
 * middle and right bubble bitmaps, and setCurrentCount clamps the value and redraws. onMeasure
 * stores measuredWidth and measuredHeight, and onDraw copies them into viewWidth and bottomY
 * before it calls the bubble helpers, which read those fields.
 */
package com.calnenix.android.zuwojia.view.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.util.NumberUtil;

import java.math.BigDecimal;

public class GradientColorProgressView extends View {
    /**
     * Only the upper bound is enforced by setCurrentCount. A negative value is stored as given; it
     * leaves the fill transparent and skips the bubble.
     */
    private float currentCount;
    private float maxCount = 100.0f;
    private int[] gradientColors = null;//刻度值的颜色
    private int[] bubbleResIds = null; //气泡资源ID
    private Paint paint;
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Also the bar's thickness: the track and the fill both span from bottomY minus this value to
     * bottomY. Field initializers run after the super constructor, so getContext() is already set
     * when dpToPx needs it.
     */
    private final int bottomPadding = dpToPx(8); //目前只支持底部padding，底部padding至控件最底部的剩余距离
    private int bottomY = 0;
    private int viewWidth = 0;
    private int bubbleHeight =  dpToPx(23); //气泡高度
    private int bubbleWidth = dpToPx(36); //气泡宽度

    public GradientColorProgressView(Context context) {
        super(context);
        init();
    }

    public GradientColorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GradientColorProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Rounds half away from zero; for example, at density 2.75, 8dp gives 22.0 + 0.5 = 22.5, which
     * truncates to 22 px.
     */
    private int dpToPx(int dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + (dp >= 0 ? 0.5f : -0.5f));
    }

    private void init() {
        setColorStyle(1, false);
    }

    /**
     * 画左边气泡
     */
    private void drawLeftBubble(Canvas canvas, float progress) {
        float bubbleX = viewWidth * progress;
        // The bubble's bottom edge sits 2dp above the bar. With the default 39dp height this is 39
        // - 8 - 2 = 29dp, and bubbleB (the top edge) is 29 - 23 = 6dp.
        float bubbleY = bottomY - bottomPadding - dpToPx(2);
        float bubbleR = bubbleX + bubbleWidth;
        float bubbleB = bubbleY - bubbleHeight;
        Bitmap bubbleBmp = BitmapFactory.decodeResource(getResources(), bubbleResIds
                [0]);
        // The bitmap is drawn at its decoded size with its top-left corner at (bubbleX, bubbleB),
        // while the text area is sized from bubbleWidth and bubbleHeight.
        canvas.drawBitmap(bubbleBmp, bubbleX, bubbleB, paint);

        //计算气泡中间显示的文字,左气泡
        drawBubbleText(canvas, bubbleX, bubbleB, bubbleR, bubbleY, ((int) (100 * progress)) + "%");
    }

    private void drawBubbleText(Canvas canvas, float bubbleX, float bubbleB, float bubbleR, float bubbleY, String text) {
        //计算气泡中间显示的文字
        //气泡内间距，减去间距之后才是需要填充的文本区域
        int textPadding = dpToPx(4);

        // The text area leaves out a 4dp strip at the bubble's bottom, so the text sits in the
        // upper part.
        Rect bubbleTextRect = new Rect((int) (bubbleX), (int) (bubbleB), (int) (bubbleR), (int) (bubbleY - textPadding));
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint.setStrokeWidth(3);
        textPaint.setTextSize(dpToPx(12));
        textPaint.setColor(Color.TRANSPARENT);
        canvas.drawRect(bubbleTextRect, textPaint);
        textPaint.setColor(Color.WHITE);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        //文字垂直居中的基线
        final int baseline = (bubbleTextRect.bottom + bubbleTextRect.top - fm.bottom - fm.top) / 2;
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, bubbleTextRect.centerX(), baseline, textPaint);
    }

    private void drawMidBubble(Canvas canvas, float progress) {
        // The bubble is centered on the fill end. bubbleWidth / 2 is integer division, so an odd
        // pixel width shifts the bubble half a pixel right.
        float bubbleX = viewWidth * progress - bubbleWidth / 2;
        float bubbleY = bottomY - bottomPadding - dpToPx(2);
        float bubbleR = bubbleX + bubbleWidth;
        float bubbleB = bubbleY - bubbleHeight;
        Bitmap bubbleBmp = BitmapFactory.decodeResource(getResources(), bubbleResIds
                [1]);
        canvas.drawBitmap(bubbleBmp, bubbleX, bubbleB, paint);

        //计算气泡中间显示的文字,中气泡
        drawBubbleText(canvas, bubbleX, bubbleB, bubbleR, bubbleY, ((int) (100 * progress)) + "%");

    }

    //右
    private void drawRightBubble(Canvas canvas, float progress) {
        // The bubble's right edge sits at the fill end, so at progress 1 it ends exactly at
        // viewWidth.
        float bubbleX = viewWidth * progress - bubbleWidth;
        float bubbleY = bottomY - bottomPadding - dpToPx(2);
        float bubbleR = bubbleX + bubbleWidth;
        float bubbleB = bubbleY - bubbleHeight;
        Bitmap bubbleBmp = BitmapFactory.decodeResource(getResources(), bubbleResIds
                [2]);
        canvas.drawBitmap(bubbleBmp, bubbleX, bubbleB, paint);

        //计算气泡中间显示的文字,右气泡
        drawBubbleText(canvas, bubbleX, bubbleB, bubbleR, bubbleY, ((int) (100 * progress)) + "%");
    }

    //style为2时为灰色样式，其他为红色样式
    public void setColorStyle(int style, boolean needRefresh) {
        // The arrays are allocated once and overwritten on later calls.
        if (gradientColors == null) {
            gradientColors = new int[2];
        }

        if (bubbleResIds == null) {
            bubbleResIds = new int[3];
        }

        // Only 2 is handled specially. Every other value falls to default, including the 1 that
        // init passes.
        switch (style) {
            case 2:
                // Both gradient stops get the same color, so the fill is flat in this style.
                gradientColors[0] = getResources().getColor(R.color.spring_progress_color_3);
                gradientColors[1] = getResources().getColor(R.color.spring_progress_color_3);
                //气泡
                //灰
                bubbleResIds[0] = R.mipmap.bubble_gray_left;
                bubbleResIds[1] = R.mipmap.bubble_gray_mid;
                bubbleResIds[2] = R.mipmap.bubble_gray_right;

                break;
            default:
                gradientColors[0] = getResources().getColor(R.color.spring_progress_color_1);
                gradientColors[1] = getResources().getColor(R.color.spring_progress_color_2);
                //气泡
                //红
                bubbleResIds[0] = R.mipmap.bubble_red_left;
                bubbleResIds[1] = R.mipmap.bubble_red_mid;
                bubbleResIds[2] = R.mipmap.bubble_red_right;

                break;
        }

        if (needRefresh) {
            postInvalidate();
        }

    }

    public float getCurrentCount() {

        return currentCount;

    }

    public float getMaxCount() {
        return maxCount;
    }

    public void setCurrentCount(float currentCount) {

        // For example, with maxCount 100, passing 150 stores 100. Call setMaxCount first, because
        // raising maxCount afterwards does not restore the clipped value.
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;

        postInvalidate();

    }

    public void setMaxCount(float maxCount) {
        // This neither redraws nor re-clamps currentCount; the new value shows on the next draw.
        this.maxCount = maxCount;

    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // A fresh Paint is made for each frame, so the shader and color from the previous draw
        // never carry over. The bubble helpers draw with this same field.
        this.paint = new Paint();

        this.paint.setAntiAlias(true);

        //圆角矩形的圆角
        int rectRoundCornor = (measuredHeight) / 4;

        //圆角矩形的底部坐标
        bottomY = measuredHeight;

        viewWidth = measuredWidth;

        //画底部灰色刻度
        this.paint.setColor(Color.parseColor("#EFEEEE"));
        canvas.drawRoundRect(new RectF(0, bottomY - bottomPadding, viewWidth, bottomY),
                rectRoundCornor, rectRoundCornor, this.paint);

        // The ratio is turned into a string, passed to NumberUtil.setScale with scale 2 and
        // BigDecimal.ROUND_DOWN, and parsed back to float. The fill width, the bubble choice and
        // the percent text all use this result.
        float progress = Float.parseFloat(NumberUtil.setScale("" + currentCount *
                1.0f / maxCount, 2, BigDecimal.ROUND_DOWN).toString());

        //渐变
        int mGradCount = gradientColors.length;
        //渐变的区域，可以根据当前进度修改

        RectF rectF = new RectF(0, bottomY - bottomPadding, viewWidth * progress,
                bottomY);
        //需要渐变的颜色
        int[] mGradColors = new int[mGradCount];
        if (progress >= 0) {
            System.arraycopy(gradientColors, 0, mGradColors, 0, mGradCount);
            // LinearGradient needs at least two colors, so a single color falls back to a solid
            // fill.
            if (mGradCount < 2) {
                paint.setColor(mGradColors[0]);
            } else {
                // The gradient runs from x = 0 to the fill end, so the whole color range stretches
                // over the filled part at any progress. For example, at width 600 and progress
                // 0.45 it spans 0 to 270 px.
                Shader shader = new LinearGradient(0, bottomY - bottomPadding, viewWidth * progress,
                        bottomY, mGradColors, null, Shader.TileMode.REPEAT);
                paint.setShader(shader);
            }
        } else {
            this.paint.setColor(Color.TRANSPARENT);
        }

        //画进度
        canvas.drawRoundRect(rectF, rectRoundCornor, rectRoundCornor, paint);

        if (progress >= 0) {
            // Clears the gradient so it does not apply to the bubble bitmaps drawn with the same
            // Paint.
            paint.setShader(null);
            // The left bubble extends right from the fill end and the right bubble extends left
            // from it, so near either edge the bubble grows toward the middle of the view.
            if (progress < 0.3) {
                //画左边气泡
                drawLeftBubble(canvas, progress);
            } else if (0.3 <= progress && progress <= 0.7) {
                //画中气泡
                drawMidBubble(canvas, progress);
            } else {
                //画右气泡
                drawRightBubble(canvas, progress);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // The bitmap size is only checked for zero; the layout itself uses spec sizes or the dp
        // constants.
        int w = BubbleResourceHelper.getImageWidth(getResources(), R.mipmap.bubble_red_left);

        int h = BubbleResourceHelper.getImageHeight(getResources(), R.mipmap.bubble_red_left);

        //获取资源图片时出错
        if (w == 0) {
            measuredWidth = bubbleWidth;
        } else {
            // EXACTLY and AT_MOST both take the full offered width. UNSPECIFIED falls back to one
            // bubble width.
            if (widthSpecMode == MeasureSpec.EXACTLY || widthSpecMode ==
                    MeasureSpec.AT_MOST) {
                measuredWidth = widthSpecSize;
            } else {
                measuredWidth = bubbleWidth;
            }
        }

        //获取资源图片时出错
        if (h == 0) {
            measuredHeight = bubbleHeight;
        } else {
            // Unless the height is exact, it becomes 16dp + 23dp = 39dp. The 8dp bar, the 2dp gap
            // and the 23dp bubble fill 33dp of that.
            if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode ==
                    MeasureSpec.UNSPECIFIED) {
                measuredHeight = dpToPx(16) + bubbleHeight;
            } else {
                measuredHeight = heightSpecSize;

            }
        }

        setMeasuredDimension(measuredWidth, measuredHeight);

    }
}
