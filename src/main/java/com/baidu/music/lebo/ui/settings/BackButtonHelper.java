/*
 * Makes the R.id.back view finish its activity when clicked. A null activity, or a layout without
 * that view, leaves nothing bound.
 */
package com.baidu.music.lebo.ui.settings;

import android.app.Activity;
import android.view.View;

import com.baidu.music.lebo.R;

public class BackButtonHelper {

    /**
     * Must run after setContentView, since findViewById searches the inflated layout.
     */
    public static void bindBackButton(Activity activity) {
        if(activity == null) {
            return;
        }
        View back = activity.findViewById(R.id.back);
        if(back != null) {
            back.setOnClickListener(new FinishClickListener(activity));
        }
    }

}
