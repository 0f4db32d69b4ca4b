/*
 * Stand-in for the analytics SDK, which is not part of this project. It can't upload, so it
 * records the player's account and each change to it in the log.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
	private static final String TAG = "TDGAAccount";

	public enum AccountType {
		QQ
	}

	public enum Gender {
		MALE, FEMALE
	}

	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		Log.i(TAG, "setAccount " + accountId);
		return new TDGAAccount(accountId);
	}

	public void setAccountName(String accountName) {
		Log.i(TAG, accountId + " setAccountName " + accountName);
	}

	public void setAccountType(AccountType accountType) {
		Log.i(TAG, accountId + " setAccountType " + accountType);
	}

	public void setLevel(int level) {
		Log.i(TAG, accountId + " setLevel " + level);
	}

	public void setGender(Gender gender) {
		Log.i(TAG, accountId + " setGender " + gender);
	}
}
