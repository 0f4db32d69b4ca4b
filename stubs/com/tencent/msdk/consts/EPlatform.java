/*
 * Stand-in for the sign-in SDK, which is not part of this project: the platform the player signed
 * in with.
 */
package com.tencent.msdk.consts;

public enum EPlatform {
	ePlatform_None(0);

	private final int value;

	EPlatform(int value) {
		this.value = value;
	}

	public int val() {
		return value;
	}
}
