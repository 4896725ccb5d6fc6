/*
 * Holds a device id and a list of AppLastMessage entries, filled either from a builder or by the
 * stream constructor's tag loop, and written back by writeTo in field-number order. Presence of
 * the id lives in bit 0x1 of bitField0, while the list's presence is just its size. isInitialized
 * and getSerializedSize each compute once and cache the answer in a field where -1 means not yet
 * computed.
 */
package com.chat.message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppMsgIdListRequest extends com.a.a.g implements
		AppMsgIdListRequestOrBuilder {
	public static com.a.a.w<AppMsgIdListRequest> PARSER = new AppMsgIdListRequestParser();
	private static final AppMsgIdListRequest DEFAULT_INSTANCE = new AppMsgIdListRequest(true);

	static {
		// The no-init constructor leaves every field null, so initFields must run here before
		// getDefaultInstance hands the instance out.
		DEFAULT_INSTANCE.initFields();
	}

	public static AppMsgIdListRequest getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Holds either a String, initially "", or the ByteString read from the stream; getDeviceId
	 * converts the String form on first use.
	 */
	Object deviceId;
	public static final int DEVICE_ID_FIELD_NUMBER = 1;

	public boolean hasDeviceId() {
		return (bitField0 & 0x00000001) == 0x00000001;
	}

	public com.google.protobuf.ByteString getDeviceId() {
		Object ref = deviceId;
		// A String is encoded once as UTF-8 and stored back in place of the String, so later calls
		// return the same ByteString; for example "héllo" becomes 6 bytes because é takes two.
		if (ref instanceof String) {
			com.google.protobuf.ByteString b = com.google.protobuf.ByteString.copyFromUtf8((String) ref);
			deviceId = b;
			return b;
		} else {
			return (com.google.protobuf.ByteString) ref;
		}
	}

	/**
	 * Starts as the shared empty list; the stream constructor swaps in an ArrayList on the first
	 * entry and wraps it unmodifiable when parsing ends.
	 */
	List<AppLastMessage> appMsgIdList;
	public static final int APP_MSGID_LIST_FIELD_NUMBER = 2;

	public int getAppMsgIdListCount() {
		return appMsgIdList.size();
	}

	/**
	 * An index outside 0 to getAppMsgIdListCount()-1 throws IndexOutOfBoundsException from the
	 * list.
	 */
	public AppLastMessage getAppMsgIdList(int index) {
		return appMsgIdList.get(index);
	}

	/**
	 * Used when building from a builder; it passes the builder to the superclass and does not call
	 * initFields.
	 */
	AppMsgIdListRequest(com.a.a.k builder) {
		super(builder);
	}

	/**
	 * Private and called only for DEFAULT_INSTANCE, whose fields the static block then fills
	 * through initFields.
	 */
	private AppMsgIdListRequest(boolean noInit) {
	}

	private void initFields() {
		deviceId = "";
		appMsgIdList = Collections.emptyList();
	}

	/**
	 * Cache for isInitialized: -1 means not yet checked, 0 false, 1 true.
	 */
	private byte memoizedIsInitialized = -1;

	@Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized == -1) {
			// A missing device id fails at once, before any list entry is examined, and that false
			// is cached.
			if (!hasDeviceId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			// Every entry must report itself initialized; the first failing entry ends the scan
			// and caches false.
			for (int i = 0; i < getAppMsgIdListCount(); i++) {
				if (!getAppMsgIdList(i).isInitialized()) {
					memoizedIsInitialized = 0;
					return false;
				}
			}
			memoizedIsInitialized = 1;
			return true;
		}

		return isInitialized == 1;
	}

	@Override
	public void writeTo(com.a.a.e output) throws IOException {
		// Fills memoizedSerializedSize before any field is written; the returned value is not used
		// here.
		getSerializedSize();
		if ((bitField0 & 0x00000001) == 0x00000001) {
			output.writeBytes(1, getDeviceId());
		}
		// Each entry goes out as its own field-2 record in list order; an empty list writes
		// nothing.
		for (int i = 0; i < appMsgIdList.size(); i++) {
			output.writeMessage(2, appMsgIdList.get(i));
		}
	}

	/**
	 * Size cache, -1 until getSerializedSize first runs; later calls return the stored sum.
	 */
	private int memoizedSerializedSize = -1;

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size == -1) {
			size = 0;
			if ((bitField0 & 0x00000001) == 0x00000001) {
				size += com.a.a.e.computeBytesSize(
						DEVICE_ID_FIELD_NUMBER, getDeviceId());
			}
			// Every list entry adds its own field-2 size, so the total grows with the list length.
			for (int i = 0; i < appMsgIdList.size(); i++) {
				size += com.a.a.e.computeMessageSize(
						APP_MSGID_LIST_FIELD_NUMBER,
						appMsgIdList.get(i));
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

	public static AppMsgIdListRequestBuilder newBuilder() {
		return AppMsgIdListRequestBuilder.create();
	}

	/**
	 * Presence bits; only 0x1, set when tag 10 is read, is tested in this class.
	 */
	int bitField0;

	AppMsgIdListRequest(com.a.a.h input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		try {
			initFields();
			// Local flag whose bit 0x2 records that this parse allocated its own ArrayList, so the
			// finally block knows whether to wrap it.
			int mutable_bitField0 = 0;
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0: {
						done = true;
						break;
					}
					// Tag 10 is field 1 with wire type 2 (1<<3|2); a second occurrence overwrites
					// the earlier id.
					case 10: {
						bitField0 |= 0x00000001;
						deviceId = input.readBytes();
						break;
					}
					// Tag 18 is field 2, length-delimited (2<<3|2); the ArrayList is created on
					// the first entry because adding to the immutable empty list would throw
					// UnsupportedOperationException.
					case 18: {
						if (!((mutable_bitField0 & 0x00000002) == 0x00000002)) {
							appMsgIdList = new ArrayList<AppLastMessage>();
							mutable_bitField0 |= 0x00000002;
						}
						appMsgIdList.add(input.readMessage(AppLastMessage.PARSER,
										extensionRegistry));
						break;
					}
					// Any other tag goes to parseUnknownField; a false return ends the loop just
					// as tag 0 does.
					default: {
						if (!parseUnknownField(input, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					}
				}
			} catch (com.a.a.i e) {
				// The partly filled message is attached to the exception before it propagates.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				// Other I/O failures are rewrapped as com.a.a.i carrying only the original message
				// text.
				throw new com.a.a.i(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Runs after success and failure alike, so an allocated list is wrapped
				// unmodifiable on both paths.
				if (((mutable_bitField0 & 0x00000002) == 0x00000002)) {
					this.appMsgIdList = Collections.unmodifiableList(this.appMsgIdList);
				}
				makeExtensionsImmutable();
			}
		} catch (Throwable thrown) {
			// Every throwable from parsing, checked or not, leaves the constructor unchanged
			// through sneakyThrow.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it as a checked exception.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
