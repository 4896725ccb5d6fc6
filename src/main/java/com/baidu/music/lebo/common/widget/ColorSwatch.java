package com.baidu.music.lebo.common.widget;

/**
 * Class used to describe a single color swatch.
 * 
 */
class ColorSwatch {

	@SuppressWarnings("unused")
	private ColorBox box;
	/**
	 * The array is stored as given and returned as the same object.
	 */
	private int[] colors;

	public ColorSwatch(ColorBox colorBox, int[] colors) {
		this.box = colorBox;
		this.colors = colors;
	}
	
	public int[] getColors() {
		return colors;
	}
}
