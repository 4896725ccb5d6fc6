/*
 * Caches the five row views that ProgramResultAdapter looks up once per inflated row, so recycled
 * rows skip findViewById.
 */
package com.baidu.music.lebo.ui.search;

import android.widget.ImageView;
import android.widget.TextView;

class ProgramViewHolder {

    final ProgramResultAdapter adapter;

    TextView title = null;
    TextView trackCount = null;
    ImageView cover = null;
    TextView fmId = null;
    TextView dj = null;

    ProgramViewHolder(ProgramResultAdapter adapter) {
        this.adapter = adapter;
    }
}
