/*
 * Result of a network check: allowed, or rejected with a NetworkChecker error code.
 */
package com.baidu.music.lebo.ui.networkchecker;

public interface NetworkCheckCallback
{
	void onAllowed();

	void onRejected(int error);
}
