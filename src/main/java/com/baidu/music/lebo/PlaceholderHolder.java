/*
 * Empty package-private class that declares no fields or methods.
 */
package com.baidu.music.lebo;

class PlaceholderHolder {
}
