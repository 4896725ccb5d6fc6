package com.chat.message;

/**
 * Builds a new ChatAck from the input.
 */
final class ChatAckParser extends com.a.a.c<ChatAck> {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new ChatAck(input, extensionRegistry);
	}
}
