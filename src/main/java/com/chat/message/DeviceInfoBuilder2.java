/*
 * Collects six device fields for a DeviceInfo2, with one presence bit each in the same positions
 * that the message's has-methods test, so buildPartial() can pass the mask across unchanged.
 * mergeFrom() overlays only the fields that another DeviceInfo2 reports as present.
 */
package com.chat.message;


/**
 * Builder of DeviceInfo2: holds the field values and presence bits until build().
 */
public final class DeviceInfoBuilder2 extends com.a.a.k {
    /**
     * Mirrors DeviceInfo2.bitField0_ bit for bit and starts at 0, so an unused builder yields a
     * message on which every has-method is false.
     */
    private int bits;
    /**
     * String fields start as empty strings and may later hold whatever mergeFrom() copied from a
     * message's field, whether String or ByteString.
     */
    private Object deviceId_ = "";
    private Object imei_ = "";
    private DevicePlatform deviceType_ = DevicePlatform.values()[0];
    private Object hardwareModel_ = "";
    private Object osVersion_ = "";
    private Object deviceBrands_ = "";

    static DeviceInfoBuilder2 create() {
        return new DeviceInfoBuilder2();
    }

    public DeviceInfoBuilder2 setDeviceId(String value) {
        deviceId_ = value;
        bits |= 0x1;
        return this;
    }

    public DeviceInfoBuilder2 setImei(String value) {
        imei_ = value;
        bits |= 0x2;
        return this;
    }

    public DeviceInfoBuilder2 setDeviceType(DevicePlatform value) {
        deviceType_ = value;
        bits |= 0x4;
        return this;
    }

    public DeviceInfoBuilder2 setHardwareModel(String value) {
        hardwareModel_ = value;
        bits |= 0x8;
        return this;
    }

    public DeviceInfoBuilder2 setDeviceBrands(String value) {
        deviceBrands_ = value;
        bits |= 0x20;
        return this;
    }

    public DeviceInfo2 build() {
        return checked(buildPartial());
    }

    public DeviceInfo2 buildPartial() {
        DeviceInfo2 result = new DeviceInfo2(this);
        result.deviceId_ = deviceId_;
        result.imei_ = imei_;
        result.deviceType_ = deviceType_;
        result.hardwareModel_ = hardwareModel_;
        result.osVersion_ = osVersion_;
        result.deviceBrands_ = deviceBrands_;
        // Because the mask is copied as recorded, the result reports presence exactly as this
        // builder tracked it, and its isInitialized() fails when bit 0x1 is clear.
        result.bitField0_ = bits;
        return result;
    }

    /** Fields set in other replace these; a set nested message is merged. */
    public DeviceInfoBuilder2 mergeFrom(DeviceInfo2 other) {
        if (other == DeviceInfo2.getDefaultInstance()) return this;
        if (other.hasDeviceId()) {
            // Copies the raw field rather than calling getDeviceId(), so a String stays a String
            // and the other message's cached field is left alone.
            deviceId_ = other.deviceId_;
            bits |= 0x1;
        }
        if (other.hasImei()) {
            imei_ = other.imei_;
            bits |= 0x2;
        }
        // Example: a builder with deviceType set, merged with an other whose deviceType is absent,
        // keeps its own value; the other's value replaces it only when the other has bit 0x4 set.
        if (other.hasDeviceType()) {
            deviceType_ = other.getDeviceType();
            bits |= 0x4;
        }
        if (other.hasHardwareModel()) {
            hardwareModel_ = other.hardwareModel_;
            bits |= 0x8;
        }
        if (other.hasOsVersion()) {
            osVersion_ = other.osVersion_;
            bits |= 0x10;
        }
        if (other.hasDeviceBrands()) {
            deviceBrands_ = other.deviceBrands_;
            bits |= 0x20;
        }
        return this;
    }

}
