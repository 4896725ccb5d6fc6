package com.chat.message;

/**
 * Builds a new ChatAck from the input.
 */
final class ChatAckParser extends com.a.a.c<ChatAck> {
	@Override
	public Object a(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return new ChatAck(input, extensionRegistry);
	}
}
