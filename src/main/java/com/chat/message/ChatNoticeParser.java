package com.chat.message;

/**
 * Builds a new ChatNotice from the input.
 */
final class ChatNoticeParser extends com.a.a.c<ChatNotice> {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new ChatNotice(input, extensionRegistry);
	}
}
