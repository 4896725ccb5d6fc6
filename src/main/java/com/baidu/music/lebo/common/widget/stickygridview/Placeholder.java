package com.baidu.music.lebo.common.widget.stickygridview;

/**
 * Declares an empty package-private class with no fields or methods.
 */
class Placeholder {}
