/*
 * Click listener that forwards clicks on the cell's cover image to the cell's selection toggle.
 */
package com.baidu.music.lebo.ui.view.cell;

import android.view.View;

class AddCategoryClickListener implements View.OnClickListener {
    final CellAddCategory category;
    AddCategoryClickListener(CellAddCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        category.onButtonClick();
    }
}
