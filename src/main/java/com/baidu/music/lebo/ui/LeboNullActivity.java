/*
 * Shows nothing of its own: on creation it starts LeboMain and finishes itself at once.
 */
package com.baidu.music.lebo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.baidu.music.lebo.R;

public class LeboNullActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_null);

        startActivity(new Intent(this, LeboMain.class));
        this.finish();

    }

}
