/*
 * Lists result codes numbered 0 to 6, from SUCCESS through NO_BAIDU_UID, each carrying its wire
 * number. getNumber() reads the number back, and forNumber() converts a number to its constant.
 */
package com.chat.message;

public enum ResultCode {
    SUCCESS(0, 0),
    ERROR(1, 1),
    NOT_EXIST(2, 2),
    DISABLED(3, 3),//被禁用
    DISTURBED(4, 4),//免打扰
    ALREADY_HAVE(5, 5),
    NO_BAIDU_UID(6, 6),
    ;


    /**
     * These constants equal each code's getNumber() value, for example DISTURBED_VALUE is 4, so
     * they can serve as case labels where an enum constant cannot.
     */
    public static final int SUCCESS_VALUE = 0;
    public static final int ERROR_VALUE = 1;
    public static final int NOT_EXIST_VALUE = 2;
    public static final int DISABLED_VALUE = 3;
    public static final int DISTURBED_VALUE = 4;
    public static final int ALREADY_HAVE_VALUE = 5;
    public static final int NO_BAIDU_UID_VALUE = 6;


    public final int getNumber() {
        return value;
    }

    public static ResultCode forNumber(int value) {
        switch (value) {
            case 0:
                return SUCCESS;
            case 1:
                return ERROR;
            case 2:
                return NOT_EXIST;
            case 3:
                return DISABLED;
            case 4:
                return DISTURBED;
            case 5:
                return ALREADY_HAVE;
            case 6:
                return NO_BAIDU_UID;
            default:
                // Any number above 6 or below 0 yields null rather than ERROR, so the caller must
                // handle an unknown code.
                return null;
        }
    }

    private static com.a.a.m<ResultCode> valueMap = new ResultCodeMap();

    private final int value;

    /**
     * The index argument is not kept. getNumber() returns only the second argument.
     */
    private ResultCode(int index, int value) {
        this.value = value;
    }

}
