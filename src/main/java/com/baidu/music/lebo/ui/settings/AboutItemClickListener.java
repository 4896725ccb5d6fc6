package com.baidu.music.lebo.ui.settings;

import android.content.Intent;
import android.view.View;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.update.UpdateHelper;
import com.baidu.music.lebo.ui.view.settings.OnItemViewClickListener;

/**
 * Item处理器
 */
class AboutItemClickListener implements OnItemViewClickListener {

    /**
     * Owning screen. Its updateItem row and string resources are used by the handlers below.
     */
    final AboutSettingsActivity activity;

    AboutItemClickListener(AboutSettingsActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onItemViewClick(View v) {
        switch (v.getId()) {
            case R.id.about_update:
                // Clears the tip icon before the version check is started.
                activity.updateItem.showTipIcon(false);
                UpdateHelper.getInstance().checkVersion(false, true, activity);
                break;
            case R.id.about_license: {
                Intent licenseIntent = new Intent(activity, LeboWebviewActivity.class);
                licenseIntent.putExtra("url", "file:///android_asset/license/license.html");
                licenseIntent.putExtra("title", activity.getString(R.string.lebo_settings_license));
                activity.startActivity(licenseIntent);
                activity.onReady();
            }
            break;
            case R.id.copy_right: {
                Intent rightIntent = new Intent(activity, LeboWebviewActivity.class);
                rightIntent.putExtra("url", "http://music.example/cms/webview/lebo/copyright/copyright.html");
                rightIntent.putExtra("title", activity.getString(R.string.lebo_settings_copy_right));
                activity.startActivity(rightIntent);
                activity.onReady();
            }
            // Any other view id falls through the switch and does nothing.
            break;
        }
    }

}
