package com.chat.message;


/**
 * Builder of DeviceInfo: holds the field values and presence bits until build().
 */
public final class DeviceInfoBuilder extends com.a.a.k {
    private int bits;
    private PushSettings deviceConfig = PushSettings.getDefaultInstance();
    private DevicePlatform deviceType = DevicePlatform.values()[0];

    static DeviceInfoBuilder create() {
        return new DeviceInfoBuilder();
    }

    /** The single required config; a second call merges into the first. */
    public DeviceInfoBuilder addDeviceConfig(PushSettings value) {
        if ((bits & 0x1) != 0) {
            value = deviceConfig.toBuilder().mergeFrom(value).buildPartial();
        }
        deviceConfig = value;
        bits |= 0x1;
        return this;
    }

    public DeviceInfo build() {
        return checked(buildPartial());
    }

    public DeviceInfo buildPartial() {
        DeviceInfo result = new DeviceInfo(this);
        result.deviceConfig = deviceConfig;
        result.deviceType = deviceType;
        result.bitField0_ = bits;
        return result;
    }

}
