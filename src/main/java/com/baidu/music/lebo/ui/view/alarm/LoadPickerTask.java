/*
 * Runs the picker's createTimePickerAdapters on a worker thread, then runs refreshTimePickerViews
 * on the UI thread. The optional load listener's onLoadStart and onLoadEnd are called around this
 * work.
 */
package com.baidu.music.lebo.ui.view.alarm;

import android.os.AsyncTask;

class LoadPickerTask extends AsyncTask<Void, Boolean, Boolean> {
    final TimePickerView picker;
	LoadPickerTask(TimePickerView picker) {
		this.picker = picker;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
        // The listener is optional, and when it is null no notification is sent.
        if (picker.mLoadListener != null) {
        	picker.mLoadListener.onLoadStart();
        } 
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Boolean doInBackground(Void... params) {
        try {
			// Waits 80 ms before the work; an interrupt is only printed, and the work still runs.
			Thread.sleep(80);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
        picker.createTimePickerAdapters();
		return true;
    }
	
	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// The views are refreshed on the UI thread after the background step has finished, and
		// before onLoadEnd is called.
		picker.refreshTimePickerViews();
		if (picker.mLoadListener != null) {
			picker.mLoadListener.onLoadEnd();
        }
	}

}
