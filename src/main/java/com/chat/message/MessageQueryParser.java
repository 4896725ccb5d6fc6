package com.chat.message;

/**
 * Builds a new MessageQuery from the input.
 */
final class MessageQueryParser extends com.a.a.c<MessageQuery> {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new MessageQuery(input, extensionRegistry);
	}
}
