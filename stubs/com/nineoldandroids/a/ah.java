// Stand-in for the animation back-port's ValueAnimator type (named a.ah by the code): g() is getAnimatedValue().
package com.nineoldandroids.a;

public abstract class ah extends a_2 {
    public abstract Object g();
}
