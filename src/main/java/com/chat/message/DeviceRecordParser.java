package com.chat.message;

/**
 * Both entry points build a new MessageBatch from the input.
 */
final class DeviceRecordParser extends com.a.a.c {
	@Override
	public Object a(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return createMessage(input, extensionRegistry);
	}

	public MessageBatch createMessage(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return new MessageBatch(input, extensionRegistry);
	}
}
