package com.chat.message;

/**
 * Builds a new UploadRecord from the input.
 */
final class UploadRecordParser extends com.a.a.c<UploadRecord> {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new UploadRecord(input, extensionRegistry);
	}
}
