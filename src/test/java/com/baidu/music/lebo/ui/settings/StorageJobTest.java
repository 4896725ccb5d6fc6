package com.baidu.music.lebo.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.config.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StorageJobTest extends MenuJobTest {

    private static void awaitLabel(TextView label, String text) throws InterruptedException {
        for (int i = 0; i < 500 && !text.equals(label.getText().toString()); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(text, label.getText().toString());
    }

    @Test
    public void theImageCacheShownInTheStorageScreenIsClearedOnConfirmation() throws Exception {
        File picture = new File(StoragePaths.imageDir, "cover");
        picture.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[1024 * 1024]);
        out.close();

        moreMenu(3);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, nextStarted()).setup().get();
        tapRow(settings.findViewById(R.id.space_layout));
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(SpaceSettingsActivity.class.getName(), opened.getComponent().getClassName());
        SpaceSettingsActivity screen = Robolectric.buildActivity(SpaceSettingsActivity.class, opened).setup().get();
        View row = screen.findViewById(R.id.cache_image);
        TextView size = (TextView) row.findViewById(R.id.itemResult);
        awaitLabel(size, "1.0M");

        tapRow(row);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.right).performClick();
        awaitLabel(size, "0.0M");
        assertFalse(picture.exists());
    }
}
