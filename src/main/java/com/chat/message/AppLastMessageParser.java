package com.chat.message;

/**
 * Builds a new AppLastMessage from the input.
 */
final class AppLastMessageParser extends com.a.a.c<AppLastMessage> {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new AppLastMessage(input, extensionRegistry);
	}
}
