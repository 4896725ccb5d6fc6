/*
 * Reads and writes an upload record in the protobuf wire format. The stream constructor decodes
 * tags into fields and presence bits. writeTo and getSerializedSize emit only the fields whose bit
 * is set, plus every deviceConfigs element. isInitialized checks the nested DeviceInfo2 (when
 * present) and each PushSettings element, and caches the combined answer. A repeated deviceInfo
 * field is merged rather than replaced, and a network type number with no matching NetworkType is
 * dropped.
 */
package com.chat.message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message with one optional nested DeviceInfo2, a repeated PushSettings list and three optional
 * scalars. Each singular field has a bit in bitField0, assigned in declaration order of singular
 * fields only, so networkType (field 3) uses 0x2 and clientTime (field 5) uses 0x8.
 */
public final class UploadRecord extends com.a.a.g
        implements UploadRecordOrBuilder {
    UploadRecord(com.a.a.h input,
                         com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.a.a.i {
        initFields();
        int mutable_bitField0_ = 0;
        try {
            boolean done = false;
            while (!done) {
                // Tags are the field number times 8 plus the wire type: 10 and 18 are fields 1 and
                // 2 as nested messages, and 24, 32 and 40 are fields 3, 4 and 5 as varints.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Reached only by tags that no other case names; a false return from
                    // parseUnknownField ends parsing.
                    default:
                    {
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        // merge into a value already read for this field
                        DeviceInfoBuilder2 subBuilder = null;
                        // Bit 0x1 is still clear at the first field 1, so only a later occurrence
                        // is merged into the earlier value through the builder.
                        if (((bitField0 & 0x00000001) == 0x00000001)) {
                            subBuilder = deviceInfo.toBuilder();
                        }
                        deviceInfo = input.readMessage(DeviceInfo2.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(deviceInfo);
                            deviceInfo = subBuilder.buildPartial();
                        }
                        bitField0 |= 0x00000001;
                        break;
                    }
                    case 18: {
                        // The list is allocated at the first element, so a record without field 2
                        // keeps the shared empty list; bit 0x2 of mutable_bitField0_ is separate
                        // from networkType's bit 0x2 in bitField0.
                        if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                            deviceConfigs = new ArrayList<PushSettings>();
                            mutable_bitField0_ |= 0x00000002;
                        }
                        // Each tag 18 parses one PushSettings and appends it in input order.
                        deviceConfigs.add(input.readMessage(PushSettings.PARSER, extensionRegistry));
                        break;
                    }
                    case 24: {
                        // forNumber gives null for a number that NetworkType does not define; then
                        // networkType and bit 0x2 keep their earlier state and the number is
                        // discarded.
                        NetworkType value = NetworkType.forNumber(input.readEnum());
                        if (value != null) {
                            bitField0 |= 0x00000002;
                            networkType = value;
                        }
                        break;
                    }
                    case 32: {
                        bitField0 |= 0x00000004;
                        // A negative messageId takes 10 varint bytes on the wire.
                        messageId = input.readInt64();
                        break;
                    }
                    case 40: {
                        bitField0 |= 0x00000008;
                        // The uint32 is held in a Java int, so values of 2^31 or more come back
                        // negative from getClientTime.
                        clientTime = input.readUInt32();
                        break;
                    }
                }
            }
        } catch (com.a.a.i e) {
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new com.a.a.i(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs even when parsing fails, making deviceConfigs read-only only when it was
            // allocated here.
            if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                deviceConfigs = Collections.unmodifiableList(deviceConfigs);
            }
            makeExtensionsImmutable();
        }
    }

    public static com.a.a.w<UploadRecord> PARSER =
            new UploadRecordParser();

    int bitField0;
    public static final int DEVICE_INFO_FIELD_NUMBER = 1;
    DeviceInfo2 deviceInfo;
    public boolean hasDeviceInfo() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }
    public DeviceInfo2 getDeviceInfo() {
        return deviceInfo;
    }

    public static final int DEVICE_CONFIG_FIELD_NUMBER = 2;
    /**
     * No presence bit; an empty list means field 2 is absent.
     */
    List<PushSettings> deviceConfigs;
    public int getDeviceConfigCount() {
        return deviceConfigs.size();
    }
    public PushSettings getDeviceConfig(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to count minus 1.
        return deviceConfigs.get(index);
    }

    public static final int NETWORK_TYPE_FIELD_NUMBER = 3;
    NetworkType networkType;
    public boolean hasNetworkType() {
        return ((bitField0 & 0x00000002) == 0x00000002);
    }
    public NetworkType getNetworkType() {
        return networkType;
    }

    public static final int MESSAGE_ID_FIELD_NUMBER = 4;
    long messageId;
    public boolean hasMessageId() {
        return ((bitField0 & 0x00000004) == 0x00000004);
    }
    public long getMessageId() {
        return messageId;
    }

    public static final int CLIENT_TIME_FIELD_NUMBER = 5;
    int clientTime;
    public boolean hasClientTime() {
        return ((bitField0 & 0x00000008) == 0x00000008);
    }
    public int getClientTime() {
        return clientTime;
    }

    private void initFields() {
        deviceInfo = DeviceInfo2.getDefaultInstance();
        deviceConfigs = Collections.emptyList();
        // The getters return these defaults while a field's bit is clear; getNetworkType gives
        // WIFI even when field 3 never arrived, so use hasNetworkType to tell the two apart.
        networkType = NetworkType.WIFI;
        messageId = 0L;
        clientTime = 0;
    }
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // deviceInfo is optional, but a present one must pass its own isInitialized; an absent one
        // is skipped.
        if (hasDeviceInfo()) {
            if (!getDeviceInfo().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        // Every PushSettings element must pass, and an empty list passes; the first failure caches
        // 0.
        for (int i = 0; i < getDeviceConfigCount(); i++) {
            if (!getDeviceConfig(i).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(com.a.a.e output)
            throws IOException {
        // Called only to fill the size cache; the result is discarded.
        getSerializedSize();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.writeMessage(1, deviceInfo);
        }
        // Each element is written as its own field 2 entry, in list order, between fields 1 and 3.
        for (int i = 0; i < deviceConfigs.size(); i++) {
            output.writeMessage(2, deviceConfigs.get(i));
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            // Writes the enum's number rather than its ordinal.
            output.writeEnum(3, networkType.getNumber());
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            output.writeInt64(4, messageId);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            output.writeUInt32(5, clientTime);
        }
    }

    private int memoizedSerializedSize = -1;
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // Computed on the first call and never cleared.
        if (size != -1) return size;

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += com.a.a.e
                    .computeMessageSize(1, deviceInfo);
        }
        for (int i = 0; i < deviceConfigs.size(); i++) {
            // computeMessageSize counts the tag, the length prefix and the element's own size, so
            // each element adds at least 2 bytes.
            size += com.a.a.e
                    .computeMessageSize(2, deviceConfigs.get(i));
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size += com.a.a.e
                    .computeEnumSize(3, networkType.getNumber());
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            size += com.a.a.e
                    .computeInt64Size(4, messageId);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            // Example: clientTime 300 adds 1 tag byte plus 2 varint bytes, 3 in all.
            size += com.a.a.e
                    .computeUInt32Size(5, clientTime);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected Object writeReplace() {
        return super.writeReplace();
    }

    private static final long serialVersionUID = 0L;

    private static final UploadRecord DEFAULT_INSTANCE;
    static {
        // The noInit constructor assigns nothing; initFields then gives the default instance a
        // default DeviceInfo2, an empty list and WIFI, with bitField0 clear.
        DEFAULT_INSTANCE = new UploadRecord(true);
        DEFAULT_INSTANCE.initFields();
    }

    public static UploadRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private UploadRecord(boolean noInit) { }

    /**
     * Skips initFields and leaves bitField0 at 0.
     */
    UploadRecord(com.a.a.k builder) {
        super(builder);
    }

    public static UploadRecordBuilder newBuilder() {
        return UploadRecordBuilder.create();
    }
}
