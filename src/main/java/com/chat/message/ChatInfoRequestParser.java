package com.chat.message;

/**
 * Builds a new ChatInfoRequest from the input.
 */
final class ChatInfoRequestParser extends com.a.a.c<ChatInfoRequest> {
	@Override
	public Object a(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return new ChatInfoRequest(input, extensionRegistry);
	}
}
