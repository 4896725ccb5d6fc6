/*
 * Result of getServiceState, ranging from no instance found to one owned by another package.
 */
package com.baidu.music.push.util;

public enum ServiceState{
	NO_INSTANCE_RUNNING,
	THIS_PACKAGE_RUNNING,
	OTHER_PACKAGE_RUNNING,
}
