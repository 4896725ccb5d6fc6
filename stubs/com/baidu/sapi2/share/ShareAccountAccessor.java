// Stand-in for the account SDK's hook through which shared sign-in data is read and written on an account.
package com.baidu.sapi2.share;

import com.baidu.sapi2.SapiAccount;

public abstract class ShareAccountAccessor {
    protected abstract String getPrimaryShareData(SapiAccount account);

    protected abstract void setPrimaryShareData(SapiAccount account, String primaryShareData);

    protected abstract String getSecondaryShareData(SapiAccount account);

    protected abstract void setSecondaryShareData(SapiAccount account, String secondaryShareData);

    protected abstract String getExtraShareData(SapiAccount account);

    protected abstract void setExtraShareData(SapiAccount account, String extraShareData);

    protected abstract void copyFrom(SapiAccount to, SapiAccount from);
}
