/*
 * Sends a tap on the subscribe area to the holder, passing whichever album the holder has bound at
 * the moment of the tap.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

class FavClickListener implements View.OnClickListener {
    final AlbumItemHolder holder;

    FavClickListener(AlbumItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View arg0) {
        holder.handleFavClick(holder.album);
    }
}
