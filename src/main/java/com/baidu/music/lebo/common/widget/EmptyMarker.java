/*
 * Empty package-private class with no fields or methods; it holds no state.
 */
package com.baidu.music.lebo.common.widget;

class EmptyMarker {
}
