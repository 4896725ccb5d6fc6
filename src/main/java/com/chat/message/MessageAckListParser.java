package com.chat.message;

/**
 * Builds a new MessageAckList from the input.
 */
final class MessageAckListParser extends com.a.a.c<MessageAckList> {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new MessageAckList(input, extensionRegistry);
	}
}
