/*
 * Builds the About screen: a title line with the app name and version, then three SettingsItemView
 * rows that all share one click listener, each given its own mode number. Outside the Google Play
 * build, onCreate also starts a new-version check whose result goes to the AboutUpdateListener
 * created in the constructor. In the Google Play build the update row is hidden and no check runs.
 * Both listeners receive this activity, so they can reach the package-visible updateItem.
 */
package com.baidu.music.lebo.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.util.GooglePlayChecker;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackActivity;
import com.baidu.music.lebo.logic.update.UpdateHelper;
import com.baidu.music.lebo.logic.update.UpdateListener;
import com.baidu.music.lebo.ui.view.settings.OnItemViewClickListener;
import com.baidu.music.lebo.ui.view.settings.SettingsItemView;

public class AboutSettingsActivity extends AbstractSlidingBackActivity {

    /**
     * Package-visible so the listeners built with this activity can reach the update row.
     */
    SettingsItemView updateItem;
    private UpdateListener stateListener;
    private OnItemViewClickListener itemClickListener;

    /**
     * Both listeners are built once per instance and hold this activity; setupViews and onCreate
     * reuse them.
     */
    public AboutSettingsActivity() {
        stateListener = new AboutUpdateListener(this);
        itemClickListener = new AboutItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_settings_about);
        BackButtonHelper.bindBackButton(this);
        // Views are set up before the update check starts, so updateItem already exists when the
        // check's listener is handed over.
        setupViews();
        if (!GooglePlayChecker.isGooglePlay()) {
            registerStateListener(stateListener);
        }
    }

    private void setupViews() {
        // The app name and the version name, a space between them.
        String s = (new StringBuilder()).append(getResources().getString(R.string.app_name)).append(' ').append(LeboApplication
                .getVersionName()).toString();
        ((TextView) findViewById(R.id.about_app_name_version)).setText(s);
        updateItem = (SettingsItemView) findViewById(R.id.about_update);
        updateItem.getMainLabelView().setClickable(false);
        updateItem.getResultLabelView().setClickable(false);
        updateItem.setMainLabel(getResources().getString(R.string.lebo_settings_update));
        updateItem.showResult(false);
        // Each row gets its own mode number (0, 1 and 2 here) while all three share
        // itemClickListener, so the mode is what sets one row apart from another.
        updateItem.setItemMode(0);
        updateItem.setOnItemViewClickListener(itemClickListener);

        SettingsItemView copyRight = (SettingsItemView) findViewById(R.id.about_license);
        copyRight.getMainLabelView().setClickable(false);
        copyRight.getResultLabelView().setClickable(false);
        copyRight.setMainLabel(getResources().getString(R.string.lebo_settings_license));
        copyRight.showResult(false);
        copyRight.setItemMode(1);
        copyRight.setOnItemViewClickListener(itemClickListener);

        SettingsItemView licence = (SettingsItemView) findViewById(R.id.copy_right);
        licence.getMainLabelView().setClickable(false);
        licence.getResultLabelView().setClickable(false);
        licence.setMainLabel(getResources().getString(R.string.lebo_settings_copy_right));
        licence.showResult(false);
        licence.setItemMode(2);
        licence.setOnItemViewClickListener(itemClickListener);

        // Repeats the check made in onCreate, so hiding the update row and skipping the update
        // check always go together; the copy_right row switches from mode 2 to mode 3.
        if (GooglePlayChecker.isGooglePlay()) {
            updateItem.setVisibility(View.GONE);
            licence.setItemMode(3);
        }
    }

    /**
     * Hands the listener to the UpdateHelper singleton's version check; this class stores nothing
     * itself.
     */
    private void registerStateListener(UpdateListener statelistener) {
        UpdateHelper.getInstance().checkHasNewVersion(statelistener);
    }
}
