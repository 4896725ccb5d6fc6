/*
 * Builds a MessageBatch from a stream and extension registry: parsePartialFrom forwards both to
 * createMessage, which calls MessageBatch's constructor.
 */
package com.chat.message;

final class DeviceRecordParser extends com.a.a.c {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return createMessage(input, extensionRegistry);
	}

	public MessageBatch createMessage(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new MessageBatch(input, extensionRegistry);
	}
}
