/*
 * Building a helper creates the SDKImp for the given activity and stores it in a static field. The
 * helper passes itself to SDKImp, so SDK results can come back through its four native notify
 * methods. getSDKImp therefore gives null before the first helper is built and the latest
 * implementation after that. Each helper keeps its own SDKUserInfo for the login callback.
 */
package com.zx.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zx.sdk.SDKImp;

import java.util.HashMap;

// 游戏与渠道SDK之间的桥：引擎通过JNI调用getSDKImp()，SDK的结果经native方法回到引擎
public class ZxSDKHelper {

	public interface ZxSDKImp {
		void initSDK();
		void sdkDoLogin();
		void sdkShowSprite();
		void sdkHideSprite();
		void sdkExit();
		void sdkCharge(String order, String serverURL, String callBack, int count, String strExtra);
		void sdkLoginOut();
		void sdkChangeAccount();
		void sdkQuitApp();
		void sdkOnPause();
		void sdkOnDestroy();
		void sdkOnResume();
		void sdkOnStop();
		void sdkExtraProcess(Intent data);
		void sdkCustomAction(int iType, HashMap<String, String> mData);
		void sdkonActivityResult(int requestCode, int resultCode, Intent data);
		void sdkOnSaveInstanceState(Bundle savedInstanceState);
		void sdkonRestart();
		void sdkonStart();
	}

	private static ZxSDKImp sSDKImp = null;
	private SDKUserInfo mUserInfo = new SDKUserInfo();

	public ZxSDKHelper(Activity activity) {
		sSDKImp = new SDKImp(activity, this);
	}

	public static ZxSDKImp getSDKImp() {
		return sSDKImp;
	}

	public SDKUserInfo getUserInfo() {
		return mUserInfo;
	}

	/**
	 * These bodies live in native code, so calling them needs the engine's library to be loaded.
	 */
	public native void nativeonInitSDKNotify(String msg, int code, int result);

	public native void nativeonLoginSuccess(SDKUserInfo userInfo);

	public native void nativeonLoginFailedNotify(String msg, int code, int result);

	public native void nativeonChargeNotify(String msg, int code, int result);
}
