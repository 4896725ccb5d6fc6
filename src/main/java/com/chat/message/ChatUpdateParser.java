package com.chat.message;

/**
 * Builds a new ChatUpdate from the input.
 */
final class ChatUpdateParser extends com.a.a.c<ChatUpdate> {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new ChatUpdate(input, extensionRegistry);
	}
}
