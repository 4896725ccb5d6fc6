package com.chat.message;

/**
 * Builds a new ChatNotice from the input.
 */
final class ChatNoticeParser extends com.a.a.c<ChatNotice> {
	@Override
	public Object a(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return new ChatNotice(input, extensionRegistry);
	}
}
