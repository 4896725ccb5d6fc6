package com.baidu.music.lebo.logic.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.music.lebo.logic.cache.policy.CacheClearListener;
import com.baidu.music.lebo.logic.cache.policy.CachePolicyConfig;
import com.baidu.music.lebo.logic.config.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanupTest {

    private static void write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
    }

    @Test
    public void theImageCacheShowsItsSizeInMegabytesAndClearingEmptiesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(StoragePaths.imageDir);
        // pictures that screens shown by earlier tests cached lie in the same folder: start from an empty one
        File[] earlier = dir.listFiles();
        for (int i = 0; earlier != null && i < earlier.length; i++) {
            earlier[i].delete();
        }
        write(new File(dir, "a"), 1536 * 1024);
        write(new File(dir, "b"), 1024 * 1024);
        // Files the image loader writes together share their modification time.
        new File(dir, "b").setLastModified(new File(dir, "a").lastModified());

        CacheManager cache = CacheManager.getInstance();
        CachePolicyConfig images = cache.imageConfig();
        assertEquals(2.5f, cache.getCacheSize(app, images.unit, 2, images), 0.001f);

        final List<String> events = new ArrayList<String>();
        CacheManager.clearCache(images, new CacheClearListener() {
            public void onClearStart() {
                events.add("start");
            }

            public void onClearSuccess() {
                events.add("success");
            }

            public void onClearFailed() {
                events.add("failed");
            }

            public void onClearFinished() {
                events.add("finished");
            }
        });
        for (int i = 0; i < 300 && !events.contains("finished"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("start", "success", "finished"), events);
        assertFalse(new File(dir, "a").exists());
        assertFalse(new File(dir, "b").exists());
        assertEquals(0f, cache.getCacheSize(app, images.unit, 2, images), 0.001f);
    }
}
