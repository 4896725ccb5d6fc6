package com.chat.message;

/**
 * Builds a new DeviceInfo from the input.
 */
final class DeviceInfoParser extends com.a.a.c<DeviceInfo> {
	@Override
	public Object a(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return new DeviceInfo(input, extensionRegistry);
	}
}
