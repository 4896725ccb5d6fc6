/*
 * Click handler for the footer that AlbumResultCallback adds after a full page; tapping it scrolls
 * the presenter's list back to the first row.
 */
package com.baidu.music.lebo.ui.program;

import android.view.View;

class FootClickListener implements View.OnClickListener {
            final AlbumResultCallback albumCallback;

            FootClickListener(AlbumResultCallback albumCallback) {
                this.albumCallback = albumCallback;
            }

            @Override
            public void onClick(View arg0) {
                albumCallback.presenter.listView.setSelection(0);
            }
        }
