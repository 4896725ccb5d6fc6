package com.chat.message;

/**
 * Builds a new ReserveMessage from the input.
 */
final class ReserveMessageParser extends com.a.a.c<ReserveMessage> {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new ReserveMessage(input, extensionRegistry);
	}
}
