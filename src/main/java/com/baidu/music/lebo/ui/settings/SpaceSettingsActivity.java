/*
 * Storage-space screen that lists the image, audio and downloaded-program cache sizes plus their
 * total, read from CacheManager's fields. onResume only redisplays the values CacheManager already
 * holds, while loadCacheSizes starts an async recalculation reported to SpaceCacheListener.
 * Tapping a row opens a confirmation dialog carrying its own callback class built with this
 * activity. clearImageCache and clearAudioCache pass the matching CacheManager config and a clear
 * callback to CacheManager.clearCache, and openDownloadPage brings up LeboMain's download view.
 */
package com.baidu.music.lebo.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackActivity;
import com.baidu.music.lebo.logic.cache.CacheManager;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.dialog.AlertDialogCallback;
import com.baidu.music.lebo.ui.dialog.AlertDialogFragment;
import com.baidu.music.lebo.ui.view.settings.OnItemViewClickListener;
import com.baidu.music.lebo.ui.view.settings.SettingsItemView;

/**
 * 空间占用设置activity
 *
 */
public class SpaceSettingsActivity extends AbstractSlidingBackActivity implements OnItemViewClickListener {

    private static final String TAG = SpaceSettingsActivity.class.getSimpleName();
    private SettingsItemView imageItem;
    private SettingsItemView audioItem;
    private SettingsItemView programItem;
    private SettingsItemView totalItem;
    /**
     * Set to this in onCreate and package-private, so classes in this package that hold the
     * activity can read it.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_settings_space);
        BackButtonHelper.bindBackButton(this);

        activity = this;
        initItems();
    }

    private void initItems() {
        Resources resources = getResources();

        // The total row gets no mode, no listener and no icon, so it only displays a size.
        totalItem = (SettingsItemView) findViewById(R.id.cache_total);
        totalItem.setMainLabel(resources.getString(R.string.lebo_settings_space_total));
        totalItem.showIcon(false);

        imageItem = (SettingsItemView) findViewById(R.id.cache_image);
        // Label views are made non-clickable so taps land on the row's item listener.
        imageItem.getMainLabelView().setClickable(false);
        imageItem.getResultLabelView().setClickable(false);
        imageItem.setMainLabel(resources.getString(R.string.lebo_settings_image_cache_space));
        imageItem.setItemMode(0);

        audioItem = (SettingsItemView) findViewById(R.id.cache_audio);
        audioItem.getMainLabelView().setClickable(false);
        audioItem.getResultLabelView().setClickable(false);
        audioItem.setMainLabel(resources.getString(R.string.lebo_settings_audio_cache_space));
        audioItem.setItemMode(1);

        programItem = (SettingsItemView) findViewById(R.id.cache_program);
        programItem.getMainLabelView().setClickable(false);
        programItem.getResultLabelView().setClickable(false);
        programItem.setMainLabel(resources.getString(R.string.lebo_settings_download_space));
        programItem.setItemMode(2);

        imageItem.setOnItemViewClickListener(this);
        audioItem.setOnItemViewClickListener(this);
        programItem.setOnItemViewClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the cached values immediately. No recalculation starts here.
        refreshCacheSizes();
    }

    /**
     * 重新计算各个缓存的文件大小
     */
    final void loadCacheSizes() {
        // Results are reported to SpaceCacheListener, which receives this activity.
        CacheManager.getInstance().recalculateAsync(new SpaceCacheListener(this));
    }

    final void refreshCacheSizes() {
        // Each size is read at call time, so the display changes only after CacheManager updates
        // its fields. The total comes from getTotalSize() rather than being summed here.
        showCacheSpace(imageItem, CacheManager.getInstance().imageSize);
        showCacheSpace(audioItem,CacheManager.getInstance().audioSize);
        showCacheSpace(programItem,CacheManager.getInstance().programSize);
        showCacheSpace(totalItem, CacheManager.getInstance().getTotalSize());
    }

    @Override
    public void onItemViewClick(View v) {
        // Each row has its own dialog callback class, and unknown ids do nothing.
        switch (v.getId()) {
            case R.id.cache_image:
                confirmClearImage(new SpaceFirstDialogCallback(this));
                break;
            case R.id.cache_audio:
                confirmClearAudio(new SpaceSecondDialogCallback(this));
                break;
            case R.id.cache_program:
                confirmSwitchDownload(new SpaceThirdDialogCallback(this));
                break;
        }
    }

    final void openDownloadPage() {
        Intent intent = new Intent(this, LeboMain.class);
        intent.setAction("com.baidu.music.lebo.SHOW_DOWNLOAD_VIEW");
        // With SINGLE_TOP and CLEAR_TOP together, an existing LeboMain in the task is brought
        // forward with the activities above it removed. That instance receives this intent through
        // onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("default_tab", 1);
        startActivity(intent);
    }

    private void confirmClearImage(AlertDialogCallback callback) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        // Argument order is title, message, cancel label, confirm label. Only the message differs
        // from confirmClearAudio.
        fragment.setTexts(getResources().getString(R.string.attention),
                getResources().getString(R.string.alert_msg_clear_image_cache),
                getResources().getString(R.string.lebo_cancel),
                getResources().getString(R.string.lebo_sure));
        fragment.setListener(callback);
        fragment.showDialog(this);
    }

    private void confirmClearAudio(AlertDialogCallback callback) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setTexts(getResources().getString(R.string.attention),
                getResources().getString(R.string.alert_msg_clear_audio_cache),
                getResources().getString(R.string.lebo_cancel),
                getResources().getString(R.string.lebo_sure));
        fragment.setListener(callback);
        fragment.showDialog(this);
    }

    private void confirmSwitchDownload(AlertDialogCallback callback) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        // Uses the settings title instead of the attention title used by the two clearing dialogs.
        fragment.setTexts(getResources().getString(R.string.alert_title_setting),
                getResources().getString(R.string.alert_msg_switch_downmanager_page),
                getResources().getString(R.string.lebo_cancel),
                getResources().getString(R.string.lebo_sure));
        fragment.setListener(callback);
        fragment.showDialog(this);
    }

    private void showCacheSpace(SettingsItemView view, float size) {
        // size有可能为负数,所以要设一个最小值
        if (size < 0) {
            size = 0;
        }
        // The size is formatted as Float text, so 3.0f fills the resource's placeholder as "3.0".
        view.setResultLabel(
            String.format(getResources().getString(
                    R.string.lebo_settings_cache_space_display), size + ""), false);
    }

    public void clearImageCache() {
        // Clears using the image config, and completion is reported to
        // SpaceImageCacheClearCallback.
        CacheManager.clearCache(CacheManager.getInstance().imageConfig(), new SpaceImageCacheClearCallback(this));
    }

    public void clearAudioCache() {
        // Clears using the audio config, and completion is reported to
        // SpaceAudioCacheClearCallback.
        CacheManager.clearCache(CacheManager.getInstance().audioConfig(), new SpaceAudioCacheClearCallback(this));
    }
}
