/*
 * Carries one optional int32 with field number 1 and a presence bit, and converts it to and from
 * the protobuf wire format. The stream constructor sets the value and bit 0x1 from tag 8, which is
 * field 1 as a varint. writeTo and getSerializedSize emit the field only when that bit is set, and
 * the size is cached on first use.
 */
package com.chat.message;

import java.io.IOException;

public final class ReserveMessage extends com.a.a.g
    implements ReserveMessageOrBuilder {
  ReserveMessage(com.a.a.h input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.a.a.i {
    initFields();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Only tags other than 0 and 8 reach default, despite its position; a false return from
          // parseUnknownField ends parsing.
          default:
          {
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 8: {
            // A repeated tag 8 overwrites reserve, so the last value read wins.
            bitField0 |= 0x00000001;
            reserve = input.readInt32();
            break;
          }
        }
      }
    } catch (com.a.a.i e) {
      // Both failure paths rethrow as com.a.a.i with this partly parsed object passed to
      // setUnfinishedMessage.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new com.a.a.i(e.getMessage()).setUnfinishedMessage(this);
    } finally {
      makeExtensionsImmutable();
    }
  }

  public static com.a.a.w<ReserveMessage> PARSER =
      new ReserveMessageParser();

  int bitField0;
  public static final int RESERVE_FIELD_NUMBER = 1;
  int reserve;
  public boolean hasReserve() {
    return ((bitField0 & 0x00000001) == 0x00000001);
  }
  public int getReserve() {
    return reserve;
  }

  private void initFields() {
    reserve = 0;
  }
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // There are no required fields, so the answer is always true.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.a.a.e output)
                      throws IOException {
    // Called only to fill the size cache; the result is discarded.
    getSerializedSize();
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      output.writeInt32(1, reserve);
    }
  }

  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      // Example: reserve 5 costs 2 bytes, one for the tag and one for the varint; a negative value
      // costs 11.
      size += com.a.a.e
        .computeInt32Size(1, reserve);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected Object writeReplace() {
    return super.writeReplace();
  }

  private static final long serialVersionUID = 0L;

  private static final ReserveMessage DEFAULT_INSTANCE;
  static {
    // initFields after the noInit constructor gives the default instance reserve 0 with bitField0
    // clear, so hasReserve returns false.
    DEFAULT_INSTANCE = new ReserveMessage(true);
    DEFAULT_INSTANCE.initFields();
  }

  public static ReserveMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private ReserveMessage(boolean noInit) { }

  ReserveMessage(com.a.a.k builder) {
    super(builder);
  }

  public static ReserveMessageBuilder newBuilder() {
    return ReserveMessageBuilder.create();
  }
}
