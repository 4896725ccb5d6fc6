/*
 * Resends the push configuration on login and logout so the account id in it follows the account,
 * keeping the current enabled flag.
 */
package com.baidu.music.lebo.logic.push;

import com.baidu.music.lebo.logic.sapi.AbstractAccountStateReceiver;

class AccountStateListener extends AbstractAccountStateReceiver {

    final PushManager manager;

    AccountStateListener(PushManager manager) {
        this.manager = manager;
    }

	@Override
	public void onLogin() {
		manager.updatePushConfig(manager.pushEnabled);		
	}

	@Override
	public void onLogout() {
		manager.updatePushConfig(manager.pushEnabled);
	}
}
