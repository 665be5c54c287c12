/*
 * Plays a short pulse on a view. scaleX and scaleY animate together from 0.8 to 1.5 over 300 ms
 * with linear timing, and the view then snaps back to its normal size.
 */
package com.sytalio.tuan.utils;

import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class ScaleAnimationUtils {

    public static void playPulseAnimation(final View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        // An interpolator and a duration set on an AnimatorSet are passed on to its child
        // animators, so both scale animators run linearly for 300 ms.
        animatorSet.setInterpolator(new LinearInterpolator());

        ValueAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.8f, 1.5f});
        // A repeat count of 0 runs each animator once.
        scaleX.setRepeatCount(0);

        ValueAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.8f, 1.5f});
        scaleY.setRepeatCount(0);

        animatorSet.playTogether(scaleX, scaleY);

        // Without resetting the scale to 1.0 here, the view would stay at 1.5, the last animated
        // value.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                ViewHelper.setScaleX(view, 1.0f);
                ViewHelper.setScaleY(view, 1.0f);
            }
        });

        animatorSet.setDuration(300).start();
    }


}
