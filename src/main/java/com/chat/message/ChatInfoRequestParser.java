package com.chat.message;

/**
 * Builds a new ChatInfoRequest from the input.
 */
final class ChatInfoRequestParser extends com.a.a.c<ChatInfoRequest> {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new ChatInfoRequest(input, extensionRegistry);
	}
}
