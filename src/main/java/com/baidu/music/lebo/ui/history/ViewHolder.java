/*
 * Holds one history row's views in its tag so getView avoids repeated findViewById.
 */
package com.baidu.music.lebo.ui.history;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView programTitle, trackTitle,position;
    CheckBox deleteCheckBox;
    ImageView coverImage,playButton;
}
