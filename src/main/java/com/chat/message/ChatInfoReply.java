/*
 * Carries a SessionInfo and an unsigned return code read from a tagged stream, and both must be
 * present for isInitialized to pass. PARSER is a ChatInfoReplyParser, whose parsePartialFrom
 * builds an instance with the stream constructor here. Presence is tracked in bits 0x1 and 0x2 of
 * bitField0, and writeTo, getSerializedSize and isInitialized all key off those bits, the last two
 * caching their results.
 */
package com.chat.message;

import java.io.IOException;

public final class ChatInfoReply extends com.a.a.g implements
		ChatInfoReplyOrBuilder {
	public static com.a.a.w<ChatInfoReply> PARSER = new ChatInfoReplyParser();
	private static final ChatInfoReply DEFAULT_INSTANCE = new ChatInfoReply(true);

	static {
		// The private constructor skips initialization, so initFields fills the default instance
		// here.
		DEFAULT_INSTANCE.initFields();
	}

	/**
	 * Starts as SessionInfo.getDefaultInstance() rather than unset, and getChatInfo returns that
	 * value when field 1 is absent.
	 */
	private SessionInfo chatInfo;
	public static final int CHAT_INFO_FIELD_NUMBER = 1;

	public boolean hasChatInfo() {
		return (bitField0 & 0x00000001) == 0x00000001;
	}

	public SessionInfo getChatInfo() {
		return chatInfo;
	}

	/**
	 * Read with readUInt32 from tag 16 and written with writeUInt32, so both sides use the
	 * unsigned 32-bit encoding; only its presence is exposed here.
	 */
	private int retCode;
	public static final int RET_CODE_FIELD_NUMBER = 2;

	public boolean hasRetCode() {
		return (bitField0 & 0x00000002) == 0x00000002;
	}

	private ChatInfoReply(boolean noInit) {
	}

	private void initFields() {
		chatInfo = SessionInfo.getDefaultInstance();
		retCode = 0;
	}

	private byte memoizedIsInitialized = -1;

	@Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1)
			return isInitialized == 1;

		// Both presence checks run before the nested check, and every outcome is stored in
		// memoizedIsInitialized.
		if (!hasChatInfo()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasRetCode()) {
			memoizedIsInitialized = 0;
			return false;
		}
		// A present but incomplete SessionInfo also fails the check.
		if (!getChatInfo().isInitialized()) {
			memoizedIsInitialized = 0;
			return false;
		}
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(com.a.a.e output) throws IOException {
		// Computes and caches the size first; the value itself is discarded.
		getSerializedSize();
		if ((bitField0 & 0x00000001) == 0x00000001) {
			output.writeMessage(1, chatInfo);
		}
		if ((bitField0 & 0x00000002) == 0x00000002) {
			output.writeUInt32(2, retCode);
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
			size += com.a.a.e.computeMessageSize(
					CHAT_INFO_FIELD_NUMBER, chatInfo);
		}
		if ((bitField0 & 0x00000002) == 0x00000002) {
			size += com.a.a.e.computeUInt32Size(RET_CODE_FIELD_NUMBER,
					retCode);
		}
		memoizedSerializedSize = size;
		return size;
	}

	private static final long serialVersionUID = 0L;

	@Override
	protected Object writeReplace() {
		return super.writeReplace();
	}

	/**
	 * The throws clause lets com.a.a.i from PARSER reach the caller as is.
	 */
	public static ChatInfoReply parseFrom(byte[] data)
			throws com.a.a.i {
		return PARSER.parseFrom(data);
	}

	/**
	 * Bit 0x1 marks field 1 read, bit 0x2 field 2.
	 */
	private int bitField0;

	ChatInfoReply(com.a.a.h input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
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
					// Tag 10 is field 1, length-delimited (1<<3|2); a repeated occurrence is
					// merged into the earlier one through toBuilder, mergeFrom and buildPartial
					// instead of replacing it.
					case 10: {
						ChatInfoBuilder subBuilder = null;
						if ((bitField0 & 0x00000001) == 0x00000001) {
							subBuilder = chatInfo.toBuilder();
						}
						chatInfo = input.readMessage(SessionInfo.PARSER, extensionRegistry);
						if (subBuilder != null) {
							subBuilder.mergeFrom(chatInfo);
							chatInfo = subBuilder.buildPartial();
						}
						// Set only after reading, so the first occurrence skips the merge and
						// replaces the default instance outright.
						bitField0 |= 0x00000001;
						break;
					}
					// Tag 16 is field 2 as a varint (2<<3|0); a later copy replaces the earlier
					// code.
					case 16: {
						bitField0 |= 0x00000002;
						retCode = input.readUInt32();
						break;
					}
					default: {
						// Unknown tags go to parseUnknownField; a false return stops the loop.
						if (!parseUnknownField(input, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					}
				}
			} catch (com.a.a.i e) {
				// The partly built reply travels with the exception.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				// Plain I/O errors become com.a.a.i holding only their message text.
				throw new com.a.a.i(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Runs whether the loop finished or threw.
				makeExtensionsImmutable();
			}
		} catch (Throwable thrown) {
			// Rethrows anything caught without declaring checked exceptions.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it as a checked exception.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
