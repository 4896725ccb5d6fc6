/*
 * Receives the server reply to a subscribe request started by AlbumItemHolder.toggleSubscribe, and
 * updates that holder's row. On success it paints the subscribed look, sets isOrdered on the
 * holder's current album and shows a toast. An error shows a toast and logs a message, and a reply
 * that does not report success changes nothing.
 */
package com.baidu.music.lebo.ui;

import android.widget.Toast;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.logic.settings.AppSettings;

class SubscribeCallback implements DataCallback {
    final AlbumItemHolder holder;
    final Album album;

    SubscribeCallback(AlbumItemHolder holder, Album album) {
        this.holder = holder;
        this.album = album;
    }

    @Override
    public void onDateGet(BaseModel result) {
        onSubscribeResult((BooleanResultModel) result);
    }

    @Override
    public void onError(int statusCode, String errorMsg) {
        LeboLogger.error("zds", "rss fail");
        Toast.makeText(holder.fragment.appContext, "\u6536\u85cf\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
    }

    public void onSubscribeResult(BooleanResultModel result) {
        if (result.isSuccess()) {
            // The collect dialog appears only for an album whose isEnd is not "1", and only while
            // the first-favourite setting is still true. That setting is cleared before the dialog
            // is shown, so the dialog appears at most once.
            if (!"1".equals(album.isEnd) && AppSettings.getInstance().isFirstFavAlbum()) {
                AppSettings.getInstance().setFirstFavAlbum(false);
                DialogUtils.showCollectSuccessDialog(LeboMain.getInstance());
            }
            // These four properties match the ordered branch of bindData, so the row looks the
            // same after a later rebind.
            holder.favLayout.setBackgroundResource(R.drawable.list_collection_press);
            holder.favButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collection_press, 0, 0, 0);
            holder.favButton.setText("\u5df2\u6536\u85cf");
            holder.favButton.setTextColor(0xFFFF9900);
            // This marks holder.album, the row's current album. toggleSubscribe reads it on the
            // next tap and chooses unsubscribe.
            holder.album.isOrdered = true;
            Toast.makeText(holder.fragment.appContext, "\u6536\u85cf\u6210\u529f", Toast.LENGTH_SHORT).show();
        }
    }
}
