/*
 * Builds a ChatEvent from a stream and extension registry: parsePartialFrom passes both straight
 * to createMessage, which calls ChatEvent's constructor.
 */
package com.chat.message;

final class ChatActionParser extends com.a.a.c {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return createMessage(input, extensionRegistry);
	}

	public ChatEvent createMessage(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new ChatEvent(input, extensionRegistry);
	}
}
