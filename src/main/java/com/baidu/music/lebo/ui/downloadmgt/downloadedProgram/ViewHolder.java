/*
 * Plain holder for the text, image and checkbox views of one list row, with no behavior of its
 * own.
 */
package com.baidu.music.lebo.ui.downloadmgt.downloadedProgram;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView artistView;
    CheckBox checkBox;
    TextView durationView;
    ImageView imageView;
    TextView titleView;
}
