/*
 * Posts user feedback, an email and a text, through user/putSuggest and returns the
 * BooleanResultModel reply.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;

import java.net.URLEncoder;

final class SuggestRequest implements ApiRequest {

    final String email;

    final String content;

    SuggestRequest(String email, String content) {
        this.email = email;
        this.content = content;
    }

    @Override
    public BaseModel execute() {
        return postSuggest();
    }

    public BooleanResultModel postSuggest() {
        ApiRequest2<BooleanResultModel> request = new ApiRequest2<BooleanResultModel>("user",
                "putSuggest");

        // Both user strings are URL-encoded with the platform default charset before being added.
        request.addReplaceParam("str_email", URLEncoder.encode(email));
        request.addReplaceParam("str_content", URLEncoder.encode(content));
        // These version fields are fixed strings, not read from the device as buildRequest does
        // for sysver and clientver.
        request.addReplaceParam("versionData", "android");
        request.addReplaceParam("sysVersion", "4.0.0");
        request.addReplaceParam("mobileAppVersion", "1.0");

        return request.fetchWithCache(new BooleanResultModel(), -1);
    }
}
