/*
 * Top-level settings screen. It wires the item rows, buttons and four checkboxes, opens
 * sub-screens for the storage directory, space and about, and stores checkbox changes through
 * AppSettings. Each onResume refreshes the logout button, starts an async cache recalculation
 * reported to SettingsCacheListener, and re-reads the download folder name, so changes made
 * elsewhere show on return. An update check with SettingsUpdateListener starts at creation unless
 * isGooglePlay() returns true. Debug-only buttons are hidden according to AppConfig flags.
 */
package com.baidu.music.lebo.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.baidu.music.common.task.DiskJobExecutor;
import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.common.util.GooglePlayChecker;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackActivity;
import com.baidu.music.lebo.logic.config.AppConfig;
import com.baidu.music.lebo.logic.cache.CacheManager;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.logic.update.UpdateHelper;
import com.baidu.music.lebo.logic.update.UpdateListener;
import com.baidu.music.lebo.ui.drive.DriverActivity;
import com.baidu.music.lebo.ui.view.settings.OnItemViewClickListener;
import com.baidu.music.lebo.ui.view.settings.SettingsItemView;

/**
 * 设置
 *
 */
public class SettingsActivity extends AbstractSlidingBackActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnItemViewClickListener {

    /**
     * Set to this in onCreate. It is package-private like spaceItem and aboutItem, so classes in
     * this package that receive the activity can reach these fields.
     */
    Activity activity;
    SettingsItemView spaceItem;
    private SettingsItemView sdcardItem;
    SettingsItemView aboutItem;
    private Button logoutButton;
    private Button switchApiButton;
    private Button printLogButton;
    private Button enterDriverButton;

    private CheckBox use3gPlayingCheckbox;
    private CheckBox use3gDownloadingCheckbox;
    private CheckBox autoDownloadSubscribeCheckbox;
    private CheckBox receivePushMsgCheckbox;

    /**
     * Created during field initialisation with this activity, before onCreate runs. It is handed
     * to UpdateHelper only in onCreate.
     */
    private UpdateListener updateListener = new SettingsUpdateListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_settings);

        // Placed after setContentView because the helper looks up the back view in the inflated
        // layout.
        BackButtonHelper.bindBackButton(this);

        activity = this;
        initItemViews();
        // initCheckBoxes reads checkbox fields that are assigned in initItemViews, so this order
        // must stay.
        initCheckBoxes();

        if(!GooglePlayChecker.isGooglePlay()) {
            registerUpdateListener(updateListener);
        }
    }

    /**
     * The parameter shadows the field of the same name. The check result goes to whichever
     * listener is passed in.
     */
    private void registerUpdateListener( UpdateListener updateListener ) {
        UpdateHelper.getInstance().checkHasNewVersion(updateListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        refreshLogoutButton();

        CacheManager.getInstance().recalculateAsync(new SettingsCacheListener(this));

        // Re-read on every resume, so a directory changed while another screen was on top appears
        // on return.
        String name = AppSettings.getInstance().getDownloadDirName();
        sdcardItem.setResultLabel(name, false);
    }

    @Override
    public void onItemViewClick(View v) {
        handleItemClick(v);
    }

    /**
     * Unknown ids fall through the switch and do nothing.
     */
    private void handleItemClick(View v) {
        switch(v.getId()) {
            case R.id.sdcard_layout:
                // The tip icon is cleared before navigating, so it is already hidden when the user
                // comes back.
                sdcardItem.showTipIcon(false);
                startActivity(new Intent(this, SdcardSettingsActivity.class));
                onReady();
                break;
            case R.id.space_layout:
                startActivity(new Intent(this, SpaceSettingsActivity.class));
                onReady();
                break;
            case R.id.about_layout:
                aboutItem.showTipIcon(false);
                startActivity(new Intent(this, AboutSettingsActivity.class));
                onReady();
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.logout_button:
                // The logout itself is left to SettingsLogoutDialogCallback, which receives this
                // activity.
                DialogUtils.showExitLoginDialog(this, new SettingsLogoutDialogCallback(this));
                break;
            case R.id.enter_driver_mode_button:
                // Unlike the other navigation cases, this one does not call onReady.
                startActivity(new Intent(this, DriverActivity.class));
                break;
            case R.id.switch_api_button:
                startActivity(new Intent(this, ChangeApiActivity.class));
                onReady();
                break;
            case R.id.printlog:
                printLog();
                break;
        }
    }

    private void printLog() {
        // Despite the method name, this submits SettingsClearTask to DiskJobExecutor. The work
        // runs as that executor schedules it.
        DiskJobExecutor.execute(new SettingsClearTask(this));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(buttonView == use3gPlayingCheckbox) {
            if (isChecked) {
                AppSettings.getInstance().setUse3gPlaying(isChecked);
            } else {
                AppSettings.getInstance().setUse3gPlaying(isChecked);
            }
        } else if(buttonView == use3gDownloadingCheckbox) {
            if (isChecked) {
                AppSettings.getInstance().setUse3gDownloading(isChecked);
            } else {
                AppSettings.getInstance().setUse3gDownloading(isChecked);
            }
        } else if(buttonView == autoDownloadSubscribeCheckbox) {
           AppSettings.getInstance().setAutoDownloadSubscribe(isChecked);
        } else if(buttonView == receivePushMsgCheckbox) {
            AppSettings.getInstance().setReceivePushMsg(isChecked);
        }
    }

    private void initItemViews() {
        sdcardItem = (SettingsItemView) findViewById(R.id.sdcard_layout);
        // Child label views are made non-clickable so they do not consume taps meant for the row's
        // own item listener.
        sdcardItem.getMainLabelView().setClickable(false);
        sdcardItem.getResultLabelView().setClickable(false);
        // Rows get modes 0, 1 and 2 in screen order: sdcard, space, about.
        sdcardItem.setItemMode(0);
        sdcardItem.setMainLabel(getResources().getString(R.string.lebo_settings_space_dir));

        String name = AppSettings.getInstance().getDownloadDirName();
        sdcardItem.setResultLabel(name, false);

        spaceItem = (SettingsItemView) findViewById(R.id.space_layout);
        spaceItem.getMainLabelView().setClickable(false);
        spaceItem.getResultLabelView().setClickable(false);
        spaceItem.setMainLabel(getResources().getString(R.string.lebo_settings_space_taken));
        spaceItem.setItemMode(1);


        aboutItem = (SettingsItemView) findViewById(R.id.about_layout);
        aboutItem.getMainLabelView().setClickable(false);
        aboutItem.getResultLabelView().setClickable(false);
        aboutItem.setItemMode(2);
        aboutItem.setMainLabel(getResources().getString(R.string.lebo_settings_about));
        // The about row shows the app's version name as its result text.
        aboutItem.setResultLabel(LeboApplication.getInstance().getVersionName(), false);

        logoutButton = (Button) findViewById(R.id.logout_button);
        logoutButton.setOnClickListener(this);

        switchApiButton = (Button) findViewById(R.id.switch_api_button);
        switchApiButton.setOnClickListener(this);
        printLogButton = (Button) findViewById(R.id.printlog);
        printLogButton.setOnClickListener(this);

        enterDriverButton = (Button) findViewById(R.id.enter_driver_mode_button);
        enterDriverButton.setOnClickListener(this);

        // Example: with debugEnabled true and logEnabled false, the switch-API and print-log
        // buttons stay visible but the driver-mode button is hidden. The driver button needs both
        // flags to be set.
        if( !AppConfig.debugEnabled  ) {
            // 非调试模式下隐藏调试用按钮
            switchApiButton.setVisibility(View.GONE);
            printLogButton.setVisibility(View.GONE);
        }
        if( !AppConfig.logEnabled || !AppConfig.debugEnabled) {
            enterDriverButton.setVisibility(View.GONE);
        }

        use3gPlayingCheckbox = (CheckBox) findViewById(R.id.use_3g_playing_checkbox);
        use3gDownloadingCheckbox = (CheckBox) findViewById(R.id.use_3g_downloading_checkbox);
        autoDownloadSubscribeCheckbox = (CheckBox) findViewById(R.id.auto_download_subscribe_checkbox);
        receivePushMsgCheckbox = (CheckBox) findViewById(R.id.receive_pushmsg_checkbox);

        // Item listeners are attached last, after every row is configured.
        spaceItem.setOnItemViewClickListener(this);
        aboutItem.setOnItemViewClickListener(this);
        sdcardItem.setOnItemViewClickListener(this);

    }

    /**
     * When logged out, INVISIBLE keeps the button's layout space so surrounding views do not
     * shift, whereas GONE would remove it.
     */
    final void refreshLogoutButton() {
        if (AccountManager.getInstance().isLoggedIn()) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Negative sizes are clamped to 0 before formatting. size + "" uses Float's text form, so
     * 12.5f shows as "12.5" and a clamped value shows as "0.0".
     */
    void showCacheSpace(SettingsItemView view, float size) {
        if (size < 0) {
            size = 0;
        }
        view.setResultLabel(
                String.format(getResources().getString(R.string.lebo_settings_cache_space_display), size + ""),
                false);
    }

    private void initCheckBoxes() {
        // States are loaded before any listener is attached, so these setChecked calls do not
        // trigger onCheckedChanged and write back to AppSettings.
        use3gPlayingCheckbox.setChecked(AppSettings.getInstance().isUse3gPlaying());
        use3gDownloadingCheckbox.setChecked(AppSettings.getInstance().isUse3gDownloading());
        autoDownloadSubscribeCheckbox.setChecked(AppSettings.getInstance().isAutoDownloadSubscribe());
        receivePushMsgCheckbox.setChecked(AppSettings.getInstance().isReceivePushMsg());

        use3gPlayingCheckbox.setOnCheckedChangeListener(this);
        use3gDownloadingCheckbox.setOnCheckedChangeListener(this);
        autoDownloadSubscribeCheckbox.setOnCheckedChangeListener(this);
        receivePushMsgCheckbox.setOnCheckedChangeListener(this);
    }

}
