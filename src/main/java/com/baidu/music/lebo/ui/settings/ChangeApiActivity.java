/*
 * Debug screen for switching the server base URL. Three buttons each pick an environment through
 * their own listener, and a checkbox seeded from DebugConfig.isDebugApiEnabled() marks whether the
 * choice is kept. showCurrentApi reads the URL that ApiEndpoints resolves right now and shows it
 * with an environment label. It is package-visible so code outside onCreate can refresh the text.
 */
package com.baidu.music.lebo.ui.settings;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiEndpoints;
import com.baidu.music.lebo.api.DebugConfig;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackActivity;

public class ChangeApiActivity extends AbstractSlidingBackActivity {

    /**
     * Package-visible DebugConfig singleton, fetched at construction, shared with the listeners
     * that receive this activity.
     */
    DebugConfig apiConfig;
    private TextView apiText;
    private CheckBox saveConfigCheckBox;

    public ChangeApiActivity() {
        apiConfig = DebugConfig.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.activity_settings_changeapi);
        BackButtonHelper.bindBackButton(this);
        apiText = (TextView) findViewById(R.id.api);
        ((Button) findViewById(R.id.online_api)).setOnClickListener(new OnlineModeClickListener(this));

        ((Button) findViewById(R.id.qa_api)).setOnClickListener(new QaModeClickListener(this));

        ((Button) findViewById(R.id.rd_api)).setOnClickListener(new RdModeClickListener(this));
        saveConfigCheckBox = (CheckBox) findViewById(R.id.save_config);
        // The checked state is set before the listener is attached, so this initial value does not
        // reach ApiCheckedChangeListener.
        saveConfigCheckBox.setChecked(apiConfig.isDebugApiEnabled());
        saveConfigCheckBox.setOnCheckedChangeListener(new ApiCheckedChangeListener(this));
        showCurrentApi();
    }

    final boolean isSaveConfigChecked() {
        return saveConfigCheckBox.isChecked();
    }

    final void showCurrentApi() {
        String showConfigString = "";
        // Known URLs are compared exactly, except the SDK one, which ignores case. An unknown URL
        // leaves the label empty, apart from the save prefix.
        String currentApi = ApiEndpoints.resolveBaseUrl();
        if (currentApi.equals("http://leboapi.music.example/leboapi"))
            showConfigString = (new StringBuilder()).append("线上环境：").append(currentApi).toString();
        else if (currentApi.equals("http://10.95.18.39:8015/leboapi"))
            showConfigString = (new StringBuilder()).append("测试环境：").append(currentApi).toString();
        else if (currentApi.equals("http://192.168.2.229:8088/leboapi"))
            showConfigString = (new StringBuilder()).append("开发环境：").append(currentApi).toString();
        else if (currentApi.equalsIgnoreCase("http://openapi.music.example/rest/2.0/lebo/leboapi"))
            showConfigString = (new StringBuilder()).append("SDK环境：").append(currentApi).toString();
        // When the box is checked, the save marker is put in front of whatever label was chosen
        // above, including an empty one.
        if (isSaveConfigChecked())
            showConfigString = (new StringBuilder()).append("【保存配置】").append(showConfigString).toString();
        apiText.setText(showConfigString);
    }
}
