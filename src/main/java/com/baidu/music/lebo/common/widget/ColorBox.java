/*
 * Represents one box of a colour histogram with 5-bit channels, each given as an inclusive
 * min..max range. The box reads pixel counts from a shared histogram list and computes its pixel
 * count, cell volume and weighted mean colour lazily. Every setter clears all three cached values
 * so that the next getter recomputes them.
 */
package com.baidu.music.lebo.common.widget;

import java.util.List;

/**
 * 颜色空间中的一个立方体（每个通道5位），统计落入其中的像素数、体积与平均颜色。
 */
class ColorBox {

	int redMin, redMax, greenMin, greenMax, blueMin, blueMax;
	/** 32x32x32 bucket counts, indexed by MedianCutQuantizer.colorIndex. */
	private final List<Integer> histogram;
	/**
	 * The cached results are null until first asked for, and null again after any bound changes.
	 */
	private Integer count;
	private Integer volume;
	private int[] color;

	ColorBox(int redMin, int redMax, int greenMin, int greenMax, int blueMin,
			int blueMax, List<Integer> histogram) {
		this.redMin = redMin;
		this.redMax = redMax;
		this.greenMin = greenMin;
		this.greenMax = greenMax;
		this.blueMin = blueMin;
		this.blueMax = blueMax;
		this.histogram = histogram;
	}

	/** Number of cells in the box; force recomputes a cached value. */
	int getVolume(boolean force) {
		if (volume == null || force) {
			// Bounds are inclusive, so red 0..3, green 0..1 and blue 0..0 give 4*2*1 = 8 cells.
			volume = (redMax - redMin + 1) * (greenMax - greenMin + 1) * (blueMax - blueMin + 1);
		}
		return volume;
	}

	/** Number of pixels inside the box; force recomputes a cached value. */
	int getCount(boolean force) {
		if (count == null || force) {
			int n = 0;
			for (int r = redMin; r <= redMax; r++) {
				for (int g = greenMin; g <= greenMax; g++) {
					for (int b = blueMin; b <= blueMax; b++) {
						Integer val = histogram.get(MedianCutQuantizer.colorIndex(r, g, b));
						// Buckets holding null count as empty.
						if (val != null) {
							n += val;
						}
					}
				}
			}
			count = n;
		}
		return count;
	}

	/** Pixel-weighted mean colour of the box as 0..255 red, green, blue. */
	int[] getColor(boolean force) {
		if (color == null || force) {
			int total = 0;
			long redSum = 0, greenSum = 0, blueSum = 0;
			for (int r = redMin; r <= redMax; r++) {
				for (int g = greenMin; g <= greenMax; g++) {
					for (int b = blueMin; b <= blueMax; b++) {
						Integer val = histogram.get(MedianCutQuantizer.colorIndex(r, g, b));
						int n = val == null ? 0 : val;
						total += n;
						// Bucket centre: 5-bit value times 8, plus half a bucket.
						redSum += n * (r + 0.5) * 8;
						greenSum += n * (g + 0.5) * 8;
						blueSum += n * (b + 0.5) * 8;
					}
				}
			}
			if (total > 0) {
				// Integer division rounds the mean down toward zero.
				color = new int[] { (int) (redSum / total), (int) (greenSum / total),
						(int) (blueSum / total) };
			} else {
				// An empty box takes the colour of its centre.
				color = new int[] { 8 * (redMin + redMax + 1) / 2, 8 * (greenMin + greenMax + 1) / 2,
						8 * (blueMin + blueMax + 1) / 2 };
			}
		}
		return color;
	}

	/**
	 * The copy gets the same histogram list, not a duplicate of it, and starts with empty caches.
	 */
	ColorBox copy() {
		return new ColorBox(redMin, redMax, greenMin, greenMax, blueMin, blueMax, histogram);
	}

	int getRedMin() { return redMin; }
	int getRedMax() { return redMax; }
	int getGreenMin() { return greenMin; }
	int getGreenMax() { return greenMax; }
	int getBlueMin() { return blueMin; }
	int getBlueMax() { return blueMax; }

	/**
	 * Each setter drops every cache, because count, volume and colour all depend on the bounds.
	 */
	void setRedMin(int v) { redMin = v; count = null; volume = null; color = null; }
	void setRedMax(int v) { redMax = v; count = null; volume = null; color = null; }
	void setGreenMin(int v) { greenMin = v; count = null; volume = null; color = null; }
	void setGreenMax(int v) { greenMax = v; count = null; volume = null; color = null; }
	void setBlueMin(int v) { blueMin = v; count = null; volume = null; color = null; }
	void setBlueMax(int v) { blueMax = v; count = null; volume = null; color = null; }
}
