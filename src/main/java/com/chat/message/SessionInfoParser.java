package com.chat.message;

/**
 * Builds a new SessionInfo from the input.
 */
final class SessionInfoParser extends com.a.a.c<SessionInfo> {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new SessionInfo(input, extensionRegistry);
	}
}
