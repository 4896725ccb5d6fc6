package com.chat.message;

/**
 * Both entry points build a new ChatMessage from the input.
 */
final class ChatMessageParser extends com.a.a.c {
	@Override
	public Object a(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return createMessage(input, extensionRegistry);
	}

	public ChatMessage createMessage(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return new ChatMessage(input, extensionRegistry);
	}
}
