// Stand-in for the animation back-port's AnimatorUpdateListener (named a.ao by the code): a(ah) is onAnimationUpdate.
package com.nineoldandroids.a;

public interface ao {
    void a(ah animation);
}
