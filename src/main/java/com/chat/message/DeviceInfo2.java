/*
 * Device record of six fields whose presence is tracked in bitField0_, with deviceId the only
 * field that isInitialized() requires. Instances are filled either by
 * DeviceInfoBuilder2.buildPartial(), which assigns the fields after the builder constructor, or by
 * the parse constructor that PARSER, a DeviceInfoParser2, invokes. The string getters lazily turn
 * a String into a UTF-8 ByteString and cache it, and writeTo() fills the size memo through
 * getSerializedSize() before it writes the present fields in field-number order.
 */
package com.chat.message;

/**
 * Device description in which only deviceId is required. deviceType holds the enum, and each
 * string field holds a String or a com.a.a.d.
 */
public final class DeviceInfo2 extends com.a.a.g
        implements AppMessageOrBuilder {
    /**
     * Does not run initFields(); DeviceInfoBuilder2.buildPartial() assigns every field right after
     * this call.
     */
    DeviceInfo2(com.a.a.k builder) {
        super(builder);
    }

    /**
     * Used only to build the bare default instance; the static block then runs initFields() on it.
     */
    private DeviceInfo2(boolean noInit) {
    }

    /**
     * Shared default returned by getDefaultInstance() and tested by identity in
     * DeviceInfoBuilder2.mergeFrom(); its bitField0_ stays 0, so every has-method returns false on
     * it.
     */
    private static final DeviceInfo2 DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new DeviceInfo2(true);
        DEFAULT_INSTANCE.initFields();
    }


    /**
     * Wire field numbers 1 to 6, which match the tags and write calls below.
     */
    public static final int DEVICE_ID_FIELD_NUMBER = 1;
    /**
     * Presence mask: 0x1 deviceId, 0x2 imei, 0x4 deviceType, 0x8 hardwareModel, 0x10 osVersion,
     * 0x20 deviceBrands.
     */
    int bitField0_;
    /**
     * Holds a String from the builder or the value readBytes() returned during parsing;
     * getDeviceId() swaps a String for a ByteString.
     */
    Object deviceId_;

    public boolean hasDeviceId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * A String is converted with com.a.a.d.a and cached back into the field. Any other value must
     * be a com.a.a.d, or the cast fails.
     */
    public com.google.protobuf.ByteString getDeviceId() {
        Object ref = deviceId_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            // Writing the ByteString back means that later calls, including those from writeTo()
            // and getSerializedSize(), return the same object without encoding again.
            deviceId_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int IMEI_FIELD_NUMBER = 2;
    /**
     * Same String-or-bytes storage as deviceId_, with presence bit 0x2.
     */
    Object imei_;

    public boolean hasImei() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * Uses the same String-to-com.a.a.d caching as getDeviceId().
     */
    public com.google.protobuf.ByteString getImei() {
        Object ref = imei_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            imei_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int DEVICE_TYPE_FIELD_NUMBER = 3;
    /**
     * getDeviceType() returns this field whatever bit 0x4 says, so a caller must test
     * hasDeviceType() to tell a parsed ANDROID from a missing one.
     */
    DevicePlatform deviceType_;

    public boolean hasDeviceType() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public DevicePlatform getDeviceType() {
        return deviceType_;
    }

    public static final int HARDWARE_MODEL_FIELD_NUMBER = 4;
    /**
     * String-or-bytes storage with presence bit 0x8.
     */
    Object hardwareModel_;

    public boolean hasHardwareModel() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    /**
     * Uses the same String-to-com.a.a.d caching as getDeviceId().
     */
    public com.google.protobuf.ByteString getHardwareModel() {
        Object ref = hardwareModel_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            hardwareModel_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int OS_VERSION_FIELD_NUMBER = 5;
    /**
     * String-or-bytes storage with presence bit 0x10.
     */
    Object osVersion_;

    public boolean hasOsVersion() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    /**
     * Uses the same String-to-com.a.a.d caching as getDeviceId().
     */
    public com.google.protobuf.ByteString getOsVersion() {
        Object ref = osVersion_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            osVersion_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }


    public static final int DEVICE_BRANDS_FIELD_NUMBER = 6;
    /**
     * String-or-bytes storage with presence bit 0x20.
     */
    Object deviceBrands_;

    public boolean hasDeviceBrands() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
    }

    /**
     * Uses the same String-to-com.a.a.d caching as getDeviceId().
     */
    public com.google.protobuf.ByteString getDeviceBrands() {
        Object ref = deviceBrands_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            deviceBrands_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    /**
     * Resets every field to its empty default without touching bitField0_; both the static block
     * and the parse constructor run it before anything else.
     */
    private void initFields() {
        deviceId_ = "";
        imei_ = "";
        // Defaults to ANDROID (number 0), but hasDeviceType() stays false until the field is
        // parsed or set.
        deviceType_ = DevicePlatform.ANDROID;
        hardwareModel_ = "";
        osVersion_ = "";
        deviceBrands_ = "";
    }

    private byte memoizedIsInitialized = -1;

    // Required-field check; the result is cached.
    @Override
    public final boolean isInitialized() {
        // Uses the -1/0/1 memo. Only a missing deviceId fails the check.
        byte isInitialized = memoizedIsInitialized;
        // A stored 0 or 1 is returned without reading bitField0_ again, which relies on the mask
        // not changing after the first check.
        if (isInitialized != -1) return isInitialized == 1;

        if (!hasDeviceId()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(com.a.a.e output)
            throws java.io.IOException {
        // Fills the size memo before any field is written.
        getSerializedSize();
        // Fields go out in ascending field number, each only when its bit is set; the strings are
        // read through their getters, so any String still held is converted here.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeBytes(1, getDeviceId());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeBytes(2, getImei());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            // The enum goes out as its number, so DevicePlatform numbers must not be reassigned.
            output.writeEnum(3, deviceType_.getNumber());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.writeBytes(4, getHardwareModel());
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.writeBytes(5, getOsVersion());
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            output.writeBytes(6, getDeviceBrands());
        }
    }

    /**
     * Stays -1 until the first getSerializedSize() call stores the total.
     */
    private int memoizedSerializedSize = -1;

    // Serialized size in bytes, computed once and cached.
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // A cached total is returned without recounting, so it is correct only while the fields
        // keep the values they had on the first call.
        if (size != -1) return size;

        size = 0;
        // Each present field adds computeBytesSize() for its number and value, read through the
        // same getters writeTo() uses, so the size and the output cover the same fields.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += com.a.a.e
                    .computeBytesSize(1, getDeviceId());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += com.a.a.e
                    .computeBytesSize(2, getImei());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            // Counted from the same number that writeTo() writes.
            size += com.a.a.e
                    .computeEnumSize(3, deviceType_.getNumber());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += com.a.a.e
                    .computeBytesSize(4, getHardwareModel());
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += com.a.a.e
                    .computeBytesSize(5, getOsVersion());
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            size += com.a.a.e
                    .computeBytesSize(6, getDeviceBrands());
        }
        memoizedSerializedSize = size;
        return size;
    }

    private static final long serialVersionUID = 0;

    @Override
    protected Object writeReplace() {
        return super.writeReplace();
    }


    /**
     * Starts an empty DeviceInfoBuilder2 with no bits set.
     */
    public static DeviceInfoBuilder2 newBuilder() {
        return DeviceInfoBuilder2.create();
    }

    public static DeviceInfoBuilder2 newBuilder(DeviceInfo2 prototype) {
        // Copies only the prototype's present fields into the fresh builder through mergeFrom();
        // passing the default instance yields an empty builder.
        return newBuilder().mergeFrom(prototype);
    }

    /**
     * Sends this instance through a builder, so building again reproduces its fields and presence
     * bits.
     */
    public DeviceInfoBuilder2 toBuilder() {
        return newBuilder(this);
    }


    /**
     * Its parsePartialFrom() calls the parse constructor below.
     */
    public static com.a.a.w<DeviceInfo2> PARSER =
            new DeviceInfoParser2();

    DeviceInfo2(com.a.a.h input,
                       com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.a.a.i {
        // Defaults are set first so that absent fields keep the values from initFields().
        initFields();
        try {
            boolean done = false;
            while (!done) {
                // A tag is fieldNumber<<3 | wireType, and 0 marks the end of input.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Tags other than the six known ones go to parseUnknownField(); a false
                        // return ends the loop early and keeps what was read so far.
                        if (!parseUnknownField(input, extensionRegistry,
                                tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 = 1<<3|2, field 1 as length-delimited bytes; a repeated tag
                    // overwrites the earlier value, so the last occurrence wins.
                    case 10: {
                        bitField0_ |= 0x00000001;
                        deviceId_ = input.readBytes();
                        break;
                    }
                    // Tag 18 = 2<<3|2, the imei field.
                    case 18: {
                        bitField0_ |= 0x00000002;
                        imei_ = input.readBytes();
                        break;
                    }
                    case 24: {
                        // Tag 24 = 3<<3|0. An unknown number maps to null and is skipped, which
                        // leaves deviceType at ANDROID with its bit clear.
                        int rawValue = input.readEnum();
                        DevicePlatform value = DevicePlatform.forNumber(rawValue);
                        if (value != null) {
                            bitField0_ |= 0x00000004;
                            deviceType_ = value;
                        }
                        break;
                    }
                    // Tag 34 = 4<<3|2, the hardwareModel field.
                    case 34: {
                        bitField0_ |= 0x00000008;
                        hardwareModel_ = input.readBytes();
                        break;
                    }
                    // Tag 42 = 5<<3|2, the osVersion field.
                    case 42: {
                        bitField0_ |= 0x00000010;
                        osVersion_ = input.readBytes();
                        break;
                    }
                    // Tag 50 = 6<<3|2, the deviceBrands field.
                    case 50: {
                        bitField0_ |= 0x00000020;
                        deviceBrands_ = input.readBytes();
                        break;
                    }
                }
            }
        } catch (com.a.a.i e) {
            // Failures are rethrown as com.a.a.i carrying the partly parsed instance.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            // Any other I/O error is wrapped with only its message and also carries the partial
            // instance.
            throw new com.a.a.i(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs whether parsing finished or threw.
            makeExtensionsImmutable();
        }
    }


    /**
     * Returns the same shared instance on every call.
     */
    public static DeviceInfo2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

}
