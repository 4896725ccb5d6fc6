/*
 * Marker interface with no members, extending only com.a.a.v.
 */
package com.chat.message;

public interface HeaderOrBuilder extends
		com.a.a.v {

}
