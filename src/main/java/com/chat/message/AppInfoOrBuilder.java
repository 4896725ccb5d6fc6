/*
 * Marker interface with no members of its own; it only extends com.a.a.v.
 */
package com.chat.message;

public interface AppInfoOrBuilder extends
		com.a.a.v {

}
