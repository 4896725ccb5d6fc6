/*
 * Receives the server reply to an unsubscribe request. On success it returns the holder's button
 * to its unsubscribed look, clears isOrdered and shows a toast; an error only shows a toast.
 */
package com.baidu.music.lebo.ui;

import android.widget.Toast;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;

class UnsubscribeCallback implements DataCallback {
    final AlbumItemHolder holder;

    UnsubscribeCallback(AlbumItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDateGet(BaseModel result) {
        onUnsubscribeResult((BooleanResultModel) result);
    }

    @Override
    public void onError(int statusCode, String errorMsg) {
        Toast.makeText(holder.fragment.appContext, "\u53d6\u6d88\u6536\u85cf\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
    }

    public void onUnsubscribeResult(BooleanResultModel result) {
        if (result.isSuccess()) {
            holder.favLayout.setBackgroundResource(R.drawable.bg_category_fav);
            holder.favButton.setText("\u6536\u85cf");
            holder.favButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collection_nor, 0, 0, 0);
            holder.favButton.setTextColor(0xFF9E9E9E);
            // Clearing isOrdered makes the next tap in toggleSubscribe subscribe again. A reply
            // that does not report success leaves the flag set.
            holder.album.isOrdered = false;
            Toast.makeText(holder.fragment.appContext, "\u53d6\u6d88\u6536\u85cf", Toast.LENGTH_SHORT).show();
        }
    }
}
