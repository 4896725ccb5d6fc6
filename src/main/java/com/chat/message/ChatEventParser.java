package com.chat.message;

/**
 * Builds a new ChatEvent from the input.
 */
final class ChatEventParser extends com.a.a.c<ChatEvent> {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new ChatEvent(input, extensionRegistry);
	}
}
