/*
 * Static helpers that start view animations. One animates alpha and scale together, one moves
 * translationY with an optional end callback, and two change a view's layout height on every
 * frame. The first two use ObjectAnimator on view properties. The height pair use custom Animation
 * subclasses that write LayoutParams.height and request layout each frame, so the surrounding
 * layout re-measures as the view grows or shrinks. Three shared interpolators are exposed for
 * callers; none of these methods sets one.
 */
package com.calnenix.android.zuwojia.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;

/**
 * 动画处理
 */
public class AnimUtils {
    public static final DecelerateInterpolator accDecelerateInterpolator = new DecelerateInterpolator();
    public static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * A tension of 4 makes the overshoot past the end value stronger than the default of 2.
     */
    public static final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4);

    /**
     * The same int bounds drive alpha, scaleX and scaleY, so typical calls are 0 to 1 to fade and
     * grow in, or 1 to 0 to fade and shrink out.
     */
    public static void animateAlphaScale(View view, int fromValue, int toValue, int duration) {
        PropertyValuesHolder pv1 = PropertyValuesHolder.ofFloat("alpha", fromValue, toValue);
        PropertyValuesHolder pv2 = PropertyValuesHolder.ofFloat("scaleX", fromValue, toValue);
        PropertyValuesHolder pv3 = PropertyValuesHolder.ofFloat("scaleY", fromValue, toValue);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pv1, pv2, pv3);

        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Animates from the current translationY to targetY. The listener hears when this animator
     * ends.
     */
    public static void translateYWithListener(ViewGroup layout, int duration, int targetY, final SimpleAnimationListener listener) {
        // With a single value, the animator starts from the view's current translationY.
        ObjectAnimator toTop = ObjectAnimator.ofFloat(layout,
                "translationY", new float[] { targetY });
        toTop.setDuration(duration);
        toTop.start();

        // Only the end event is forwarded. There is no view Animation object here, so the listener
        // receives null.
        if (listener != null) {
            toTop.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(null);
                }
            });
        }
    }


    /**
     * 高度展开动画
     * @param v  View View
     * @param targetHeight 展开增加的高度
     * @param dddHeight 截取的高度
     * @param duration 动画时间.
     */
    public static void expandHeight(View v, final int targetHeight, final int dddHeight, int duration) {
        // 声明一个 动画
        Animation mAction = new Animation() {
            @Override
            // 主要通过这种方式不断修改高度值直至达到预定的高度
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // interpolatedTime 是Animation的特性 直接从0到1
                v.getLayoutParams().height = dddHeight
                        + (int)(targetHeight * interpolatedTime);

                // 刷新view的高度
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Declares that the view's bounds change during the animation, since its height is
                // rewritten on every frame.
                return true;
            }
        };

        // 设置动画时间
        mAction.setDuration(duration);

        // 开始动画
        v.startAnimation(mAction);

    }

    /**
     * 高度缩放动画
     * @param v View View
     * @param targetHeight 收起减少的高度
     * @param dddHeight 截取的高度
     * @param duration 动画时间
     */
    public static void collapseHeight(View v, final int targetHeight, final int dddHeight, int duration) {
        // 声明一个 动画
        Animation mAction = new Animation() {
            @Override
            // 主要通过这种方式不断修改高度值直至达到预定的高度
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // interpolatedTime 是Animation的特性 直接从0到1
                v.getLayoutParams().height = (int) (dddHeight - targetHeight * interpolatedTime);

                // 刷新view的高度
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 设置动画时间
        mAction.setDuration(duration);

        // 开始动画
        v.startAnimation(mAction);
    }
}
