/*
 * Empty package-private class that declares no constants or members.
 */
package com.baidu.music.lebo.logic.image;

class ImageConstants {
}
