package com.chat.message;

/**
 * Builds a new ChatEvent from the input.
 */
final class ChatEventParser extends com.a.a.c<ChatEvent> {
	@Override
	public Object a(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return new ChatEvent(input, extensionRegistry);
	}
}
