/*
 * Empty package-private class with no fields or methods at all.
 */
package com.chat.message;

class MessageHelper {

}
