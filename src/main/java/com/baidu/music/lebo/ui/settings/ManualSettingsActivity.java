/*
 * Shows a fixed manual layout with no title bar; its only behaviour is the back button bound by
 * BackButtonHelper.
 */
package com.baidu.music.lebo.ui.settings;

import android.os.Bundle;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackActivity;

public class ManualSettingsActivity  extends AbstractSlidingBackActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.activity_settings_manual);
        BackButtonHelper.bindBackButton(this);
    }
}
