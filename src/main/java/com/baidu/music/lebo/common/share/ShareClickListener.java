/*
 * Send button of the Weibo editor: it copies the edited text into the activity, logs it, and
 * shares it through ShareManager with Weibo code 1000. The editor then closes.
 */
package com.baidu.music.lebo.common.share;

import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.baidu.music.lebo.LeboLogger;

class ShareClickListener implements View.OnClickListener {
	final ShareActivity manager;

	ShareClickListener(ShareActivity manager) {
		this.manager = manager;
	}
	
	@Override
	public void onClick(View v) {
		manager.content = manager.contentEdit.getEditableText().toString();
		LeboLogger.debug(ShareActivity.TAG, manager.content);

		// The non-null text replaces ShareManager's stored share text, except for types 4 and 5,
		// which rebuild it.
		ShareManager.getInstance().shareToPlatform(
				ShareSDK.getPlatform(manager, SinaWeibo.NAME), manager.content,
				1000);
		
		manager.finish();
	}
}
