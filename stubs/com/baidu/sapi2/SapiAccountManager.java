// Stand-in for the account SDK's entry point: holds the configuration and the current session (none by default).
package com.baidu.sapi2;

public class SapiAccountManager {
    private static final SapiAccountManager instance = new SapiAccountManager();

    private SapiConfiguration configuration;
    private SapiAccount session;
    private final SapiAccountService accountService = new SapiAccountService(this);

    public static SapiAccountManager getInstance() {
        return instance;
    }

    public synchronized void init(SapiConfiguration configuration) {
        this.configuration = configuration;
    }

    public synchronized SapiConfiguration getSapiConfiguration() {
        return configuration;
    }

    public synchronized boolean isLogin() {
        return session != null;
    }

    public synchronized SapiAccount getSession() {
        return session;
    }

    /** Makes the given account the current session (what a completed sign-in does). */
    public synchronized void validate(SapiAccount account) {
        session = account;
    }

    public synchronized void logout() {
        session = null;
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }
}
