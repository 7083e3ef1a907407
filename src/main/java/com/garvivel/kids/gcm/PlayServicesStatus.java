/*
 * Outcome of GcmUtil.checkPlayServices; NOT_INSTALLED means the error is user-recoverable.
 */
package com.garvivel.kids.gcm;

public enum PlayServicesStatus {
	INSTALLED,
	NOT_INSTALLED,
	UNSUPPORTED
}
