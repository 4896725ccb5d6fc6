package com.baidu.music.lebo.common.widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class used to hold a palette of colors. Each ColorBox added contributes
 * its representative color; getColors returns them in reverse order of
 * addition.
 * 
 */
class ColorPalette {

	private ArrayList<ColorSwatch> swatches;

	ColorPalette() {
		swatches = new ArrayList<ColorSwatch>();
	}

	public void addBox(ColorBox colorBox) {
		swatches.add(new ColorSwatch(colorBox, colorBox.getColor(false)));
	}

	public List<int[]> getColors() {
		List<int[]> colors = new ArrayList<int[]>();
		for (ColorSwatch swatch : swatches) {
			colors.add(swatch.getColors());
		}
		// Reversing puts the color of the last added box first. Each call builds a new list.
		Collections.reverse(colors);
		return colors;
	}
}
