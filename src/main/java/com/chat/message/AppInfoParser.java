/*
 * Builds a ChatUpdate from a stream and extension registry: parsePartialFrom forwards both
 * arguments to createMessage, which calls ChatUpdate's constructor.
 */
package com.chat.message;

final class AppInfoParser extends com.a.a.c {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return createMessage(input, extensionRegistry);
	}

	public ChatUpdate createMessage(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new ChatUpdate(input, extensionRegistry);
	}
}
