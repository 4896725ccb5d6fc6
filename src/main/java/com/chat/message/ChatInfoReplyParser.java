/*
 * Turns a stream and extension registry into a ChatInfoReply by forwarding both through
 * createMessage to the reply's stream constructor.
 */
package com.chat.message;

final class ChatInfoReplyParser extends com.a.a.c {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return createMessage(input, extensionRegistry);
	}

	public ChatInfoReply createMessage(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new ChatInfoReply(input, extensionRegistry);
	}
}
