/*
 * Assembles an UploadRecord from device info, a network type, a client time and a growing list of
 * push settings. The setters mark bits 0x1, 0x2 and 0x8. buildPartial copies everything into a new
 * record, and build passes it through checked.
 */
package com.chat.message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of UploadRecord: holds the field values and presence bits until build().
 */
public final class UploadRecordBuilder extends com.a.a.k {
    private int bits;
    private DeviceInfo2 deviceInfo = DeviceInfo2.getDefaultInstance();
    /**
     * This list has no presence bit, so an empty list is the only sign that no settings were
     * added.
     */
    private List<PushSettings> deviceConfigs = new ArrayList<PushSettings>();
    private NetworkType networkType = NetworkType.values()[0];
    private long messageId;
    private int clientTime;

    static UploadRecordBuilder create() {
        return new UploadRecordBuilder();
    }

    public UploadRecordBuilder setDeviceInfo(DeviceInfo2 value) {
        deviceInfo = value;
        bits |= 0x1;
        return this;
    }

    public UploadRecordBuilder setNetworkType(NetworkType value) {
        networkType = value;
        bits |= 0x2;
        return this;
    }

    public UploadRecordBuilder setClientTime(int value) {
        clientTime = value;
        bits |= 0x8;
        return this;
    }

    public UploadRecordBuilder addDeviceConfig(PushSettings value) {
        deviceConfigs.add(value);
        return this;
    }

    public UploadRecord build() {
        return checked(buildPartial());
    }

    public UploadRecord buildPartial() {
        UploadRecord result = new UploadRecord(this);
        result.deviceInfo = deviceInfo;
        // Because of the snapshot copy, later addDeviceConfig calls do not change a record that is
        // already built. The unmodifiable wrapper stops the record's list from being changed
        // through it.
        result.deviceConfigs = Collections.unmodifiableList(new ArrayList<PushSettings>(deviceConfigs));
        result.networkType = networkType;
        result.messageId = messageId;
        result.clientTime = clientTime;
        result.bitField0 = bits;
        return result;
    }

}
