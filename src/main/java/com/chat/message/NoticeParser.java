/*
 * Builds a PushMessage from a stream and extension registry: parsePartialFrom forwards both to
 * createMessage, which calls PushMessage's constructor.
 */
package com.chat.message;

final class NoticeParser extends com.a.a.c {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return createMessage(input, extensionRegistry);
	}

	public PushMessage createMessage(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new PushMessage(input, extensionRegistry);
	}
}
