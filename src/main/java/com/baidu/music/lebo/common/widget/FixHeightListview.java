/*
 * A ListView that measures tall enough for every item, as onMeasure swaps the height spec for a
 * huge AT_MOST bound and keeps the width.
 */
package com.baidu.music.lebo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FixHeightListview extends ListView {

    public FixHeightListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FixHeightListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixHeightListview(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        // Two bits of a spec hold the mode; the shift keeps the size below them.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
