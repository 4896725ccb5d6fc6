/*
 * Hides the user guide when the guide image is tapped, by calling LeboMain.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

class UserGuideClickListener implements View.OnClickListener {

    final UserGuidePagerAdapter adapter;
    
    UserGuideClickListener(UserGuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        LeboMain.getInstance().hideUserGuide();
    }

}
