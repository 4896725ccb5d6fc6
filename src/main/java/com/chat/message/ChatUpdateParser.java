package com.chat.message;

/**
 * Builds a new ChatUpdate from the input.
 */
final class ChatUpdateParser extends com.a.a.c<ChatUpdate> {
	@Override
	public Object a(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return new ChatUpdate(input, extensionRegistry);
	}
}
