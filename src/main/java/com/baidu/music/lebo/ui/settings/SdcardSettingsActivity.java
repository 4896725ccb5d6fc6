/*
 * Lets the user choose which of up to two storage volumes receives downloads. onCreate asks
 * StorageManager for the volume paths and shows a row for each usable volume with its free and
 * total size and target folder. It then ticks the row that matches the saved download directory.
 * Row clicks go to the two option listeners, and saveSdcardPath stores a new directory in
 * AppSettings and StoragePaths, then schedules a delayed refresh. The package-visible fields let
 * those listeners and the refresh task, each given this activity, read and change this state.
 */
package com.baidu.music.lebo.ui.settings;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.music.common.log.Logger;
import com.baidu.music.common.utils.AppInfo;
import com.baidu.music.common.utils.SystemInfo;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackActivity;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.logic.config.StoragePaths;

import java.io.File;
import java.lang.reflect.Method;

public class SdcardSettingsActivity extends AbstractSlidingBackActivity {
    /**
     * Set to true, together with pendingContext, just before the delayed refresh is posted.
     */
    boolean refreshRequested;
    android.content.Context pendingContext;
    private View sdcardOneView;
    private View sdcardTwoView;
    private TextView sdcardOneCapability;
    private TextView sdcardTwoCapability;
    TextView sdcardOneDir;
    TextView sdcardTwoDir;
    CheckBox sdcardOneSelect;
    CheckBox sdcardTwoSelect;
    String sdcardOneName;
    String sdcardTwoName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.activity_settings_sdcard);
        BackButtonHelper.bindBackButton(this);
        if (SystemInfo.isKitKatOrHigher()) {
            // makes the system create the app's private folders on every volume
            getExternalFilesDirs(null);
        }
        sdcardOneView = (View) findView(R.id.sdcard_one);
        sdcardTwoView = (View) findView(R.id.sdcard_two);
        sdcardOneCapability = (TextView) findView(R.id.sdcard_one_capability);
        sdcardTwoCapability = (TextView) findView(R.id.sdcard_two_capability);
        sdcardOneDir = (TextView) findView(R.id.sdcard_one_dir);
        sdcardTwoDir = (TextView) findView(R.id.sdcard_two_dir);
        sdcardOneSelect = (CheckBox) findView(R.id.sdcard_one_select);
        sdcardTwoSelect = (CheckBox) findView(R.id.sdcard_two_select);
        // Kept in the package-visible storagePaths field, so code outside onCreate sees the same
        // list.
        storagePaths = getStoragePaths();
        // The first slot is hidden when there is no path, the path contains "/data", or StatFs
        // reports no blocks (getBlockCount also gives 0 on error). The checks short-circuit, so
        // storagePaths[0] is read only when the array has an element.
        if (storagePaths == null || storagePaths.length == 0 || storagePaths[0].contains("/data") || getBlockCount
                (storagePaths[0]) <= 0L) {
            sdcardOneView.setVisibility(View.GONE);
        } else {
            sdcardOneName = "存储卡1";
            // The label is the card name followed by free and total size in parentheses, separated
            // by a slash, each in GiB with one decimal.
            sdcardOneCapability.setText((new StringBuilder()).append(sdcardOneName).append("(").append
                    (formatAvailableSize(storagePaths[0])).append("/").append(formatTotalSize(storagePaths[0])).append
                    (")").toString());
            sdcardOneDir.setText((new StringBuilder()).append("文件路径: ").append(storagePaths[0]).append("/BaiduLebo"
            ).toString());
        }
        // Same rules for the second slot, which also needs at least two paths.
        if (storagePaths == null || storagePaths.length <= 1 || storagePaths[1].contains("/data") || getBlockCount
                (storagePaths[1]) <= 0L) {
            sdcardTwoView.setVisibility(View.GONE);
        } else {
            sdcardTwoName = "存储卡2";
            sdcardTwoCapability.setText((new StringBuilder()).append(sdcardTwoName).append("(").append
                    (formatAvailableSize(storagePaths[1])).append("/").append(formatTotalSize(storagePaths[1])).append
                    (")").toString());
            sdcardTwoDir.setText((new StringBuilder()).append("文件路径: ").append(storagePaths[1]).append("/BaiduLebo"
            ).toString());
        }
        sdcardOneView.setOnClickListener(new SdcardFirstOptionClickListener(this));
        sdcardTwoView.setOnClickListener(new SdcardSecondOptionClickListener(this));
        // The saved directory is compared, ignoring case, with each volume path plus separator
        // plus the fixed folder name. If both match, the second check runs last and wins.
        String s = AppSettings.getInstance().getDownloadDir();
        if (storagePaths != null && storagePaths.length > 0 && s.equalsIgnoreCase((new StringBuilder()).append(storagePaths[0]).append(
                File.separator).append("BaiduLebo").toString())) {
            sdcardOneSelect.setChecked(true);
            sdcardTwoSelect.setChecked(false);
        }
        if (storagePaths != null && storagePaths.length > 1 && s.equalsIgnoreCase((new StringBuilder()).append(storagePaths[1]).append(
                File.separator).append("BaiduLebo").toString())) {
            sdcardOneSelect.setChecked(false);
            sdcardTwoSelect.setChecked(true);
        }
        // From KitKat on, a directory inside the app's own /Android/data folder is matched by path
        // prefix instead. The full saved path then replaces the default folder text of the
        // matching row.
        String s1 = (new StringBuilder()).append("/Android/data/").append(AppInfo.getPackageName()).toString();
        if (SystemInfo.isKitKatOrHigher() && storagePaths != null && s.contains(s1)) {
            if (s.startsWith(storagePaths[0])) {
                sdcardOneSelect.setChecked(true);
                sdcardTwoSelect.setChecked(false);
            }
            if (storagePaths.length > 1 && s.startsWith(storagePaths[1])) {
                sdcardOneSelect.setChecked(false);
                sdcardTwoSelect.setChecked(true);
            }
            if (s.contains(storagePaths[0])) {
                sdcardOneDir.setText((new StringBuilder()).append("文件路径: ").append(s).toString());
            }
            if (storagePaths.length > 1 && s.contains(storagePaths[1])) {
                sdcardTwoDir.setText((new StringBuilder()).append("文件路径: ").append(s).toString());
            }
        }
    }

    /**
     * Returns the root plus "/Android/data/" plus the package name, and creates that directory if
     * it is missing. The path is returned whether or not creation succeeds.
     */
    final String getAppDataDir(String s) {
        String s1 = AppInfo.getPackageName();
        s = (new StringBuilder()).append(s).append("/Android/data").append(File.separator).append(s1).toString();
        File file = new File(s);
        if (!file.exists()) {
            file.mkdirs();
        }
        return s;
    }

    /**
     * Stores the full directory (root, separator, fixed folder), the root itself and the name s1
     * in AppSettings, and the same directory built with "/" in StoragePaths. Then it schedules the
     * refresh.
     */
    void saveSdcardPath(String s, String s1) {
        AppSettings.getInstance().setDownloadDir((new StringBuilder()).append(s).append(File.separator).append
                ("BaiduLebo").toString());
        AppSettings.getInstance().setDownloadDirSdcardRoot(s);
        AppSettings.getInstance().setDownloadDirName(s1);
        StoragePaths.setDownloadDir((new StringBuilder()).append(s).append("/BaiduLebo").toString());
        refreshAfterDelay();
        Logger.debug("Settings", "sdcardPathCh...");
    }

    /**
     * Below KitKat this returns true for any path; from KitKat on, it returns true only when s
     * equals the primary external storage path.
     */
    final boolean isInternalPath(String s) {
        String internalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (SystemInfo.isKitKatOrHigher() && !internalRoot.equals(s)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The flag and application context are set before posting, so SdcardDeferredRefreshTask can
     * read them when it runs 300 ms later on the calling thread's Handler.
     */
    private void refreshAfterDelay() {
        refreshRequested = true;
        pendingContext = getApplicationContext();
        (new Handler()).postDelayed(new SdcardDeferredRefreshTask(this), 300L);
    }

    /**
     * From API 11 the hidden getVolumePaths is tried, and any failure yields null. Before API 11
     * only primary storage is reported, and only when it is mounted. Callers must handle both null
     * and an empty array.
     */
    public String[] getStoragePaths() {
        if (Build.VERSION.SDK_INT >= 11) {
            StorageManager storageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
            Method method;
            String[] pathArr;
            // getVolumePaths is hidden, so it is called through reflection
            try {
                method = storageManager.getClass().getMethod("getVolumePaths");
            } catch (NoSuchMethodException e1) {
                method = null;
                e1.printStackTrace();
            }
            pathArr = null;
            if (method != null) {
                try {
                    pathArr = (String[]) method.invoke(storageManager);
                } catch (Exception e2) {
                    pathArr = null;
                    e2.printStackTrace();
                }
            }
            return pathArr;
        } else {
            if (Environment.getExternalStorageState().equals("mounted"))
                return new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()};
            else
                return null;
        }
    }

    /**
     * Unchecked generic cast: a wrong target type fails with ClassCastException at the assignment,
     * not here.
     */
    private <T> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * Null until onCreate runs, and also null when getStoragePaths finds nothing.
     */
    String[] storagePaths;

    /**
     * Returns 0 when StatFs throws, which onCreate treats as an unusable volume.
     */
    private long getBlockCount(String path) {
        long count = 0;
        try {
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();
            count = stat.getBlockCount();
        } catch (Exception e) {
            return count;
        }
        return count;
    }

    private String formatTotalSize(String path) {
        String size;
        try {
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();
            long blockCount = stat.getBlockCount();
            // Multiplied as long, then divided as double by 1024^3. For example, 7,864,320 blocks
            // of 4,096 bytes give 32,212,254,720 bytes, exactly 30 GiB, which is shown as 30.0
            // after the prefix.
            long totalSize = blockCount * blockSize;
            double totalSizeGB = (double) totalSize / (1024 * 1024 * 1024);
            size = String.format("总共%.1fG", totalSizeGB);
        } catch (Exception e) {
            // Any StatFs failure returns the "unknown" text instead of a number.
            size = String.format("总共未知");
        }
        return size;
    }

    private String formatAvailableSize(String path) {
        String size;
        try {
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Same arithmetic as formatTotalSize, but using the available blocks.
            long availableSize = availableBlocks * blockSize;
            double availableSizeGB = (double) availableSize / (1024 * 1024 * 1024);
            size = String.format("剩余%.1fG", availableSizeGB);
        } catch (Exception e) {
            size = String.format("剩余未知");
        }
        return size;
    }
}
