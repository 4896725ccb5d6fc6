package com.chat.message;

/**
 * Builds a new MessageQuery from the input.
 */
final class MessageQueryParser extends com.a.a.c<MessageQuery> {
	@Override
	public Object a(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return new MessageQuery(input, extensionRegistry);
	}
}
