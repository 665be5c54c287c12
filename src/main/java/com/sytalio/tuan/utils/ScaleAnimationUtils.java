package com.sytalio.tuan.utils;

import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.a.a;
import com.nineoldandroids.a.b;
import com.nineoldandroids.a.c;
import com.nineoldandroids.a.j;
import com.nineoldandroids.a.n;
import com.nineoldandroids.b.a_2;

public class ScaleAnimationUtils {

    /**
     * Scales the view on both axes from 0.8 to 1.5 in one set with a linear interpolator. The
     * equal ranges keep the view's aspect ratio while it pulses.
     */
    public static void playPulseAnimation(final View view) {
        c animatorSet = new c();
        animatorSet.a(new LinearInterpolator());

        n scaleX = j.a(view, "scaleX", new float[]{0.8f, 1.5f});
        scaleX.a(0);

        n scaleY = j.a(view, "scaleY", new float[]{0.8f, 1.5f});
        scaleY.a(0);

        animatorSet.a(scaleX, scaleY);

        animatorSet.a(new b() {
            @Override
            public void a(a animation) {
                super.a(animation);

                a_2.a(view, 1.0f);
                a_2.b(view, 1.0f);
            }
        });

        animatorSet.b(300).a();
    }


}
