/*
 * Lists the device platforms, each tied to a wire number from 0 to 3. getNumber() gives that
 * number, and forNumber() maps a number back to its constant, returning null for any other value.
 */
package com.chat.message;

public enum DevicePlatform {
    ANDROID(0, 0),
    IOS(1, 1),
    PC(2, 2),
    WINPHONE(3, 3),;


    public static final int ANDROID_VALUE = 0;
    public static final int IOS_VALUE = 1;
    public static final int PC_VALUE = 2;
    public static final int WINPHONE_VALUE = 3;


    public final int getNumber() {
        return value;
    }

    public static DevicePlatform forNumber(int value) {
        switch (value) {
            case 0:
                return ANDROID;
            case 1:
                return IOS;
            case 2:
                return PC;
            case 3:
                return WINPHONE;
            default:
                return null;
        }
    }

    private static com.a.a.m<DevicePlatform> valueMap = new ChatTypeMap();

    private final int value;

    /**
     * Only the second argument is stored. The first is ignored.
     */
    private DevicePlatform(int index, int value) {
        this.value = value;
    }

}
