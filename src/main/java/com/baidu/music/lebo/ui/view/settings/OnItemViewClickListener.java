/*
 * Receives the whole item view when any clickable part is tapped.
 */
package com.baidu.music.lebo.ui.view.settings;

import android.view.View;

public interface OnItemViewClickListener {
    void onItemViewClick(View view);
}
