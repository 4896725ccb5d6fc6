/*
 * Marker interface for ConnectResponse that adds no members to com.a.a.v.
 */
package com.chat.message;

public interface ConnectResponseOrBuilder
		extends
		com.a.a.v {

}
