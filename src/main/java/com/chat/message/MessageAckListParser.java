package com.chat.message;

/**
 * Builds a new MessageAckList from the input.
 */
final class MessageAckListParser extends com.a.a.c<MessageAckList> {
	@Override
	public Object a(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return new MessageAckList(input, extensionRegistry);
	}
}
