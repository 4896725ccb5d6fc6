/*
 * Builds a ChatMessageRecord from a stream and extension registry: parsePartialFrom passes both to
 * createMessage, which calls ChatMessageRecord's constructor.
 */
package com.chat.message;

final class PushRecordParser extends com.a.a.c {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return createMessage(input, extensionRegistry);
	}

	public ChatMessageRecord createMessage(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new ChatMessageRecord(input, extensionRegistry);
	}
}
