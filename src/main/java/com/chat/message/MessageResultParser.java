package com.chat.message;

/**
 * Builds a new MessageResult from the input.
 */
final class MessageResultParser extends com.a.a.c<MessageResult> {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new MessageResult(input, extensionRegistry);
	}
}
