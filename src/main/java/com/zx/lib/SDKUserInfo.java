/*
 * Holds a player's name and token for the engine's login callback; every field starts as an empty
 * string, never null.
 */
package com.zx.lib;

public class SDKUserInfo {
	private String mUserID = "";
	private String mUserName = "";
	private String mUserToken = "";

	public String getUserID() {
		return mUserID;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String userName) {
		mUserName = userName;
	}

	public String getUserToken() {
		return mUserToken;
	}

	public void setUserToken(String userToken) {
		mUserToken = userToken;
	}
}
