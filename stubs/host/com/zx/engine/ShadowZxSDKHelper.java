// Stand-in for the game engine's native side (C++ through JNI, not rebuilt), as a Robolectric shadow.
// It logs, under the tag "engine", what the SDK hands it.
package com.zx.engine;

import android.util.Log;

import com.zx.lib.SDKUserInfo;
import com.zx.lib.ZxSDKHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ZxSDKHelper.class)
public class ShadowZxSDKHelper {
	public static final String TAG = "engine";

	@Implementation
	protected void nativeonInitSDKNotify(String msg, int code, int result) {
		Log.i(TAG, "init: " + notice(msg, code, result));
	}

	@Implementation
	protected void nativeonLoginSuccess(SDKUserInfo userInfo) {
		Log.i(TAG, "login: name=" + userInfo.getUserName() + " token=" + userInfo.getUserToken());
	}

	@Implementation
	protected void nativeonLoginFailedNotify(String msg, int code, int result) {
		Log.i(TAG, "login failed: " + notice(msg, code, result));
	}

	@Implementation
	protected void nativeonChargeNotify(String msg, int code, int result) {
		Log.i(TAG, "charge: " + notice(msg, code, result));
	}

	private static String notice(String msg, int code, int result) {
		return msg + " code=" + code + " result=" + result;
	}
}
