/*
 * Immutable holder pairing a code's digit count with its password-mode flag.
 */
package com.garvivel.android.ui;

final class CodeState {
	public final int length;
	public final boolean password;

	CodeState(int length, boolean password) {
		this.length = length;
		this.password = password;
	}
}
