/*
 * Builds a ChatMessage from a stream and extension registry: parsePartialFrom hands both to
 * createMessage, which calls ChatMessage's constructor.
 */
package com.chat.message;

final class ChatMessageParser extends com.a.a.c {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return createMessage(input, extensionRegistry);
	}

	public ChatMessage createMessage(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new ChatMessage(input, extensionRegistry);
	}
}
