/*
 * Updates the text of the batch-download screen's download button with the number of downloads in
 * progress. Callers post a message with what 2 and the count in arg1. The handler holds the
 * fragment only weakly and drops messages once the fragment is collected or its view is gone.
 */
package com.baidu.music.lebo.ui;

import android.os.Handler;
import android.os.Message;

import com.baidu.music.lebo.R;

import java.lang.ref.WeakReference;
import java.util.Locale;

class BatchDownloadCountHandler extends Handler {

    /**
     * A weak reference, so queued messages do not keep a closed fragment in memory.
     */
    WeakReference<BatchDownloadBaseFragment> fragmentRef;

    BatchDownloadCountHandler(BatchDownloadBaseFragment fragment) {
        this.fragmentRef = new WeakReference<BatchDownloadBaseFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        BatchDownloadBaseFragment fragment = fragmentRef.get();
        if (fragment == null || !fragment.viewCreated) {
            return;
        }
        super.handleMessage(msg);
        switch (msg.what) {
            case 2: {
                // The button or context can be missing before setup finishes, and in that case the
                // update is skipped.
                if (fragment.downloadButton == null || fragment.appContext == null) {
                    return;
                }

                int downloadingCount = msg.arg1;
                // A count of 0 uses a separate string with no number. Any other count, such as 3,
                // is formatted into the string that has a placeholder.
                if (downloadingCount == 0) {
                    String downloading = fragment.getString(R.string.lebo_me_download_mgt_downloading_no_count);
                    fragment.downloadButton.setText(downloading);
                } else {
                    String downloading = String.format(
                            Locale.getDefault(),
                            fragment.getString(R.string.lebo_me_download_mgt_downloading),
                            downloadingCount
                    );
                    fragment.downloadButton.setText(downloading);
                }
                break;
            }
        }
    }

}
