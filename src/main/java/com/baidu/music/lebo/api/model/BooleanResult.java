/*
 * Response wrapper whose data key is a single boolean; it is false when the key is absent.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("serial")
public class BooleanResult extends BaseModel {
    private static final long serialVersionUID = -3837412333825940077L;

    @SerializedName("data")
    public boolean result;
}
