/*
 * Runs the update check through ApiClient.checkSuggestVersion over https to the local server,
 * using the socket factory that StandInTest installs from the server's client context.
 */
package com.baidu.music.lebo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.music.lebo.api.model.UpdateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** L1: the update check over https, as MainFragment starts it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends StandInTest {

    @Test
    public void aNewerVersionIsOfferedWithItsDownloadLink() throws Exception {
        // One-element arrays let the anonymous callback store results that the test thread reads
        // afterwards.
        final UpdateInfo[] got = new UpdateInfo[1];
        final int[] error = new int[1];
        ApiClient.checkSuggestVersion(app, null, new UpdateCallback<UpdateInfo>() {
            @Override
            public void onSuccess(UpdateInfo result) {
                got[0] = result;
            }

            @Override
            public void onError(int code, String msg) {
                error[0] = code;
            }
        });
        // Idles the main looper on every pass so a result posted there gets delivered; the loop
        // stops on success, on a non-zero error code, or after about ten seconds.
        for (int i = 0; i < 1000 && got[0] == null && error[0] == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, error[0]);
        assertEquals("2.0.0", got[0].getVersion());
        assertTrue(got[0].isOptionalUpdate());
        assertEquals("http://download.example/app-2.0.0.apk", got[0].decodeUrl(0));
    }
}
