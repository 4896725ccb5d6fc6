// Stand-in for the account SDK's session record: the signed-in user's ids and ticket.
package com.baidu.sapi2;

import com.baidu.sapi2.utils.enums.SocialType;

import java.io.Serializable;

public class SapiAccount implements Serializable {
    private static final long serialVersionUID = 1L;

    public String uid;
    public String bduss;
    public String displayname;
    public String portrait;
    String primaryShareData;
    String secondaryShareData;
    String extraShareData;
    SocialType socialType;

    public SocialType getSocialType() {
        return socialType;
    }

    void mergeFrom(SapiAccount from) {
        uid = from.uid;
        bduss = from.bduss;
        displayname = from.displayname;
        portrait = from.portrait;
        primaryShareData = from.primaryShareData;
        secondaryShareData = from.secondaryShareData;
        extraShareData = from.extraShareData;
        socialType = from.socialType;
    }
}
