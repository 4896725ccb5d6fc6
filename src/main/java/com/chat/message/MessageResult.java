/*
 * Holds a 64-bit message id, a 32-bit app id and a ResultCode, each with its own presence bit in
 * bitField0 (0x1, 0x2, 0x4). The stream constructor sets a bit only when its field is read, and
 * writeTo and getSerializedSize emit exactly the fields whose bits are set, in field-number order.
 * Only the message id is required by isInitialized.
 */
package com.chat.message;

import java.io.IOException;

public final class MessageResult extends com.a.a.g implements
		MessageResultOrBuilder {
	public static com.a.a.w<MessageResult> PARSER = new MessageResultParser();
	private static final MessageResult DEFAULT_INSTANCE = new MessageResult(true);

	static {
		DEFAULT_INSTANCE.initFields();
	}

	public static MessageResult getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Required: isInitialized fails when bit 0x1 is clear, whatever this value holds.
	 */
	long messageId;
	public static final int MESSAGE_ID_FIELD_NUMBER = 1;

	public boolean hasMessageId() {
		return (bitField0 & 0x00000001) == 0x00000001;
	}

	public long getMessageId() {
		return messageId;
	}

	/**
	 * Optional; reads 0 when absent, so hasAppId is needed to tell an explicit 0 apart.
	 */
	int appId;
	public static final int APP_ID_FIELD_NUMBER = 2;

	public boolean hasAppId() {
		return (bitField0 & 0x00000002) == 0x00000002;
	}

	public int getAppId() {
		return appId;
	}

	/**
	 * Defaults to ResultCode.SUCCESS, so an absent field 3 also reads as SUCCESS; hasResultCode
	 * separates the two.
	 */
	ResultCode resultCode;
	public static final int RESULT_CODE_FIELD_NUMBER = 3;

	public boolean hasResultCode() {
		return (bitField0 & 0x00000004) == 0x00000004;
	}

	public ResultCode getResultCode() {
		return resultCode;
	}

	MessageResult(com.a.a.k builder) {
		super(builder);
	}

	private MessageResult(boolean noInit) {
	}

	private void initFields() {
		messageId = 0L;
		appId = 0;
		resultCode = ResultCode.SUCCESS;
	}

	private byte memoizedIsInitialized = -1;

	@Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized == -1) {
			// The message id is the only required field, so appId and resultCode never affect this
			// answer.
			if (!hasMessageId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		return isInitialized == 1;
	}

	@Override
	public void writeTo(com.a.a.e output) throws IOException {
		// Caches the total size before writing; the result is not used here.
		getSerializedSize();
		if ((bitField0 & 0x00000001) == 0x00000001) {
			output.writeInt64(1, messageId);
		}
		if ((bitField0 & 0x00000002) == 0x00000002) {
			output.writeInt32(2, appId);
		}
		if ((bitField0 & 0x00000004) == 0x00000004) {
			// Sent as its getNumber() value, which ResultCode.forNumber maps back when parsing.
			output.writeEnum(3, resultCode.getNumber());
		}
	}

	private int memoizedSerializedSize = -1;

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size == -1) {
			size = 0;
			if ((bitField0 & 0x00000001) == 0x00000001) {
				size += com.a.a.e.computeInt64Size(
						MESSAGE_ID_FIELD_NUMBER, messageId);
			}
			if ((bitField0 & 0x00000002) == 0x00000002) {
				size += com.a.a.e.computeInt32Size(APP_ID_FIELD_NUMBER, appId);
			}
			if ((bitField0 & 0x00000004) == 0x00000004) {
				size += com.a.a.e
						.computeEnumSize(RESULT_CODE_FIELD_NUMBER,
								resultCode.getNumber());
			}
			memoizedSerializedSize = size;
		}
		return size;
	}

	private static final long serialVersionUID = 0L;

	@Override
	protected Object writeReplace() {
		return super.writeReplace();
	}

	public static MessageResultBuilder newBuilder() {
		return MessageResultBuilder.create();
	}

	/**
	 * Presence bits: 0x1 message id, 0x2 app id, 0x4 result code.
	 */
	int bitField0;

	MessageResult(com.a.a.h input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		try {
			initFields();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0: {
						done = true;
						break;
					}
					// Tag 8 is field 1 as a varint (1<<3|0); tags 16 and 24 below follow the same
					// rule for fields 2 and 3.
					case 8: {
						bitField0 |= 0x00000001;
						messageId = input.readInt64();
						break;
					}
					case 16: {
						bitField0 |= 0x00000002;
						appId = input.readInt32();
						break;
					}
					case 24: {
						// A number with no ResultCode makes forNumber return null; the value is
						// then dropped, leaving bit 0x4 clear and resultCode at SUCCESS unless an
						// earlier field 3 changed it.
						ResultCode rawValue = ResultCode.forNumber(input.readEnum());
						if (rawValue != null) {
							bitField0 |= 0x00000004;
							resultCode = rawValue;
						}
						break;
					}
					default: {
						// Unrecognised tags go to parseUnknownField; false ends the loop.
						if (!parseUnknownField(input, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					}
				}
			} catch (com.a.a.i e) {
				// Hands the partially read result along with the exception.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				// Wraps other I/O failures, keeping just the message text.
				throw new com.a.a.i(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Always executed after the tag loop, whether it finished or threw.
				makeExtensionsImmutable();
			}
		} catch (Throwable thrown) {
			// Any throwable passes through sneakyThrow unchanged.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it as a checked exception.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
