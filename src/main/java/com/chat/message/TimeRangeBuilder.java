/*
 * Holds a begin time and an end time for a TimeRange, with presence bits 0x1 and 0x2. Each setter
 * sets its value and its bit, and mergeFrom does the same for each field present in the other
 * message. buildPartial copies the values and the bits into a new TimeRange, and build passes it
 * through checked.
 */
package com.chat.message;


/**
 * Builder of TimeRange: holds the field values and presence bits until build().
 */
public final class TimeRangeBuilder extends com.a.a.k {
    private int bits;
    private long beginTime_;
    private long endTime_;

    static TimeRangeBuilder create() {
        return new TimeRangeBuilder();
    }

    public TimeRangeBuilder setBeginTime(long value) {
        beginTime_ = value;
        bits |= 0x1;
        return this;
    }

    public TimeRangeBuilder setEndTime(long value) {
        endTime_ = value;
        bits |= 0x2;
        return this;
    }

    public TimeRange build() {
        return checked(buildPartial());
    }

    public TimeRange buildPartial() {
        TimeRange result = new TimeRange(this);
        result.beginTime_ = beginTime_;
        result.endTime_ = endTime_;
        result.bitField0_ = bits;
        return result;
    }

    /** Fields set in other replace these; a set nested message is merged. */
    public TimeRangeBuilder mergeFrom(TimeRange other) {
        // An identity check: the shared default instance is returned from at once without reading
        // it, so merging it leaves the builder unchanged.
        if (other == TimeRange.getDefaultInstance()) return this;
        // Only fields the other message marks as present overwrite this builder's. For example, an
        // other holding only an end time of 480 leaves the begin time and bit 0x1 as they were.
        if (other.hasBeginTime()) {
            beginTime_ = other.getBeginTime();
            bits |= 0x1;
        }
        if (other.hasEndTime()) {
            endTime_ = other.getEndTime();
            bits |= 0x2;
        }
        return this;
    }

}
