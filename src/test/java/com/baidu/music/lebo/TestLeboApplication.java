package com.baidu.music.lebo;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Environment;
import android.os.Looper;
import android.os.storage.StorageManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;

import java.util.HashMap;
import java.util.Map;

/**
 * The application as the tests start it (Robolectric picks Test + the manifest's application
 * class): LeboApplication itself, plus the system's part in starting, binding and stopping the
 * app's own services. Robolectric records those calls but runs no service; here they run on the
 * main thread as the system would run them. Storage is a device's: the shared volume and a removable
 * card, each mounted and listed by the storage manager with 4 GB of which 2 GB are free.
 */
public class TestLeboApplication extends LeboApplication {

    @Override
    public void onCreate() {
        File shared = Environment.getExternalStorageDirectory();
        File card = new File(shared.getParentFile(), "sdcard1");
        card.mkdirs();
        ShadowStorageManager volumes = Shadow.extract(getSystemService(StorageManager.class));
        for (File root : new File[] {shared, card}) {
            ShadowStatFs.registerStats(root, 1 << 20, 1 << 19, 1 << 19);
            ShadowEnvironment.setExternalStorageState(root, Environment.MEDIA_MOUNTED);
            volumes.addStorageVolume(new StorageVolumeBuilder(root.getName(), root, root.getName(),
                    android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(root == shared)
                    .setIsRemovable(root == card).build());
        }
        super.onCreate();
    }

    private final Map<String, Service> running = new HashMap<String, Service>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private boolean own(Intent intent) {
        ComponentName c = intent.getComponent();
        return c != null && getPackageName().equals(c.getPackageName());
    }

    /** False once a later test's application has replaced this one: its process is gone. */
    private boolean alive() {
        return org.robolectric.RuntimeEnvironment.getActivityThread() != null
                && org.robolectric.RuntimeEnvironment.getApplication() == this;
    }

    private Service service(Intent intent) {
        String name = intent.getComponent().getClassName();
        Service s = running.get(name);
        if (s == null) {
            ServiceController<? extends Service> controller;
            try {
                controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // known before onCreate: create() runs the main looper, where a start or bind of the
            // same service may be waiting
            s = controller.get();
            running.put(name, s);
            controller.create();
        }
        return s;
    }

    @Override
    public ComponentName startService(final Intent intent) {
        ComponentName c = super.startService(intent);
        if (own(intent)) {
            main.post(new Runnable() {
                public void run() {
                    if (!alive()) {
                        return;
                    }
                    service(intent).onStartCommand(intent, 0, 1);
                }
            });
        }
        return c;
    }

    @Override
    public boolean bindService(final Intent intent, final ServiceConnection conn, int flags) {
        if (!own(intent)) {
            return super.bindService(intent, conn, flags);
        }
        main.post(new Runnable() {
            public void run() {
                if (!alive()) {
                    return;
                }
                IBinder binder = service(intent).onBind(intent);
                conn.onServiceConnected(intent.getComponent(), binder);
            }
        });
        return true;
    }

    @Override
    public boolean stopService(final Intent intent) {
        boolean stopped = super.stopService(intent);
        if (own(intent)) {
            main.post(new Runnable() {
                public void run() {
                    Service s = running.remove(intent.getComponent().getClassName());
                    if (s != null) {
                        s.onDestroy();
                    }
                }
            });
        }
        return stopped;
    }
}
