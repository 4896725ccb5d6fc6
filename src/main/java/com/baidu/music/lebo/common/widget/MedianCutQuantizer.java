package com.baidu.music.lebo.common.widget;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class that contains methods for applying a MedianCut color quantizer to
 * palettize an image.
 * 
 */
public class MedianCutQuantizer {

	/**
	 * Quantize the supplied bitmap using a MedianCut quantizer.
	 * 
	 * @return a List of RGB arrays pulled from the provided image.
	 */
	public static List<int[]> quantize(Bitmap bitmap, int colorResolution) {
		List<int[]> rgbList = collectPixels(bitmap);
		// Get the palette derived from the image.
		List<int[]> palette = medianCut(rgbList, colorResolution);
		return palette;
	}

	/**
	 * Apply the MedianCut quantizer to the supplied List of pixels, reducing
	 * the total colors down to colorResolution.
	 */
	public static List<int[]> medianCut(List<int[]> colorList,
			int colorResolution) {
		// Expects a non-empty pixel list and a colorResolution from 2 to 256.
		return buildPalette(colorList, colorResolution).getColors();
	}

	/**
	 * Package the pixels in bitmap into a List of RGB arrays, skipping
	 * near-white pixels.
	 * 
	 * @param bitmap
	 *            The input image to parse for colors.
	 * @return The List of colors pulled from the input image.
	 */
	private static List<int[]> collectPixels(Bitmap bitmap) {
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		List<int[]> rgbList = new ArrayList<int[]>();
		List<Integer> intList = new ArrayList<Integer>();
		for (int y = 0; y < bitmapHeight; ++y)
			for (int x = 0; x < bitmapWidth; ++x)
				intList.add(bitmap.getPixel(x, y));
		for (int i = 0; i < intList.size(); ++i) {
			// Retrieve the R,G,B bytes from the vector
			int[] rgb = new int[3];
			// getPixel returns ARGB and alpha is dropped here, so a transparent pixel counts by
			// its RGB values alone.
			rgb[0] = (intList.get(i) >> 16) & 0xff; // R
			rgb[1] = (intList.get(i) >> 8) & 0xff; // G
			rgb[2] = intList.get(i) & 0xff; // b
			if (rgb[0] > 250 && rgb[1] > 250 && rgb[2] > 250)
				continue;
			rgbList.add(rgb);
		}
		return rgbList;
	}

	/**
	 * Create an integer index representation of the provided red, green, and
	 * blue color values.
	 * 
	 * @return Integer representing the index of this color value.
	 */
	static int colorIndex(int red, int green, int blue) {
		// Packs three 5-bit values into 15 bits, so each input must be 0..31. For example, (1,2,3)
		// gives 1024+64+3 = 1091.
		return (red << 10) + (green << 5) + blue;
	}

	/**
	 * Build a three-dimensional histogram (RGB) from the provided List of
	 * pixels.
	 * 
	 * @param pixels
	 *            List of RGB byte pixels.
	 * @return List histogram of RGB values.
	 */
	private static List<Integer> buildHistogram(List<int[]> pixels) {
		// There are 32768 buckets, one for each color at 5 bits per channel.
		List<Integer> histogram = new ArrayList<Integer>(32 * 32 * 32);

		// initialize the histogram elements to zero
		for (int i = 0; i < (32 * 32 * 32); i++)
			histogram.add(0);

		// read each pixel and add to the histogram
		for (int[] rgbArray : pixels) {
			// Shifting right by 3 keeps the top 5 bits of each channel, e.g. 200 becomes 25.
			int i = colorIndex(rgbArray[0] >> 3, rgbArray[1] >> 3,
					rgbArray[2] >> 3);
			Integer val = histogram.get(i);
			if (val == null)
				val = 0;
			histogram.set(i, val + 1);
		}
		return histogram;
	}

	/**
	 * Find the ColorBox that bounds the pixels in three-dimensional color
	 * space.
	 * 
	 */
	private static ColorBox findBounds(List<int[]> pixels,
			List<Integer> histogram) {
		
		// Shifted channels are 0..31, so 1000000 starts above any real minimum.
		int rMin = 1000000, rMax = 0, gMin = 1000000, gMax = 0, bMin = 1000000, bMax = 0;
		for (int[] rgbArray : pixels) {
			int r = rgbArray[0] >> 3;
			int g = rgbArray[1] >> 3;
			int b = rgbArray[2] >> 3;
			if (r < rMin)
				rMin = r;
			if (r > rMax)
				rMax = r;
			if (g < gMin)
				gMin = g;
			if (g > gMax)
				gMax = g;
			if (b < bMin)
				bMin = b;
			if (b > bMax)
				bMax = b;
		}
		ColorBox bounds = new ColorBox(rMin, rMax, gMin, gMax, bMin, bMax,
				histogram);
		return bounds;
	}

	/**
	 * Split colorBox by its largest axis. If there are no colors in the
	 * colorBox, null is returned. If there is only one, an array holding a
	 * copy of the colorBox is returned.
	 * 
	 * @param histogram
	 *            32x32x32 bucket histogram of color values.
	 * @param colorBox
	 *            colorBox of color values to split on some axis.
	 * @return array of new colorBoxes that hold the colors resulting from
	 *         the split.
	 */
	private static ColorBox[] splitBox(List<Integer> histogram, ColorBox colorBox) {
		// check for trivial returns
		ColorBox[] newBoxes;
		if (colorBox.getCount(false) == 0) {
			// no possible split, return null
			newBoxes = null;
		} else if (colorBox.getCount(false) == 1) {
			// only one possible split, return a copy of the provided colorBox
			newBoxes = new ColorBox[1];
			newBoxes[0] = colorBox.copy();
		} else {
			// multiple colors in colorBox, can split
			int redRange = colorBox.redMax - colorBox.redMin + 1;
			// Ranges count buckets inclusively, e.g. min 4 and max 9 give 6.
			int greenRange = colorBox.greenMax - colorBox.greenMin + 1;
			int blueRange = colorBox.blueMax - colorBox.blueMin + 1;

			// calculate largest axis
			int largestAxis = Math.max(Math.max(redRange, greenRange),
					blueRange);

			// calculate total number of colors in the largest axis
			int colorSum = 0;

			List<Integer> axisValues = new ArrayList<Integer>();

			// parse the histogram and sum the colorBox's values along the axis
			// that
			// corresponds to the colorBox's largest range
			int i;
			// On a tie red wins, then green, because the checks run in that order.
			if (largestAxis == redRange) {
				// axis: red
				for (int r = colorBox.redMin; r <= colorBox.redMax; r++) {
					int subSum = 0;
					for (int g = colorBox.greenMin; g <= colorBox.greenMax; g++)
						for (int b = colorBox.blueMin; b <= colorBox.blueMax; b++) {
							Integer val = histogram
									.get(colorIndex(r, g, b));
							if (val != null)
								subSum += val;
						}
					colorSum += subSum;
					// Zeros are padded on the first pass so that each running sum sits at the
					// index equal to its axis value. For example, redMin 4 gives four zeros, then
					// the sum at index 4.
					if (axisValues.size() < r) {
						for (int j = axisValues.size(), len = r - axisValues
								.size(); j < len; j++)
							axisValues.add(0);
					}
					// axisValues is cumulative: index r holds the box's pixel count for red values
					// up to r.
					axisValues.add(r, colorSum);
				}
			} else if (largestAxis == greenRange) {
				// axis: green
				for (int g = colorBox.greenMin; g <= colorBox.greenMax; g++) {
					int subSum = 0;
					for (int r = colorBox.redMin; r <= colorBox.redMax; r++) {
						for (int b = colorBox.blueMin; b <= colorBox.blueMax; b++) {
							Integer val = histogram
									.get(colorIndex(r, g, b));
							if (val != null)
								subSum += val;
						}
					}
					colorSum += subSum;
					if (axisValues.size() < g) {
						for (int j = axisValues.size(), len = g - axisValues
								.size(); j < len; j++)
							axisValues.add(0);
					}
					axisValues.add(g, colorSum);
				}
			} else {
				// axis: blue
				for (int b = colorBox.blueMin; b <= colorBox.blueMax; b++) {
					int subSum = 0;
					for (int r = colorBox.redMin; r <= colorBox.redMax; r++) {
						for (int g = colorBox.greenMin; g <= colorBox.greenMax; g++) {
							Integer val = histogram
									.get(colorIndex(r, g, b));
							if (val != null)
								subSum += val;
						}
					}
					colorSum += subSum;
					if (axisValues.size() < b) {
						for (int j = axisValues.size(), len = b - axisValues
								.size(); j < len; j++)
							axisValues.add(0);
					}
					axisValues.add(b, colorSum);
				}
			}

			// remaining count above each value along the largest axis
			i = 0;
			List<Integer> tempAxisValues = new ArrayList<Integer>();
			for (Integer value : axisValues) {
				// Each entry is the count above that position, e.g. a total of 10 and a running
				// sum of 4 give 6.
				tempAxisValues.add(i, colorSum - value);
				i++;
			}

			if (largestAxis == redRange)
				newBoxes = splitAlongAxis("r", colorBox, axisValues,
						tempAxisValues, colorSum);
			else
				newBoxes = (largestAxis == greenRange) ? splitAlongAxis("g",
						colorBox, axisValues, tempAxisValues, colorSum)
						: splitAlongAxis("b", colorBox, axisValues, tempAxisValues,
								colorSum);
		}
		return newBoxes;
	}

	/**
	 * Helper method for splitBox used to split colorBoxes into smaller
	 * colorBoxes along the provided colorBox's largest axis that correspond
	 * to a rasterAxis value (r for red, g for green, and b for blue).
	 * 
	 * @param rasterAxisChar
	 *            Indicates the axis to split along.
	 * @param colorBox
	 *            Contains the provided colorBox that will be split.
	 * @param axisValues
	 *            Running sum of colors along the axis.
	 * @param reverseValues
	 *            Remaining count of colors above each value along the axis.
	 * @param colorSum
	 *            The linear sum of colorBox along rasterAxis.
	 * @return array of two new colorBoxes that hold the colors resulting from
	 *         the split, or null if no split point was found.
	 */
	private static ColorBox[] splitAlongAxis(String rasterAxisChar,
			ColorBox colorBox, List<Integer> axisValues,
			List<Integer> reverseValues, int colorSum) {
		ColorBox cBox1 = null, cBox2 = null;
		int rasterAxisMin = 0;
		int greatestRasterAxis = 0;

		// set variables that are axis-specific to avoid repeating code
		if ("r".equals(rasterAxisChar)) {
			rasterAxisMin = colorBox.getRedMin();
			greatestRasterAxis = colorBox.getRedMax();
		} else if ("g".equals(rasterAxisChar)) {
			rasterAxisMin = colorBox.getGreenMin();
			greatestRasterAxis = colorBox.getGreenMax();
		} else if ("b".equals(rasterAxisChar)) {
			rasterAxisMin = colorBox.getBlueMin();
			greatestRasterAxis = colorBox.getBlueMax();
		}
		// Scans from the low edge up to the top value. The first cumulative count above half the
		// total (integer-divided, so 7 needs more than 3) picks the cut.
		for (int s = rasterAxisMin, n = s; s <= greatestRasterAxis; n = ++s) {
			// traverse the running sum and stop once it passes half of the
			// colors in the box.
			if ((axisValues.get(s)) > (colorSum / 2)) {
				// create first colorBox and copy this into it
				cBox1 = colorBox.copy();

				// create the second colorBox to hold the other half of the
				// colors.
				cBox2 = colorBox.copy();

				// These are the distances from the crossing point to the low and high edges.
				int difference1 = s - rasterAxisMin;
				int difference2 = greatestRasterAxis - s;

				// move the split point towards the middle of the larger side
				if (difference1 <= difference2) {
					// Moves the cut halfway into the longer upper side. For example, min 0, max
					// 20, s 4 gives n = min(19, 4 + 8) = 12. The ~~ leaves an int unchanged.
					n = Math
							.min(greatestRasterAxis - 1, ~~(n + difference2 / 2));
				} else {
					// Otherwise the cut moves into the longer lower side. For example, min 0, max
					// 20, s 16 gives n = max(0, 16 - 1 - 8) = 7.
					n = Math.max(rasterAxisMin, ~~(n - 1 - difference1 / 2));
				}

				// avoid 0-count colorBoxes by incrementing n if there are no
				// colors
				// in the current location
				while (n < 0 || axisValues.get(n) == 0)
					n++;
				Integer count2 = reverseValues.get(n);
				while (count2 == null && axisValues.get(n - 1) == null) {
					count2 = reverseValues.get(--n);
				}
				// Define the new colorBoxes.
				if ("r".equals(rasterAxisChar)) {
					// The first box keeps values up to n and the second starts at n + 1, so no
					// bucket is in both.
					cBox1.setRedMax(n);
					cBox2.setRedMin((cBox1.getRedMax() + 1));
				} else if ("g".equals(rasterAxisChar)) {
					cBox1.setGreenMax(n);
					cBox2.setGreenMin(cBox1.getGreenMax() + 1);
				} else if ("b".equals(rasterAxisChar)) {
					cBox1.setBlueMax(n);
					cBox2.setBlueMin(cBox1.getBlueMax() + 1);
				}
				return new ColorBox[] { cBox1, cBox2 };
			}
		}
		// Null is returned only for a box without pixels: the running sum at the top is the total.
		return null;
	}

	/**
	 * Build a palette of colors, based on the provided pixels and desired color
	 * count, using the MedianCut quantizer.
	 * 
	 * @param pixels
	 *            a List of input pixels.
	 * @param desiredSize
	 *            a desired count of colors in this palette.
	 * @return the palette, or null if there are no pixels or desiredSize is
	 *         not between 2 and 256.
	 */
	private static ColorPalette buildPalette(List<int[]> pixels, int desiredSize) {
		// bail if pixels are empty
		ColorPalette paletteRGB;
		if (pixels.size() == 0 || desiredSize < 2 || desiredSize > 256) {
			paletteRGB = null;
		} else {
			// create and build histogram
			List<Integer> histogram = buildHistogram(pixels);

			// calculate the initial colorBox (the smallest box containing
			// all the pixels)
			ColorBox initialColorBox = findBounds(pixels, histogram);

			// make the boxes List
			List<ColorBox> colorBoxes = new ArrayList<ColorBox>();

			// set up an initial iteration count
			int iterationCount = 0;

			// initialize the boxes list with our initial
			// most extreme colorBox
			colorBoxes.add(initialColorBox);

			// iterate until the boxes list size reaches 75% of the desired size
			Object[] result = iterateSplits(colorBoxes, desiredSize * 0.75,
					histogram, 0, iterationCount);
			// The first pass aimed at 75% of desiredSize, e.g. 16 gives 12.0. The result holds the
			// list, the split count and the iteration count, and both counts carry into the second
			// pass.
			colorBoxes = (List<ColorBox>) result[0];
			int boxSize = (Integer) result[1];
			iterationCount = (Integer) result[2];

			// sort the colorBoxes by count times volume
			Collections.sort(colorBoxes, new VolumeComparator());

			// split further for the remaining colors
			Object[] result2 = iterateSplits(colorBoxes, desiredSize
					- colorBoxes.size() + boxSize, histogram, boxSize, iterationCount);
			// The second pass keeps adding to the same boxSize and iterationCount.
			colorBoxes = (List<ColorBox>) result2[0];
			boxSize = (Integer) result2[1];
			iterationCount = (Integer) result2[2];

			// visit each colorBox and extract its representative color
			paletteRGB = new ColorPalette();
			for (ColorBox colorBox : colorBoxes)
				paletteRGB.addBox(colorBox);
		}
		return paletteRGB;
	}

	/**
	 * Splits the last box in the list until boxSize reaches desiredSize, a split returns null, or
	 * about 1000 iterations pass. Returns {list, boxSize, iterationCount}.
	 */
	private static Object[] iterateSplits(List<ColorBox> colorBoxes,
			double desiredSize, List<Integer> histogram, int boxSize,
			int iterationCount) {
		// The cap ends the loop when zero-count boxes keep being taken off and put back.
		while (iterationCount < 1000) {
			// get the last ColorBox, which has the largest count times volume
			ColorBox cBox = colorBoxes.get(colorBoxes.size() - 1);
			// remove this colorBox from the list
			colorBoxes.remove(colorBoxes.size() - 1);

			// split this colorBox and add the resulting colorBoxes back in
			if (cBox.getCount(false) == 0) {
				// none? go to the next iteration
				colorBoxes.add(cBox);
				iterationCount++;
			} else {
				ColorBox[] colorBoxes2 = splitBox(histogram, cBox);
				if (colorBoxes2 == null) {
					// Ends the pass here; the box taken off the list is not added back.
					return new Object[] { colorBoxes, boxSize, iterationCount };
				}
				ColorBox newBox1 = colorBoxes2[0];
				ColorBox newBox2 = colorBoxes2.length > 1 ? colorBoxes2[1] : null;
				if (newBox1 == null) {
					return new Object[] { colorBoxes, boxSize, iterationCount };
				}

				// Add a new colorBox here if more than one splits available
				colorBoxes.add(newBox1);
				if (newBox2 != null) {
					colorBoxes.add(newBox2);
					// boxSize counts only splits that produced two boxes.
					boxSize++;
				}
				if (boxSize >= desiredSize) {
					return new Object[] { colorBoxes, boxSize, iterationCount };
				}

				iterationCount++;

				if (iterationCount > 1000) {
					return new Object[] { colorBoxes, boxSize, iterationCount };
				}

				// re-sort the list so the largest colorBox is split next
				Collections.sort(colorBoxes, new BoxVolumeComparator());
			}
		}
		return new Object[] { colorBoxes, boxSize, iterationCount };
	}

}
