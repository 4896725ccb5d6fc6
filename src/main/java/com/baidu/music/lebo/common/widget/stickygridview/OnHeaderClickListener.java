/*
 * Callback for a click on a grid header, given the grid, the header view and an id.
 */
package com.baidu.music.lebo.common.widget.stickygridview;

import android.view.View;
import android.widget.AdapterView;

public interface OnHeaderClickListener {
    void onHeaderClick(AdapterView<?> adapterView, View view, long l);
}
