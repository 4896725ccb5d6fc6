/*
 * Wraps the SAPI account SDK in an eagerly created singleton. The constructor configures
 * SapiAccountManager with the application context and initializes it, and the other methods read
 * login state and the current session from that manager. Session fields are read only after a
 * login check, so callers get null or empty strings when no one is logged in.
 */
package com.baidu.music.common.account;

import android.content.Context;

import com.baidu.music.push.util.AppContext;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.Switch;

public class SapiAccountHelper {

    /**
     * Created during class initialization, so the SDK is set up the first time any static member
     * of this class is touched.
     */
    private static final SapiAccountHelper instance = new SapiAccountHelper();
    
    private static String productLine = "YOUR_PRODUCT_LINE";
    private static String productVersion = "1";
    private static String appKey = "YOUR_SAPI_APP_KEY";
    private Context context;
    private int flag = 0;
    
    public static SapiAccountHelper getInstance() {
        return instance;
    }

    // 私有方法，单例
    private SapiAccountHelper() {
        init2();
    }

    public void init2() {
        context = AppContext.getContext();
        // the static fields are not yet assigned while the singleton is being built
        SapiConfiguration configuration = new SapiConfiguration.Builder(context)
                .setProductLineInfo("YOUR_PRODUCT_LINE", "1", "YOUR_SAPI_APP_KEY")
                .setRuntimeEnvironment(Domain.DOMAIN_ONLINE)
                .setSocialBindType(BindType.EXPLICIT)
                .smsLoginConfig(new SapiConfiguration.SmsLoginConfig(Switch.OFF, Switch.OFF, Switch.OFF))
                .debug(false)
                .build();
        // Runs from the constructor, so the manager is initialized before any method below can
        // query it.
        SapiAccountManager.getInstance().init(configuration);
    }

    public boolean isLoggedIn() {
        return SapiAccountManager.getInstance().isLogin();
    }

    public SapiAccount getSession2() {
        return isLoggedIn() ? SapiAccountManager.getInstance().getSession() : null;
    }
    
    public String getBduss() {
        // Returns an empty string rather than null when logged out, and getSession2 repeats the
        // login check.
        return isLoggedIn() ? getSession2().bduss : "";
    }
    
    public String getUid() {
        return isLoggedIn() ? getSession2().uid : "";
    }
}
