package com.chat.message;


/**
 * Builder of ReserveMessage: holds the field values and presence bits until build().
 */
public final class ReserveMessageBuilder extends com.a.a.k {
    private int bits;
    private int reserve;

    static ReserveMessageBuilder create() {
        return new ReserveMessageBuilder();
    }

    public ReserveMessage build() {
        return checked(buildPartial());
    }

    public ReserveMessage buildPartial() {
        ReserveMessage result = new ReserveMessage(this);
        result.reserve = reserve;
        result.bitField0 = bits;
        return result;
    }

}
