/*
 * Parses a device record from protobuf wire input, keeping a PushSettings message as field 1 and a
 * DevicePlatform value as field 2, and writes back only fields whose presence bit is set. The
 * parsing constructor fills bitField0_ and both fields; isInitialized(), getSerializedSize() and
 * writeTo() then read them, the first two caching their first result. An enum number with no
 * DevicePlatform match leaves field 2 unset, so it is neither reported nor written back.
 */
package com.chat.message;

import com.a.a.e;
import com.a.a.h;
import com.a.a.i;
import com.google.protobuf.ExtensionRegistryLite;
import com.a.a.w;
import java.io.IOException;

/**
 * Device config in field 1 is required. Device type in field 2 is optional, and isInitialized() checks only
 * the config.
 */
public final class DeviceInfo extends com.a.a.g
        implements PushRecordOrBuilder {

    DeviceInfo(com.a.a.k builder) {
        super(builder);
    }

    /**
     * Assigns nothing; the static block is its caller and applies initFields() afterwards.
     */
    private DeviceInfo(boolean noInit) {
    }

    private static final DeviceInfo DEFAULT_INSTANCE;
    public static w<DeviceInfo> PARSER = new DeviceInfoParser();

    static {
        // noInit skips field setup, so initFields() runs here. With no presence bits, the default
        // instance fails isInitialized().
        DEFAULT_INSTANCE = new DeviceInfo(true);
        DEFAULT_INSTANCE.initFields();
    }

    public static final int DEVICE_CONFIG_FIELD_NUMBER = 1;
    public static final int DEVICE_TYPE_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0L;
    /**
     * Bit 0x1 marks field 1 as read and 0x2 marks field 2; both start clear.
     */
    int bitField0_;
    PushSettings deviceConfig;
    /**
     * Holds ANDROID from initFields() until a known enum value is read for tag 16.
     */
    DevicePlatform deviceType;
    /**
     * -1 until isInitialized() runs, then 0 for false or 1 for true.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    // Reads fields by wire tag until the end of input or an unhandled tag;
    // unknown device type numbers are skipped.
    DeviceInfo(
            h input,
            ExtensionRegistryLite extensionRegistry)
            throws i {
        // Defaults first, so a missing config reads as the default PushSettings and a missing type
        // as ANDROID.
        initFields();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 ends parsing. For other unmatched tags, so does a false result from
                    // parseUnknownField(input, extensionRegistry, tag).
                    case 0: {
                        done = true;
                        break;
                    }
                    default: {
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with the length-delimited wire type: (1 << 3) | 2.
                    case 10: {
                        DeviceConfigBuilder subBuilder = null;
                        // When field 1 appears again, the stored config is turned into a builder
                        // and the new one merged into it, rather than replaced.
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                            subBuilder = deviceConfig.toBuilder();
                        }
                        deviceConfig = input.readMessage(PushSettings.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(deviceConfig);
                            deviceConfig = subBuilder.buildPartial();
                        }
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    // Tag 16 is field 2 with the varint wire type: (2 << 3) | 0.
                    case 16: {
                        int rawValue = input.readEnum();
                        DevicePlatform value = DevicePlatform.forNumber(rawValue);
                        // A null from forNumber leaves the bit and deviceType untouched, so an
                        // earlier valid value survives a later unknown one; the raw number is not
                        // kept anywhere.
                        if (value != null) {
                            bitField0_ |= 0x00000002;
                            deviceType = value;
                        }
                        break;
                    }
                }
            }
        } catch (i e) {
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // A plain I/O failure becomes the parse exception type with the same message and this
            // partial object attached.
            throw new i(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            makeExtensionsImmutable();
        }
    }

    public static DeviceInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Whether the device config (field 1) is set.
     */
    public boolean hasDeviceConfig() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * Device config, field 1.
     */
    public PushSettings getDeviceConfig() {
        return deviceConfig;
    }

    /**
     * Whether the device type (field 2) is set.
     */
    public boolean hasDeviceType() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * Device type, field 2.
     */
    public DevicePlatform getDeviceType() {
        return deviceType;
    }

    private void initFields() {
        deviceConfig = PushSettings.getDefaultInstance();
        // ANDROID is what getDeviceType() returns when field 2 was absent or unknown;
        // hasDeviceType() tells that apart from an explicit value.
        deviceType = DevicePlatform.ANDROID;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;
        if (!hasDeviceConfig()) {
            memoizedIsInitialized = 0;
            return false;
        }
        // A config that is present but fails its own isInitialized() makes this message fail too.
        if (!getDeviceConfig().isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(e output)
            throws IOException {
        // Computes and memoizes the size before writing; the return value is not used here.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeMessage(1, deviceConfig);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            // In the parsing path the bit is set only together with a non-null value from
            // forNumber, so getNumber() has a value to call on.
            output.writeEnum(2, deviceType.getNumber());
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Only fields with their bit set are counted, the same ones writeTo() emits; with both
        // bits clear the size is 0.
        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += e
                    .computeMessageSize(1, deviceConfig);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += e
                    .computeEnumSize(2, deviceType.getNumber());
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected Object writeReplace() {
        return super.writeReplace();
    }

    public static DeviceInfoBuilder newBuilder() {
        return DeviceInfoBuilder.create();
    }
}
