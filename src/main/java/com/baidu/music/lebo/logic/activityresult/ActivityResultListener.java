package com.baidu.music.lebo.logic.activityresult;

import android.content.Intent;

/**
 * Title: ActivityResultListener
 *
 * ActivityResult监听器
 */
public interface ActivityResultListener {

	/**
	 * <p>
	 * Title: onActivityResult
	 * <p>
	 * Description:接受回调
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data);

}
