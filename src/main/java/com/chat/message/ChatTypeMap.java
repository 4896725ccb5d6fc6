/*
 * Empty package-private class declared as com.a.a.m over DevicePlatform.
 */
package com.chat.message;

final class ChatTypeMap implements com.a.a.m<DevicePlatform> {
}
