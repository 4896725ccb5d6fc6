/*
 * Connects ShareAccountAccessor to SapiAccount's fields, which this class can reach because it is
 * in the same package. Each getter and setter pair reads or writes one of the three share-data
 * strings directly. copyFrom does no copying itself and delegates to the target account's
 * mergeFrom.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.share.ShareAccountAccessor;

final class AccountFieldAccessor extends ShareAccountAccessor {

    @Override
    protected String getPrimaryShareData(SapiAccount account) {
        return account.primaryShareData;
    }

    @Override
    protected void setPrimaryShareData(SapiAccount account, String primaryShareData) {
        account.primaryShareData = primaryShareData;
    }

    @Override
    protected String getSecondaryShareData(SapiAccount account) {
        return account.secondaryShareData;
    }

    @Override
    protected void setSecondaryShareData(SapiAccount account, String secondaryShareData) {
        account.secondaryShareData = secondaryShareData;
    }

    @Override
    protected String getExtraShareData(SapiAccount account) {
        return account.extraShareData;
    }

    @Override
    protected void setExtraShareData(SapiAccount account, String extraShareData) {
        account.extraShareData = extraShareData;
    }

    @Override
    protected void copyFrom(SapiAccount to, SapiAccount from) {
        to.mergeFrom(from);
    }

}
