package com.chat.message;

/**
 * Both entry points build a new ChatMessageRecord from the input.
 */
final class PushRecordParser extends com.a.a.c {
	@Override
	public Object a(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return createMessage(input, extensionRegistry);
	}

	public ChatMessageRecord createMessage(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return new ChatMessageRecord(input, extensionRegistry);
	}
}
