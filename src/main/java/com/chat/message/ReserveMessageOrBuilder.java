/*
 * Declares no members of its own beyond those of the interface it extends.
 */
package com.chat.message;

public interface ReserveMessageOrBuilder
		extends
		com.a.a.v {

}
