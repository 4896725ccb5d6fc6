/*
 * Intercepts the back key while the fragment's isLoading flag is set, and toggles the fragment's
 * category selector instead of letting back run.
 */
package com.baidu.music.lebo.ui;

import android.view.KeyEvent;
import android.view.View;

class CategoryRankKeyListener implements View.OnKeyListener {
    final CategoryRankListFragment fragment;

    CategoryRankKeyListener(CategoryRankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment.isLoading) {
            fragment.toggleCategorySelector();
            // Returning true consumes the key, so the default back handling does not run. Any
            // other key, or back while not loading, returns false and passes through.
            handled = true;
        }
        return handled;
    }
}
