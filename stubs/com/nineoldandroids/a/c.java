// Stand-in for the animation back-port's AnimatorListenerAdapter (named a.c by the code): a(a_2) is onAnimationEnd.
package com.nineoldandroids.a;

public abstract class c {
    public void a(a_2 animation) {
    }
}
