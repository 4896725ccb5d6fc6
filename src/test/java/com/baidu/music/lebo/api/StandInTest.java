package com.baidu.music.lebo.api;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.baidu.music.common.task.Job;
import com.baidu.music.lebo.AppBootstrap;
import com.baidu.music.lebo.AppConfigBuilder;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.logic.download.DownloadManager;
import com.baidu.music.lebo.logic.download.DownloadRequest;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import standin.ContentServer;

/**
 * Starts the app's core the way the application class does and the content stand-in on
 * 127.0.0.1; the JVM's proxy settings send every host the app names to it.
 */
public abstract class StandInTest {

    private static final String[] PROXY_KEYS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};

    protected Application app;
    protected ContentServer server;
    private SSLSocketFactory defaultSsl;

    @Before
    public void startStandIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppBootstrap.getInstance().init(new AppConfigBuilder().setDebugMode(false).setContext(app).build());
        SapiAccountManager.getInstance().logout();
        server = new ContentServer();
        server.start(0);
        String port = String.valueOf(server.getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        defaultSsl = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(server.clientContext().getSocketFactory());
    }

    @After
    public void stopStandIn() {
        server.stop();
        for (String key : PROXY_KEYS) {
            System.clearProperty(key);
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSsl);
        SapiAccountManager.getInstance().logout();
    }

    /** Queues a track's download as a page's download button does. */
    protected void queueDownload(String trackId, String trackName, String programId, String programName) {
        DownloadRequest request = new DownloadRequest();
        request.trackId = trackId;
        request.trackName = trackName;
        request.programId = programId;
        request.programName = programName;
        DownloadManager.getInstance(app).addDownloadTask(request);
    }

    /** What a completed sign-in leaves: a session of one of the stand-in's users. */
    protected void signIn(String uid) {
        SapiAccount account = new SapiAccount();
        account.uid = uid;
        account.bduss = "standin-bduss-" + uid;
        SapiAccountManager.getInstance().validate(account);
    }

    /** The device on Wi-Fi (no mobile-network prompt before playing or downloading). */
    protected void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The device on Wi-Fi with its card mounted, as a user who downloads has it. */
    protected void wifiWithCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        onWifi();
    }

    /** The stand-in's audio of these tracks as the device's media player knows it (three minutes each). */
    protected static void playable(long... ids) {
        for (long id : ids) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://audio.example/song/" + id + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
    }

    /** Collects what a screen's callback would get. */
    protected static class Answer<T extends BaseModel> implements DataCallback<T> {
        T model;
        int errorCode;
        String errorMessage;
        boolean done;

        @Override
        public void onDateGet(T entity) {
            model = entity;
            done = true;
        }

        @Override
        public void onError(int code, String message) {
            errorCode = code;
            errorMessage = message;
            done = true;
        }

        public T ok() {
            assertTrue("error " + errorCode + " " + errorMessage, model != null);
            return model;
        }
    }

    protected interface Call<T extends BaseModel> {
        Job start(DataCallback<T> callback);
    }

    /** Starts a request as a screen does and waits for what its callback gets. */
    protected static <T extends BaseModel> Answer<T> call(Call<T> call) throws InterruptedException {
        Answer<T> answer = new Answer<T>();
        return await(call.start(answer), answer);
    }

    /** Waits for the job, then lets the main thread deliver its result as it would in the app. */
    protected static <T extends BaseModel> Answer<T> await(Job job, Answer<T> answer) throws InterruptedException {
        for (int i = 0; i < 1000 && !answer.done; i++) {
            Thread.sleep(10);
            if (job.isFinished()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        if (!answer.done) {
            fail("no answer");
        }
        return answer;
    }
}
