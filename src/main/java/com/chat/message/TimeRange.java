/*
 * Represents a span with a begin and an end time, both required. They are stored as longs and
 * carried on the wire as uint64 fields 1 and 2. Parsing sets a presence bit for each field,
 * isInitialized() needs both bits, and getSerializedSize() and writeTo() cover only fields whose
 * bits are set. PushSettings holds one of these as disableTimeRange_ and merges repeated
 * occurrences through toBuilder().
 */
package com.chat.message;

/**
 * Time range with two required long fields. PushSettings.isInitialized() fails when a present range lacks
 * either one.
 */
public final class TimeRange extends com.a.a.g
        implements ChannelOrBuilder {
    TimeRange(com.a.a.k builder) {
        super(builder);
    }

    private TimeRange(boolean noInit) {
    }

    private static final TimeRange DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new TimeRange(true);
        DEFAULT_INSTANCE.initFields();
    }


    public static final int BEGIN_TIME_FIELD_NUMBER = 1;
    /**
     * 0x1 marks beginTime and 0x2 marks endTime. isInitialized() needs both, so 0x3 passes while
     * 0x1 or 0x2 alone fails.
     */
    int bitField0_;
    long beginTime_;

    public boolean hasBeginTime() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public long getBeginTime() {
        return beginTime_;
    }

    public static final int END_TIME_FIELD_NUMBER = 2;
    long endTime_;

    public boolean hasEndTime() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public long getEndTime() {
        return endTime_;
    }

    /**
     * Zeroes both times without setting bits, so defaults are neither written nor counted as
     * present.
     */
    private void initFields() {
        beginTime_ = 0L;
        endTime_ = 0L;
    }

    /**
     * Holds -1 until the first isInitialized() call, then 0 or 1 from then on.
     */
    private byte memoizedIsInitialized = -1;

    // Required-field check; the result is cached.
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // Begin is tested before end. A range with only endTime fails on the first test and one
        // with only beginTime fails on the second, and both cache 0.
        if (!hasBeginTime()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasEndTime()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(com.a.a.e output)
            throws java.io.IOException {
        // Fills the size cache before writing. The value is not used.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // Values are written with writeUInt64, which matches readUInt64 in the parsing
            // constructor and computeUInt64Size in getSerializedSize(). Changing one of the three
            // alone would break round trips.
            output.writeUInt64(1, beginTime_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeUInt64(2, endTime_);
        }
    }

    private int memoizedSerializedSize = -1;

    // Serialized size in bytes, computed once and cached.
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Starts at 0, so a range with neither bit set has size 0, and that value is cached.
        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += com.a.a.e
                    .computeUInt64Size(1, beginTime_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += com.a.a.e
                    .computeUInt64Size(2, endTime_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    private static final long serialVersionUID = 0;

    @Override
    protected Object writeReplace() {
        return super.writeReplace();
    }


    public static TimeRangeBuilder newBuilder() {
        return TimeRangeBuilder.create();
    }

    public static TimeRangeBuilder newBuilder(TimeRange prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    /**
     * PushSettings' parsing constructor calls this to merge a second range into an earlier one.
     */
    public TimeRangeBuilder toBuilder() {
        return newBuilder(this);
    }


    public static com.a.a.w<TimeRange> PARSER =
            new TimeRangeParser();

    TimeRange(com.a.a.h input,
                      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.a.a.i {
        // Defaults are set first, so an absent time stays 0 with its bit clear.
        initFields();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // An unrecognized tag is passed to parseUnknownField(). A false return
                        // ends the loop early.
                        if (!parseUnknownField(input, extensionRegistry,
                                tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 8 = 1<<3|0 and tag 16 = 2<<3|0. Values are read with input.readUInt64(), and a
                    // repeated tag overwrites the earlier value.
                    case 8: {
                        bitField0_ |= 0x00000001;
                        beginTime_ = input.readUInt64();
                        break;
                    }
                    case 16: {
                        bitField0_ |= 0x00000002;
                        endTime_ = input.readUInt64();
                        break;
                    }
                }
            }
        } catch (com.a.a.i e) {
            // Errors are rethrown after this partly parsed range is given to
            // setUnfinishedMessage(). Plain I/O errors are rewrapped as com.a.a.i first.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            throw new com.a.a.i(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            makeExtensionsImmutable();
        }
    }


    /**
     * Returns the shared range built in the static block, with both times 0 and no bits set.
     * PushSettings uses it as the default for disableTimeRange_.
     */
    public static TimeRange getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

}
