package com.chat.message;

/**
 * Builds a new ReserveRequest from the input.
 */
final class ReserveRequestParser extends com.a.a.c<ReserveRequest> {
	@Override
	public Object a(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return new ReserveRequest(input, extensionRegistry);
	}
}
