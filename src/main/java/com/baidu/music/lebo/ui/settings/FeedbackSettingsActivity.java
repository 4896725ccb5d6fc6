/*
 * Collects feedback text, capped at 500 by FeedBackLimitView, and a contact string. The submit
 * button first uploads logs, then validates and sends the feedback. The text sent is the user's
 * feedback, two tabs, then a device summary built from network type, package, version,
 * manufacturer, model, screen size and device ID. A failed check shows a short toast and leaves
 * the screen open; only a successful send closes it.
 */
package com.baidu.music.lebo.ui.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.music.common.utils.AppInfo;
import com.baidu.music.common.utils.DisplayUtils;
import com.baidu.music.common.utils.FeedbackLogUploader;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.SystemInfo;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackActivity;
import com.baidu.music.lebo.ui.view.settings.FeedBackLimitView;

public class FeedbackSettingsActivity extends AbstractSlidingBackActivity implements View.OnClickListener {
    private static final String TAG = FeedbackSettingsActivity.class.getSimpleName();
    private FeedBackLimitView feedbackLimitView;
    private EditText contactInput;
    private TextView submitButton;
    private ScrollView parentScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.activity_settings_feedback);
        View backButton = findViewById(R.id.back);
        // The back listener is attached only when the layout actually has an R.id.back view.
        if (backButton != null)
            backButton.setOnClickListener(new FeedbackClickListener(this));
        initViews();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // The log upload runs before validation, so it happens even when the form is then
            // rejected with a toast.
            case R.id.do_feedback:
                uploadLog();
                submitFeedback();
                break;
            default:
                break;
        }
    }

    private void initViews() {
        parentScrollView = (ScrollView) findViewById(R.id.parent_scroll);
        submitButton = (TextView) findViewById(R.id.do_feedback);
        contactInput = (EditText) findViewById(R.id.contact);
        submitButton.setOnClickListener(this);
        feedbackLimitView = (FeedBackLimitView) findViewById(R.id.feedbackLimit);
        feedbackLimitView.setTotalWordsLimit(500);
        feedbackLimitView.setParentScrollView(parentScrollView);
    }

    private void submitFeedback() {
        String feedback = feedbackLimitView.getInputText();
        String contactInfo = contactInput.getEditableText().toString();
        // Checks run in order: empty feedback, empty contact, then no network. Only the first
        // failing check shows its toast.
        if (feedback == null || feedback.equals(""))
            (Toast.makeText(this, "\u8BF7\u586B\u5199\u53CD\u9988\u5185\u5BB9", Toast.LENGTH_SHORT)).show();
        else if (contactInfo == null || contactInfo.equals(""))
            (Toast.makeText(this, "\u8BF7\u586B\u5199\u8054\u7CFB\u65B9\u5F0F", Toast.LENGTH_SHORT)).show();
        else if (NetworkUtils.isNetworkConnected(this)) {
            String deviceInfo = buildDeviceInfo();
            // The request is sent with null as its third argument, and the toast and finish()
            // follow at once without waiting for any result.
            ApiRequests.sendFeedback((new StringBuilder()).append(feedback).append("\t\t").append(deviceInfo).toString(),
                    contactInfo, null);
            (Toast.makeText(this, "\u5DF2\u7ECF\u6536\u5230\u53CD\u9988\uFF0C\u6211\u4EEC\u4F1A\u5C3D\u5FEB\u5904\u7406", Toast.LENGTH_SHORT)).show();
            finish();
        } else
            (Toast.makeText(this, "\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25,\u8BF7\u68C0\u67E5\u7F51\u7EDC", Toast.LENGTH_SHORT)).show();
    }

    private String buildDeviceInfo() {
        String versionName = AppInfo.getCurrentVersionName();
        // androidVersion actually holds Build.MANUFACTURER and is printed under the fourth label
        // below.
        String androidVersion = android.os.Build.MANUFACTURER;
        String androidModel = android.os.Build.MODEL;
        // Width and height joined by an asterisk, for example 1080*1920.
        String screenRetio = (new StringBuilder()).append(DisplayUtils.getScreenWidth(this)).append("*").append
                (DisplayUtils.getScreenHeight(this)).toString();
        String cuid = SystemInfo.getBaiduDeviceId();
        String net = "";
        // Wi-Fi is checked first. Otherwise getNetworkType 3 is labelled "2G", 4 is labelled "3G",
        // and any other value becomes "mobile".
        if (NetworkUtils.isWifi(this)) {
            net = "WIFI";
        } else {
            int netType = NetworkUtils.getNetworkType(this);
            if (netType == 3) {
                net = "2G";
            } else if (netType == 4) {
                net = "3G";
            } else {
                net = "mobile";
            }
        }
        // Each field is a label, its value and two tabs, except the final CUID field, which ends
        // with one tab.
        String deviceInfo = (new StringBuilder()).append("网络类型：").append(net).append("\t\t").toString();
        deviceInfo += "包名：com.baidu.music.lebo\t\t";
        deviceInfo += (new StringBuilder()).append("版本号：").append(versionName).append("\t\t").toString();
        deviceInfo += (new StringBuilder()).append("手机品牌：").append(androidVersion).append("\t\t").toString();
        deviceInfo += (new StringBuilder()).append("手机型号：").append(androidModel).append("\t\t").toString();
        deviceInfo += (new StringBuilder()).append("分辨率：").append(screenRetio).append("\t\t").toString();
        deviceInfo += (new StringBuilder()).append("CUID：").append(cuid).append("\t").toString();
        return deviceInfo;
    }

    final void uploadLog() {
        FeedbackLogUploader.upload(this);
    }
}
