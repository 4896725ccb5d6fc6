/*
 * Names the connection kinds, wifi plus four mobile variants, each tied to a wire number from 0 to
 * 4. getNumber() returns the stored number and forNumber() reverses it, so
 * forNumber(t.getNumber()) gives back t for each constant.
 */
package com.chat.message;

public enum NetworkType {
    WIFI(0, 0),
    MOBILE_UNKNOWN(1, 1),
    MOBILE_TSG(2, 2),
    MOBILE_TTG(3, 3),
    MOBILE_TFG(4, 4),;


    public static final int WIFI_VALUE = 0;
    public static final int MOBILE_UNKNOWN_VALUE = 1;
    public static final int MOBILE_TSG_VALUE = 2;
    public static final int MOBILE_TTG_VALUE = 3;
    public static final int MOBILE_TFG_VALUE = 4;


    public final int getNumber() {
        return value;
    }

    /**
     * Numbers outside 0 to 4, such as 5 or -1, give null, so callers must check the result before
     * using it.
     */
    public static NetworkType forNumber(int value) {
        switch (value) {
            case 0:
                return WIFI;
            case 1:
                return MOBILE_UNKNOWN;
            case 2:
                return MOBILE_TSG;
            case 3:
                return MOBILE_TTG;
            case 4:
                return MOBILE_TFG;
            default:
                return null;
        }
    }

    private static com.a.a.m<NetworkType> valueMap = new ErrorKindMap();

    private final int value;

    private NetworkType(int index, int value) {
        this.value = value;
    }


}
