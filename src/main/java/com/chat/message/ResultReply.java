/*
 * Holds one optional ResultCode as field 1, parsed from a tagged stream and written as its enum
 * number. PARSER is a ResultReplyParser whose parsePartialFrom calls the stream constructor here,
 * and parseFrom goes through PARSER. No field is required, so isInitialized always returns true.
 */
package com.chat.message;

import java.io.IOException;

public final class ResultReply extends com.a.a.g implements
		ResultReplyOrBuilder {
	public static com.a.a.w<ResultReply> PARSER = new ResultReplyParser();
	private static final ResultReply DEFAULT_INSTANCE = new ResultReply(true);

	static {
		DEFAULT_INSTANCE.initFields();
	}

	/**
	 * SUCCESS until a known enum number arrives; with no has-method and a private bitField0,
	 * callers cannot tell an absent field from an explicit SUCCESS.
	 */
	private ResultCode resultCode;
	public static final int RESULT_CODE_FIELD_NUMBER = 1;

	public ResultCode getResultCode() {
		return resultCode;
	}

	private ResultReply(boolean noInit) {
	}

	private void initFields() {
		resultCode = ResultCode.SUCCESS;
	}

	private byte memoizedIsInitialized = -1;

	@Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1)
			return isInitialized == 1;

		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(com.a.a.e output) throws IOException {
		// Fills the size cache first; the returned size is ignored.
		getSerializedSize();
		if ((bitField0 & 0x00000001) == 0x00000001) {
			// Written only when a value was parsed, so a reply built from an empty stream
			// serializes to zero bytes.
			output.writeEnum(1, resultCode.getNumber());
		}
	}

	private int memoizedSerializedSize = -1;

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;

		size = 0;
		if ((bitField0 & 0x00000001) == 0x00000001) {
			size += com.a.a.e.computeEnumSize(RESULT_CODE_FIELD_NUMBER,
					resultCode.getNumber());
		}
		memoizedSerializedSize = size;
		return size;
	}

	private static final long serialVersionUID = 0L;

	@Override
	protected Object writeReplace() {
		return super.writeReplace();
	}

	public static ResultReply parseFrom(byte[] data)
			throws com.a.a.i {
		// com.a.a.i from PARSER reaches the caller unchanged.
		return PARSER.parseFrom(data);
	}

	private int bitField0;

	ResultReply(com.a.a.h input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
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
					case 8: {
						// Tag 8 is field 1 as a varint (1<<3|0); an enum number forNumber does not
						// know returns null and is discarded, so bit 0x1 stays clear.
						ResultCode rawValue = ResultCode.forNumber(input.readEnum());
						if (rawValue != null) {
							bitField0 |= 0x00000001;
							resultCode = rawValue;
						}
						break;
					}
					default: {
						// Any other tag is handed to parseUnknownField; false ends the loop.
						if (!parseUnknownField(input, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					}
				}
			} catch (com.a.a.i e) {
				// The partly read reply is attached to the exception.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new com.a.a.i(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Executes whether parsing completed or threw.
				makeExtensionsImmutable();
			}
		} catch (Throwable thrown) {
			// Rethrows whatever was caught, checked or unchecked, via sneakyThrow.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it as a checked exception.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
