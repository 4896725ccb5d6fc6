/*
 * Holds a list of int32 values under field number 1 and converts it to and from the protobuf wire
 * format. The stream constructor fills appIdList from tag 8 or tag 10 entries and then makes the
 * list read-only. writeTo and getSerializedSize both walk that list, and getSerializedSize
 * computes the size once and caches it. An instance comes from the stream constructor, from a
 * builder, or as the shared default with an empty list.
 */
package com.chat.message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppIdList extends com.a.a.g
        implements AppIdListOrBuilder {
    AppIdList(com.a.a.h input,
                      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.a.a.i {
        initFields();
        int mutable_bitField0_ = 0;
        try {
            boolean done = false;
            while (!done) {
                // A tag of 0 ends the loop; any other tag is the field number times 8 plus the
                // wire type, so 8 is field 1 as a varint and 10 is field 1 length-delimited.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // default is listed first, but Java matches case labels in any order, so only
                    // tags other than 0, 8 and 10 land here; a false return from parseUnknownField
                    // stops parsing.
                    default:
                    {
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Unpacked form, one varint per tag. The list is allocated at the first
                    // element, so a message with no field 1 keeps the shared empty list from
                    // initFields.
                    case 8: {
                        if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                            appIdList = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        appIdList.add(input.readInt32());
                        break;
                    }
                    case 10: {
                        // packed encoding: length-delimited run of values
                        int length = input.pushLimit(input.readRawVarint32());
                        // An empty packed run allocates nothing. Both encodings share bit 0x1 of
                        // mutable_bitField0_, so packed and unpacked entries that appear together
                        // append to one list.
                        if (!((mutable_bitField0_ & 0x00000001) == 0x00000001) && input.getBytesUntilLimit() > 0) {
                            appIdList = new ArrayList<Integer>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        while (input.getBytesUntilLimit() > 0) {
                            appIdList.add(input.readInt32());
                        }
                        input.popLimit(length);
                        break;
                    }
                }
            }
        } catch (com.a.a.i e) {
            // Both failure paths rethrow as com.a.a.i and pass this partly parsed object to
            // setUnfinishedMessage.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new com.a.a.i(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs even when parsing fails, so the list becomes unmodifiable whenever it was
            // allocated here; the shared empty list needs no wrapping.
            if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                appIdList = Collections.unmodifiableList(appIdList);
            }
            makeExtensionsImmutable();
        }
    }

    public static com.a.a.w<AppIdList> PARSER =
            new AppIdListParser();

    public static final int APP_ID_FIELD_NUMBER = 1;
    List<Integer> appIdList;
    public List<Integer> getAppIdList() {
        return appIdList;
    }

    private void initFields() {
        appIdList = Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        // memoizedIsInitialized is -1 when not yet computed, 0 for false and 1 for true; with no
        // required fields the answer is always true.
        if (isInitialized != -1) return isInitialized == 1;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(com.a.a.e output)
            throws IOException {
        // Called only to fill memoizedSerializedSize before writing; the return value is dropped.
        getSerializedSize();
        // Each value is written with its own tag (unpacked), which matches the one byte per
        // element counted in getSerializedSize, even when the input was packed.
        for (int i = 0; i < appIdList.size(); i++) {
            output.writeInt32(1, appIdList.get(i));
        }
    }

    private int memoizedSerializedSize = -1;
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        {
            int dataSize = 0;
            for (int i = 0; i < appIdList.size(); i++) {
                dataSize += com.a.a.e
                        .computeInt32SizeNoTag(appIdList.get(i));
            }
            size += dataSize;
            // Adds one tag byte per element because field 1 fits a one-byte tag. Example: [1, 300]
            // costs 1 + 2 data bytes plus 2 tag bytes, 5 in all; a negative int32 costs 10 data
            // bytes.
            size += 1 * getAppIdList().size();
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected Object writeReplace() {
        return super.writeReplace();
    }

    private static final long serialVersionUID = 0L;

    private static final AppIdList DEFAULT_INSTANCE;
    static {
        // The noInit constructor assigns no fields, so initFields must run next to give the
        // default instance an empty list instead of null.
        DEFAULT_INSTANCE = new AppIdList(true);
        DEFAULT_INSTANCE.initFields();
    }

    public static AppIdList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private AppIdList(boolean noInit) { }

    /**
     * Does not call initFields, so appIdList is not given the empty default here.
     */
    AppIdList(com.a.a.k builder) {
        super(builder);
    }

    public static AppIdListBuilder newBuilder() {
        return AppIdListBuilder.create();
    }
}
