// Stand-in for the account SDK's portrait upload callback.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SapiResult;

public abstract class SetPortraitCallback {
    public abstract void onStart();

    public abstract void onFinish();

    public abstract void onSuccess(SapiResult result);

    public abstract void onFailure(SapiResult result);

    public abstract void onBdussExpired(SapiResult result);
}
