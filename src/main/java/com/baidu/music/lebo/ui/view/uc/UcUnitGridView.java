/*
 * GridView that, when its height is wrap_content, measures tall enough to lay out every item
 * instead of showing only a scrolling window of them.
 */
package com.baidu.music.lebo.ui.view.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * UCunit显示
 * 
 */
public class UcUnitGridView extends GridView {

    public UcUnitGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UcUnitGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UcUnitGridView(Context context) {
        super(context);
    }

    /**
     * 高度为WRAP_CONTENT时按最大可用高度测量，使所有Item都完整显示
     * 
     * @param widthMeasureSpec 宽度测量规格
     * @param heightMeasureSpec 高度测量规格
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE shifted right by
        // two is the largest size it can carry; AT_MOST with that size lets the grid take the full
        // height of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // getLayoutParams must already be set when this runs; fixed and match_parent heights keep
        // the parent's spec.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
