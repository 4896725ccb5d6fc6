// Stand-in for the account SDK's configuration (product line, environment, social binding, SMS login switches).
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.Switch;

public class SapiConfiguration {
    public final Context context;
    public final String tpl;
    public final String version;
    public final String appKey;
    public final Domain environment;
    public final BindType socialBindType;
    public final SmsLoginConfig smsLoginConfig;
    public final boolean debug;

    SapiConfiguration(Builder b) {
        context = b.context;
        tpl = b.tpl;
        version = b.version;
        appKey = b.appKey;
        environment = b.environment;
        socialBindType = b.socialBindType;
        smsLoginConfig = b.smsLoginConfig;
        debug = b.debug;
    }

    public static class SmsLoginConfig {
        public final Switch login;
        public final Switch register;
        public final Switch bind;

        public SmsLoginConfig(Switch login, Switch register, Switch bind) {
            this.login = login;
            this.register = register;
            this.bind = bind;
        }
    }

    public static class Builder {
        Context context;
        String tpl;
        String version;
        String appKey;
        Domain environment = Domain.DOMAIN_ONLINE;
        BindType socialBindType = BindType.EXPLICIT;
        SmsLoginConfig smsLoginConfig;
        boolean debug;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setProductLineInfo(String tpl, String version, String appKey) {
            this.tpl = tpl;
            this.version = version;
            this.appKey = appKey;
            return this;
        }

        public Builder setRuntimeEnvironment(Domain environment) {
            this.environment = environment;
            return this;
        }

        public Builder setSocialBindType(BindType socialBindType) {
            this.socialBindType = socialBindType;
            return this;
        }

        public Builder smsLoginConfig(SmsLoginConfig config) {
            this.smsLoginConfig = config;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SapiConfiguration build() {
            return new SapiConfiguration(this);
        }
    }
}
