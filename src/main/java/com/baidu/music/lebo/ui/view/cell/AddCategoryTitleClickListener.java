/*
 * Click listener attached to the cell's title that forwards clicks to the same selection toggle
 * the cover uses.
 */
package com.baidu.music.lebo.ui.view.cell;

import android.view.View;

class AddCategoryTitleClickListener implements View.OnClickListener {
    final CellAddCategory category;
    AddCategoryTitleClickListener(CellAddCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        category.onButtonClick();
    }
}
