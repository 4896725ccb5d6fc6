// Stand-in for the animation back-port's ViewHelper (named b.a_2 by the code): a = setAlpha, b = setTranslationX.
package com.nineoldandroids.b;

import android.view.View;

public final class a_2 {
    private a_2() {
    }

    public static void a(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static void b(View view, float translationX) {
        view.setTranslationX(translationX);
    }
}
