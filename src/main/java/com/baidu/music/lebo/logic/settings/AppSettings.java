/*
 * Wraps the "settings" SharedPreferences file as a process-wide singleton with typed getters and
 * setters for playback, download, push, first-use and shutdown-timer values. Each getter supplies
 * its own default when the key was never written. The instance is built from the application
 * context on the first getInstance call and keeps one Editor, so each setter stages a value and
 * then writes it with commit, which is synchronous, or apply, which is asynchronous. The User
 * object is kept outside the preferences, as a serialized file in the app's files directory;
 * UserInfoSaveTask writes it on a disk job and loadUserInfo reads it back. setHasNewDownload also
 * asks the main fragment to refresh.
 */
package com.baidu.music.lebo.logic.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.baidu.music.lebo.logic.config.StoragePaths;
import com.baidu.music.common.task.DiskJobExecutor;
import com.baidu.music.common.utils.FileUtils;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.api.model.User;
import com.baidu.music.lebo.ui.MainFragment;

import java.io.File;

public class AppSettings {
    private static final String TAG = AppSettings.class.getSimpleName();
    private static AppSettings instance;
    /**
     * 播放列表的显示类型1
     */
    public static int PLAYLIST_TYPE_1 = 1;
    /**
     * 播放列表的显示类型2
     */
    public static int PLAYLIST_TYPE_2 = 2;
    /**
     * Read side of the same "settings" file that the shared editor below writes to.
     */
    private SharedPreferences preferences;
    /**
     * Created once and shared by every setter, so values staged on it are written together by
     * whichever commit or apply runs next.
     */
    private SharedPreferences.Editor editor;
    private final String PUSH_TOKEN_KEY = "key_push_token";
    /**
     * File name under dataPath; UserInfoSaveTask writes the same name as its own literal, so the
     * two must change together or loadUserInfo will read a different file.
     */
    private final String USER_INFO_FILE = "config_user_info.ser";
    /**
     * Absolute path of the app's files directory, set by the constructor and read by
     * UserInfoSaveTask from the same package.
     */
    String dataPath = "";

    /**
     * Goes through the synchronized createInstance, so the first caller on any thread builds the
     * single instance.
     */
    public static AppSettings getInstance() {
        return createInstance(LeboApplication.getAppContext());
    }

    /**
     *
     * <p>
     * Title: registerPreferenceListener
     * <p>
     * Description: 注册接口
     *
     * @param listener
     */
    public void registerPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // The listener is called for changes to any key in the settings file, including writes
        // made by the setters here.
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     *
     * <p>
     * Title: setHasNewVersion
     * <p>
     * Description: 设置是否有新的软件
     */
    public void setHasNewVersion(boolean isNew) {
        // Uses apply, which updates memory at once and writes to disk in the background, unlike
        // the commit used by most other setters.
        editor.putBoolean("has_new_version", isNew);
        editor.apply();
    }

    /**
     *
     * <p>
     * Title: saveDownloadSoftInfo
     * <p>
     * Description: 保存软件下载的相关信息
     *
     * @param spreadId
     * @param isDownApp
     */
    public void saveDownloadSoftInfo(String spreadId, boolean isDownApp) {
        // Records the version code running now, so consumeUpgradeFlag can later tell a newer
        // install apart from the build that started the download.
        editor.putInt("app_now_version", LeboApplication.getVersionCode());
        editor.putBoolean("app_down_soft_app", isDownApp);
        editor.putString("app_down_soft_spreadid", spreadId);
        editor.apply();
    }

    /**
     *
     * <p>
     * Title: consumeUpgradeFlag
     * <p>
     * Description: 消耗掉自动更新的标记
     *
     * @return
     */
    public boolean consumeUpgradeFlag() {
        // Returns true at most once per upgrade: only with a network, only when the download flag
        // is set, and only when the installed version is greater than a stored version that is
        // positive. Example: stored 120, flag true, running 121 stores 121, clears the flag and
        // returns true; a second call then finds the flag false and returns false.
        if (NetworkUtils.isNetworkAvailable(LeboApplication.getAppContext())) {// 有网络才去读取
            int nowVersionCode = LeboApplication.getVersionCode();
            int lastRunVersionCode = preferences.getInt("app_now_version", -1);
            boolean hassetUpFlag = preferences.getBoolean("app_down_soft_app", false);
            // The check lastRunVersionCode > 0 excludes the -1 default that is read when
            // saveDownloadSoftInfo was never called.
            if (hassetUpFlag && (nowVersionCode > lastRunVersionCode) && lastRunVersionCode > 0) {// 保存了自动升级的标志
                // 不等于，要大于
                editor.putInt("app_now_version", nowVersionCode);
                editor.putBoolean("app_down_soft_app", false);
                editor.apply();
                return true;
            }
        }
        return false;
    }

    /**
     * 获得推广软件的spreadId
     */
    public String getDownSoftSpreadId() {
        // Returns the empty string when no download info was saved.
        return preferences.getString("app_down_soft_spreadid", "");
    }

    /**
     *
     * <p>
     * Title: setUse3gPlaying
     * <p>
     * Description: 3G播放的值进行设置
     *
     * @param value
     */
    public void setUse3gPlaying(boolean value) {
        editor.putBoolean("use_3g_playing", value);
        // commit writes synchronously on the calling thread, so the value is on disk when this
        // call returns.
        editor.commit();
    }

    /**
     * 3G下播放
     *
     * @return
     */
    public boolean isUse3gPlaying() {
        // Defaults to false until setUse3gPlaying stores true.
        return preferences.getBoolean("use_3g_playing", false);
    }

    /**
     *
     * <p>
     * Title: setUse3gDownloading
     * <p>
     * Description: 3G下载的值设置进去
     *
     * @param value
     */
    public void setUse3gDownloading(boolean value) {
        editor.putBoolean("use_3g_downloading", value);
        editor.commit();
    }

    /**
     * 是否写入分类文件
     *
     * @return
     */
    public boolean isPostCategorys() {
        // Defaults to false until setPostCategorys stores true.
        return preferences.getBoolean("post_categorys", false);
    }

    /**
     * 修改分类文件的上传标志
     *
     * @param post
     */
    public void setPostCategorys(boolean post) {
        editor.putBoolean("post_categorys", post);
        editor.commit();
    }

    /**
     * 3G下载
     *
     * @return
     */
    public boolean isUse3gDownloading() {
        // Defaults to false until setUse3gDownloading stores true.
        return preferences.getBoolean("use_3g_downloading", false);
    }

    /**
     * 定时关闭的设置项
     * <p>
     * Title: setShutdownSetIndex
     *
     * @param v
     */
    public void setShutdownSetIndex(int v) {
        // Stores the index of the chosen timer option; 0 is both the default when unset and the
        // value resetShutdownSetIndex writes.
        editor.putInt("key_shutdown_set_index", v);
        editor.commit();
    }

    public int getShutdownSetIndex() {
        return preferences.getInt("key_shutdown_set_index", 0);
    }

    public void resetShutdownSetIndex() {
        // Called from ShutdownController.resetShutdownSetting to put the stored timer option back
        // to 0.
        setShutdownSetIndex(0);
    }

    /**
     *
     * <p>
     * Title: setAutoDownloadSubscribe
     * <p>
     * Description: 自动下载订阅
     */
    public void setAutoDownloadSubscribe(boolean value) {
        editor.putBoolean("auto_download_subscribe", value);
        editor.commit();
    }

    /**
     *
     * <p>
     * Title: isAutoDownloadSubscribe
     * <p>
     * Description:自动下载订阅
     *
     * @return
     */
    public boolean isAutoDownloadSubscribe() {
        // Defaults to false, so automatic download of subscriptions stays off until it is set.
        return preferences.getBoolean("auto_download_subscribe", false);
    }

    /**
     *
     * <p>
     * Title: setReceivePushMsg
     * <p>
     * Description: 设置是否收取推送
     *
     * @param value
     */
    public void setReceivePushMsg(boolean value) {
        editor.putBoolean("receive_pushmsg", value);
        editor.commit();
    }

    /**
     *
     * <p>
     * Title: isReceivePushMsg
     * <p>
     * Description:是否收取推送
     *
     * @return
     */
    public boolean isReceivePushMsg() {
        // Defaults to true, so push messages are received until this is set to false.
        return preferences.getBoolean("receive_pushmsg", true);
    }

    /**
     *
     * <p>
     * Title: setLastPlayedTrackId
     * <p>
     * Description:上次播放的节目id
     *
     * @param id
     */
    public void setLastPlayedTrackId(String id) {
        editor.putString("last_played_track_id", id);
        editor.commit();
    }

    /**
     *
     * <p>
     * Title: getLastPlayedTrackId
     * <p>
     * Description:获取上次播放的节目id
     *
     * @return
     */
    public String getLastPlayedTrackId() {
        // Returns the empty string when no track was saved.
        return preferences.getString("last_played_track_id", "");
    }

    /**
     *
     * <p>
     * Title: setLastPlayedTrackPosition
     * <p>
     * Description:上次播放的节目播放位置
     *
     * @param position
     */
    public void setLastPlayedTrackPosition(long position) {
        editor.putLong("last_played_track_position", position);
        editor.commit();
    }

    /**
     *
     * <p>
     * Title: getLastPlayedTrackPosition
     * <p>
     * Description:获取上次播放的节目播放位置
     *
     * @return
     */
    public long getLastPlayedTrackPosition() {
        // Returns 0 when no position was saved.
        return preferences.getLong("last_played_track_position", 0);
    }

    /**
     * 设置最近下载的标记
     *
     * @param isNew
     */
    public void setHasNewDownload(boolean isNew) {
        editor.putBoolean("has_new_download", isNew);
        // The commit runs before the refresh so the main fragment reads the new value when it
        // updates.
        editor.commit();
        refreshMainFragment();
    }

    private void refreshMainFragment() {
        MainFragment fragment = MainFragment.getInstance();
        // MainFragment.getInstance can return null, and the refresh is then skipped.
        if (fragment != null) {
            fragment.scheduleUpdate();
        }
    }

    /**
     * 是否有新下载的内容存在
     *
     * @return
     */
    public boolean isHasNewDownload() {
        return preferences.getBoolean("has_new_download", false);
    }

    /**
     * 设置是否访问分类的标记
     *
     * @param isNew
     */
    public void setHasVisitedCategory(boolean isNew) {
        editor.putBoolean("has_visited_category", isNew);
        editor.commit();
    }

    /**
     * 是否有访问分类的标记
     *
     * @return
     */
    public boolean isHasVisitedCategory() {
        // Defaults to false, while has_visited_add_category below defaults to true.
        return preferences.getBoolean("has_visited_category", false);
    }

    /**
     *
     * <p>
     * Title: setFirstUse
     * <p>
     * Description:设置首次使用的标志
     *
     * @param value
     */
    public void setFirstUse(boolean value) {
        editor.putBoolean("key_is_first_use", value);
        editor.commit();
    }

    /**
     *
     * <p>
     * Title: isFirstUse
     * <p>
     * Description:判断是否首次使用
     *
     * @return
     */
    public boolean isFirstUse() {
        // Defaults to true until setFirstUse(false) is called.
        return preferences.getBoolean("key_is_first_use", true);
    }

    /**
     * <p>
     * Title: setDownloadDir
     * <p>
     * Description:设置下载节目的目录
     *
     * @param dir
     */
    public void setDownloadDir(String dir) {
        editor.putString("download_dir", dir);
        editor.commit();
    }

    /**
     * 获取下载目录
     * <p>
     * Title: getDownloadDir
     *
     * @return
     */
    public String getDownloadDir() {
        String floatDir = StoragePaths.rootDir;

        // Falls back to StoragePaths.rootDir when nothing was saved: like a chosen
        // "<volume>/BaiduLebo", the folder that holds "download". The default is
        // not written back.
        return preferences.getString("download_dir", floatDir);
    }

    public void setDownloadDirSdcardRoot(String root) {
        editor.putString("download_dir_sdcard_root", root);
        editor.commit();
    }

    public String getDownloadDirSdcardRoot() {
        // The external storage root is computed on every call, even when a saved value is returned
        // instead.
        String envPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        return preferences.getString("download_dir_sdcard_root", envPath);
    }

    public void setDownloadDirName(String name) {
        editor.putString("download_dir_name", name);
        editor.commit();
    }

    public String getDownloadDirName() {
        // Default label for the first storage card, used until setDownloadDirName stores another.
        return preferences.getString("download_dir_name", "存储卡1");
    }

    /**
     * 设置是否访问添加分类的标记
     *
     * @param isNew
     */
    public void setHasVisitedAddCategory(boolean isNew) {
        editor.putBoolean("has_visited_add_category", isNew);
        editor.commit();
    }

    /**
     * 是否有访问添加分类的标记
     *
     * @return
     */
    public boolean isHasVisitedAddCategory() {
        // Defaults to true, unlike has_visited_category, which defaults to false.
        return preferences.getBoolean("has_visited_add_category", true);
    }

    /**
     * 设置是否首次收藏专辑
     *
     * @param isNew
     */
    public void setFirstFavAlbum(boolean isNew) {
        editor.putBoolean("first_fav_album", isNew);
        editor.commit();
    }

    public boolean isFirstFavAlbum() {
        // Defaults to true until setFirstFavAlbum(false) is stored.
        return preferences.getBoolean("first_fav_album", true);
    }

    /**
     * 设置是否首次下载节目
     *
     * @param isNew
     */
    public void setFirstDownloadProgram(boolean isNew) {
        editor.putBoolean("first_download_program", isNew);
        editor.commit();
    }

    public boolean isFirstDownloadProgram() {
        // Defaults to true until setFirstDownloadProgram(false) is stored.
        return preferences.getBoolean("first_download_program", true);
    }

    /**
     * 设置播放后不再提示的标记
     *
     * @param isNew
     */
    public void setHasPlayedAndNoTips(boolean isNew) {
        editor.putBoolean("has_played_and_no_tips", isNew);
        editor.commit();
    }

    public boolean isHasPlayedAndNoTips() {
        // Defaults to true until setHasPlayedAndNoTips stores false.
        return preferences.getBoolean("has_played_and_no_tips", true);
    }

    public void setPlaylistType(int type) {
        editor.putInt("playlist_type", type);
        editor.commit();
    }

    public int getPlaylistType() {
        // Defaults to 2, the same value as PLAYLIST_TYPE_2.
        return preferences.getInt("playlist_type", 2);
    }

    private AppSettings(Context appContext) {
        // Called only from createInstance with the application context, so the singleton never
        // keeps an activity alive.
        dataPath = appContext.getFilesDir().getAbsolutePath();
        // MODE_PRIVATE limits access to the file to this app.
        preferences = appContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The editor is created once here and reused for every later write.
        editor = preferences.edit();
    }

    /**
     *
     * <p>
     * Title: savePushToken
     * <p>
     * Description:保存push token
     *
     * @param token
     */
    public void savePushToken(String token) {
        // Only the fact of saving is logged, not the token itself.
        LeboLogger.debug(TAG, "saved push token");
        editor.putString(PUSH_TOKEN_KEY, token);
        editor.commit();
    }

    public String getPushToken() {
        // Returns the empty string when no token has been saved.
        return preferences.getString(PUSH_TOKEN_KEY, "");
    }

    public void saveUserInfo(User user) {
        // A null user is ignored. Otherwise the write runs on DiskJobExecutor, so a loadUserInfo
        // call made right after this one may still read the earlier file.
        if (user != null) {
            DiskJobExecutor.execute(new UserInfoSaveTask(this, user));
        }
    }

    public User loadUserInfo() {
        // Reads back the file that UserInfoSaveTask writes; a null result is passed through, and
        // any other result is cast to User.
        Object stored = FileUtils.readObject(dataPath + File.separator + USER_INFO_FILE);
        return stored == null ? null : (User) stored;
    }

    /**
     * Synchronized so that two first callers cannot build two instances; getApplicationContext
     * keeps the singleton from holding a shorter-lived context.
     */
    private static synchronized AppSettings createInstance(Context appContext) {
        if (instance == null) {
            instance = new AppSettings(appContext.getApplicationContext());
        }
        return instance;
    }
}
