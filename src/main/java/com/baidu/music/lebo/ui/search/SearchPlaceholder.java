/*
 * Empty package-private class with no fields or methods.
 */
package com.baidu.music.lebo.ui.search;

class SearchPlaceholder {
}
