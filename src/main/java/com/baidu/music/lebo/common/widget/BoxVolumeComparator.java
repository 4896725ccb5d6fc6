/*
 * Orders ColorBox objects ascending by pixel count times volume using Double.compareTo, so after
 * sorting, the last list element has the largest product.
 */
package com.baidu.music.lebo.common.widget;

import java.util.Comparator;

/**
 * Comparator for the volume order of colorBoxes.
 * 
 */
final class BoxVolumeComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		return compareVolume((ColorBox) o1, (ColorBox) o2);
	}

	public int compareVolume(ColorBox colorBox1, ColorBox colorBox2) {
		return new Double(colorBox1.getCount(false)
				* colorBox1.getVolume(false)).compareTo(new Double(
				colorBox2.getCount(false)
						* colorBox2.getVolume(false)));
	}
}
