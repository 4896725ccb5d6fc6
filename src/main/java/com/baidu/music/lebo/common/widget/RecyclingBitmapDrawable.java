package com.baidu.music.lebo.common.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A BitmapDrawable that keeps track of whether it is being displayed.
 * When the drawable is no longer being displayed,
 * {@link Bitmap#recycle() recycle()} will be called on this drawable's bitmap.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {
	
	private int refCount = 0; // Display reference counter
	private int pendingCount = 0; // Pending reference counter
	/**
	 * Set on first display, so a bitmap that was never shown is not recycled.
	 */
	private boolean wasRetained;
	
	/**
	 * Notify the drawable that the displayed state has switched. Internally a
	 * count is kept so that the drawable knows when it is no longer being
	 * displayed.
	 * 
	 * @param isDisplayed
	 *            - Whether the drawable is being displayed or not
	 */
	public void updateRefCount(boolean isDisplayed) {
		// The count changes under the lock. The recycle check takes the same lock separately
		// afterwards.
		synchronized (this) {
			if (isDisplayed) {
				refCount++;
				wasRetained = true;
			} else {
				refCount--;
			}
		}
		// Check to see if recycle() can be called
		recycleIfUnused();
	}

	/**
	 * Check the state and recycle the bitmap, if the drawable isn't used anymore
	 */
	private synchronized void recycleIfUnused() {
		// Recycles only after at least one display and once every display has been released. A
		// bitmap that is already recycled is skipped.
		if (pendingCount <= 0 && refCount <= 0 && wasRetained && isBitmapValid()) {
			getBitmap().recycle();
		}
	}

	private synchronized boolean isBitmapValid() {
		final Bitmap bitmap = getBitmap();
		return bitmap != null && !bitmap.isRecycled();
	}

}
