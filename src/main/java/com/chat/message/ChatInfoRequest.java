/*
 * Wraps a single SessionInfo sent as field 1, built either from a builder or by reading a tagged
 * stream, and written back by writeTo only when bit 0x1 of bitField0 is set. isInitialized needs
 * the SessionInfo to be present and itself initialized; that answer and the serialized size are
 * each computed once and cached.
 */
package com.chat.message;

import java.io.IOException;

public final class ChatInfoRequest extends com.a.a.g implements
		ChatInfoRequestOrBuilder {
	public static com.a.a.w<ChatInfoRequest> PARSER = new ChatInfoRequestParser();
	private static final ChatInfoRequest DEFAULT_INSTANCE = new ChatInfoRequest(true);

	static {
		// initFields must run here because the no-init constructor leaves chatInfo null.
		DEFAULT_INSTANCE.initFields();
	}

	public static ChatInfoRequest getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Package-private; initFields sets it to SessionInfo.getDefaultInstance() before any parsing
	 * begins.
	 */
	SessionInfo chatInfo;
	public static final int CHAT_INFO_FIELD_NUMBER = 1;

	public boolean hasChatInfo() {
		return (bitField0 & 0x00000001) == 0x00000001;
	}

	public SessionInfo getChatInfo() {
		return chatInfo;
	}

	/**
	 * Builder path: hands the builder to the superclass and skips initFields.
	 */
	ChatInfoRequest(com.a.a.k builder) {
		super(builder);
	}

	private ChatInfoRequest(boolean noInit) {
	}

	private void initFields() {
		chatInfo = SessionInfo.getDefaultInstance();
	}

	private byte memoizedIsInitialized = -1;

	@Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		// -1 means not yet checked; both checks below store their answer before returning.
		if (isInitialized == -1) {
			if (!hasChatInfo()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!getChatInfo().isInitialized()) {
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
		// Primes the size cache; the return value is ignored.
		getSerializedSize();
		if ((bitField0 & 0x00000001) == 0x00000001) {
			output.writeMessage(1, chatInfo);
		}
	}

	private int memoizedSerializedSize = -1;

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size == -1) {
			size = 0;
			// An absent chatInfo adds nothing, so a request without field 1 has size 0.
			if ((bitField0 & 0x00000001) == 0x00000001) {
				size += com.a.a.e.computeMessageSize(
						CHAT_INFO_FIELD_NUMBER, chatInfo);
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

	public static ChatInfoRequestBuilder newBuilder() {
		return ChatInfoRequestBuilder.create();
	}

	/**
	 * Package-private presence bits; only 0x1 is used in this class.
	 */
	int bitField0;

	ChatInfoRequest(com.a.a.h input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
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
					// Tag 10 is field 1 (1<<3|2); if it appears again, the new SessionInfo is
					// merged onto the earlier one and buildPartial yields the combined value.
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
						// Set after the read, so the first occurrence never merges into the
						// default instance.
						bitField0 |= 0x00000001;
						break;
					}
					default: {
						// A false return from parseUnknownField ends the loop.
						if (!parseUnknownField(input, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					}
				}
			} catch (com.a.a.i e) {
				// Attaches the partly parsed request to the exception.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				// IOException is rewrapped, keeping only its message text.
				throw new com.a.a.i(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Executes on both success and failure paths.
				makeExtensionsImmutable();
			}
		} catch (Throwable thrown) {
			// Propagates any throwable unchecked through sneakyThrow.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it as a checked exception.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
