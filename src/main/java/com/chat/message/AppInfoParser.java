package com.chat.message;

/**
 * Both entry points build a new ChatUpdate from the input.
 */
final class AppInfoParser extends com.a.a.c {
	@Override
	public Object a(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return createMessage(input, extensionRegistry);
	}

	public ChatUpdate createMessage(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return new ChatUpdate(input, extensionRegistry);
	}
}
