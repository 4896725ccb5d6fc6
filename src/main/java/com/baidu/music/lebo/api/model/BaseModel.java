/*
 * Base of the result classes, holding errno and err_message; each subclass adds its own payload,
 * usually under the data key.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("serial")
public class BaseModel implements Serializable {
    private static final long serialVersionUID = 439307792615586420L;

    /**
     * 返回错误码
     */
    @SerializedName("errno")
    public int errno = 0;

    @SerializedName("err_message")
    public String errmsg = "";

    /**
     * Because errno starts at 0, a response with no errno key also counts as a success.
     */
    public boolean isSuccess() {
        return this.errno == 0;
    }

}
