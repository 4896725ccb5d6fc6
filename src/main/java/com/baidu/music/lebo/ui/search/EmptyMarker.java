/*
 * Declares an empty package-private class that holds no fields or methods.
 */
package com.baidu.music.lebo.ui.search;

class EmptyMarker {

}
