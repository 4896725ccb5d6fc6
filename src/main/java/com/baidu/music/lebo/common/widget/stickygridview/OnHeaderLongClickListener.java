package com.baidu.music.lebo.common.widget.stickygridview;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long-press callback for a header view and its id, returning a boolean.
 */
public interface OnHeaderLongClickListener {
    boolean onHeaderLongClick(AdapterView<?> adapterView, View view, long l);
}
