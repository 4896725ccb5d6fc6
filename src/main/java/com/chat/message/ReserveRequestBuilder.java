package com.chat.message;


/**
 * Builder of ReserveRequest: holds the field values and presence bits until build().
 */
public final class ReserveRequestBuilder extends com.a.a.k {
    private int bits;
    private int reserve;

    static ReserveRequestBuilder create() {
        return new ReserveRequestBuilder();
    }

    public ReserveRequest build() {
        return checked(buildPartial());
    }

    public ReserveRequest buildPartial() {
        ReserveRequest result = new ReserveRequest(this);
        result.reserve = reserve;
        result.bitField0 = bits;
        return result;
    }

}
