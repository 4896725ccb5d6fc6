/*
 * Casts each successful response to a category label list and hands it to handleLabels for the
 * test activity. Errors take no action.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.CategoryLabelList;

class CategoryLabelCallback2 implements DataCallback {

    final TestActivity activity;

    CategoryLabelCallback2(TestActivity testActivity) {
        this.activity = testActivity;
    }

    @Override
    public void onDateGet(BaseModel model) {
        // A model of any other type throws ClassCastException here.
        handleLabels((CategoryLabelList) model);
    }

    @Override
    public void onError(int code, String source) {
    }

    public void handleLabels(CategoryLabelList labels) {
    }
}
