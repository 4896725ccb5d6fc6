// Stand-in for the animation back-port's ValueAnimator: hands each call on to android.animation.ValueAnimator.
package com.nineoldandroids.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.nineoldandroids.a.ah;
import com.nineoldandroids.a.ao;
import com.nineoldandroids.a.c;

public class ValueAnimator extends ah {

    private final android.animation.ValueAnimator animator;

    private ValueAnimator(android.animation.ValueAnimator animator) {
        this.animator = animator;
    }

    public static ValueAnimator ofInt(int... values) {
        return new ValueAnimator(android.animation.ValueAnimator.ofInt(values));
    }

    public ValueAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void start() {
        animator.start();
    }

    @Override
    public Object g() {
        return animator.getAnimatedValue();
    }

    public void addListener(final c listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.a(ValueAnimator.this);
            }
        });
    }

    public void addUpdateListener(final ao listener) {
        animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                listener.a(ValueAnimator.this);
            }
        });
    }
}
