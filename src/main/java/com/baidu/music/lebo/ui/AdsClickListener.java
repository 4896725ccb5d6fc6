/*
 * Forwards a click on whatever view it is attached to into the fragment's skipAd call, and holds
 * no state of its own.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

class AdsClickListener implements View.OnClickListener {
    final AdsFragment fragment;

    AdsClickListener(AdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.skipAd();
    }
}
