package com.chat.message;

/**
 * Builds a new UploadRecord from the input.
 */
final class UploadRecordParser extends com.a.a.c<UploadRecord> {
	@Override
	public Object a(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return new UploadRecord(input, extensionRegistry);
	}
}
