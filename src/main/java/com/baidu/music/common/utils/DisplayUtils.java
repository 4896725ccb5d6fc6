/*
 * Reads screen width, height and density from a Context's resources and converts dip values to
 * pixels; each getter returns -1 when the context is null, because getDisplayMetrics2 then yields
 * no metrics.
 */
package com.baidu.music.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {
    
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        if (context == null) {
            return null;
        }
        return context.getResources().getDisplayMetrics();
    }
    
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = getDisplayMetrics2(context);
        return dm == null ? -1 : dm.widthPixels;

    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = getDisplayMetrics2(context);
        return dm == null ? -1 : dm.heightPixels;
    }

    public static float getScreenDensity(Context context) {
        DisplayMetrics dm = getDisplayMetrics2(context);
        return dm == null ? -1 : dm.density;

    }

    public static int dipToPx(Context context, float dipValue) {
        float scale = getScreenDensity(context);
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: density 2.0
        // and 10.3 dip give 21.1, cast to 21. A null context makes scale -1, so 10 dip gives
        // (int)(-9.5) = -9.
        return (int) (scale * dipValue + 0.5);
    }

}
