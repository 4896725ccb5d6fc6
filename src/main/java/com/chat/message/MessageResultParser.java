package com.chat.message;

/**
 * Builds a new MessageResult from the input.
 */
final class MessageResultParser extends com.a.a.c<MessageResult> {
	@Override
	public Object a(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return new MessageResult(input, extensionRegistry);
	}
}
