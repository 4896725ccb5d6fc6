package com.chat.message;

/**
 * Builds a new PushSettings from the input.
 */
final class PushSettingsParser extends com.a.a.c<PushSettings> {
	@Override
	public Object a(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return new PushSettings(input, extensionRegistry);
	}
}
