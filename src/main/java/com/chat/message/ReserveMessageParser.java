package com.chat.message;

/**
 * Builds a new ReserveMessage from the input.
 */
final class ReserveMessageParser extends com.a.a.c<ReserveMessage> {
	@Override
	public Object a(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return new ReserveMessage(input, extensionRegistry);
	}
}
