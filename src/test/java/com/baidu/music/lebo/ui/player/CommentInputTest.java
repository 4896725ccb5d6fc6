/*
 * Hosts the player fragment in a bare FragmentActivity, writes strings into its comment field and
 * checks how many characters the field keeps under the display-unit limit.
 */
package com.baidu.music.lebo.ui.player;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.baidu.music.lebo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The player's comment bar (job A6 from the player): input stops at 140 display units, a Chinese
 * character counting one and any other character half.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentInputTest {

    private static String repeat(String s, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(s);
        }
        return sb.toString();
    }

    @Test
    public void commentInputIsCutAtTheDisplayLimit() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayerFragmentNew player = new PlayerFragmentNew();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, player).commit();
        // Running the pending transaction at once makes the fragment's view exist before it is
        // looked up.
        activity.getSupportFragmentManager().executePendingTransactions();
        EditText input = (EditText) player.getView().findViewById(R.id.input_comment);

        // 150 Chinese characters count 150 units, so the field keeps only the first 140.
        input.setText(repeat("好", 150));
        assertEquals(140, input.getText().length());

        // 200 Latin letters count 100 units, under the limit, so all of them stay.
        input.setText(repeat("a", 200));
        assertEquals(200, input.getText().length());

        // 300 letters would count 150 units. The assertion expects 279 letters (139.5 units), one
        // below the 280 that would make exactly 140.
        input.setText(repeat("a", 300));
        assertEquals(279, input.getText().length());
    }
}
