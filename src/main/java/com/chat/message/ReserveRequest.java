/*
 * Carries one optional 32-bit integer as field 1, with its presence in bit 0x1 of bitField0. It
 * has no required fields, so isInitialized always ends true and only caches that answer. Instances
 * come from a builder, from the stream constructor's tag loop, or as the shared default whose
 * value is 0.
 */
package com.chat.message;

import java.io.IOException;

public final class ReserveRequest extends com.a.a.g implements
		ReserveRequestOrBuilder {
	public static com.a.a.w<ReserveRequest> PARSER = new ReserveRequestParser();
	private static final ReserveRequest DEFAULT_INSTANCE = new ReserveRequest(true);

	static {
		DEFAULT_INSTANCE.initFields();
	}

	public static ReserveRequest getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Defaults to 0; hasReserve distinguishes an explicit 0 from an absent field.
	 */
	int reserve;
	public static final int RESERVE_FIELD_NUMBER = 1;

	public boolean hasReserve() {
		return (bitField0 & 0x00000001) == 0x00000001;
	}

	public int getReserve() {
		return reserve;
	}

	ReserveRequest(com.a.a.k builder) {
		super(builder);
	}

	private ReserveRequest(boolean noInit) {
	}

	private void initFields() {
		reserve = 0;
	}

	private byte memoizedIsInitialized = -1;

	@Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1)
			return isInitialized == 1;

		// Nothing is required here, so the first call stores 1 and every call returns true.
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(com.a.a.e output) throws IOException {
		// Runs the size computation so its cache is filled; the value is dropped.
		getSerializedSize();
		if ((bitField0 & 0x00000001) == 0x00000001) {
			output.writeInt32(1, reserve);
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
			// Counted only when bit 0x1 is set, which matches what writeTo() writes.
			size += com.a.a.e.computeInt32Size(RESERVE_FIELD_NUMBER, reserve);
		}
		memoizedSerializedSize = size;
		return size;
	}

	private static final long serialVersionUID = 0L;

	@Override
	protected Object writeReplace() {
		return super.writeReplace();
	}

	public static ReserveRequestBuilder newBuilder() {
		return ReserveRequestBuilder.create();
	}

	int bitField0;

	ReserveRequest(com.a.a.h input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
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
					// Tag 8 is field 1 as a varint (1<<3|0); repeats overwrite, so the last one
					// wins.
					case 8: {
						bitField0 |= 0x00000001;
						reserve = input.readInt32();
						break;
					}
					default: {
						// parseUnknownField handles every other tag; a false return stops reading.
						if (!parseUnknownField(input, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					}
				}
			} catch (com.a.a.i e) {
				// Passes the partly parsed request on with the exception.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new com.a.a.i(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Runs on every exit from the tag loop.
				makeExtensionsImmutable();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it as a checked exception.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
