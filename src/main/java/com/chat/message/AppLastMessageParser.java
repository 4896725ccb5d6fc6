package com.chat.message;

/**
 * Builds a new AppLastMessage from the input.
 */
final class AppLastMessageParser extends com.a.a.c<AppLastMessage> {
	@Override
	public Object a(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return new AppLastMessage(input, extensionRegistry);
	}
}
