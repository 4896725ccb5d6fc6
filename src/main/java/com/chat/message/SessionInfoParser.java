package com.chat.message;

/**
 * Builds a new SessionInfo from the input.
 */
final class SessionInfoParser extends com.a.a.c<SessionInfo> {
	@Override
	public Object a(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return new SessionInfo(input, extensionRegistry);
	}
}
