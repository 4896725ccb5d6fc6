/*
 * Empty package-private class declared as com.a.a.m over NetworkType.
 */
package com.chat.message;

final class ErrorKindMap implements com.a.a.m<NetworkType> {
}
