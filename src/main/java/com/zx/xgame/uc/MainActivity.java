/*
 * On create, replaces the resource archive on external storage when its saved version differs from
 * the built one, then builds the SDK bridge and calls initSDK. Every later callback is forwarded
 * to that same ZxSDKImp after the superclass call, so onCreate must set mSDK before any of them
 * runs.
 */
package com.zx.xgame.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zx.lib.ZxResUtill;
import com.zx.lib.ZxSDKHelper;

import java.io.File;

// 启动界面：把素材解到sd卡上，再启动UC SDK
public class MainActivity extends Activity {
	private ZxSDKHelper.ZxSDKImp mSDK = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZxResUtill.initResStaticData();
		// A missing version file reads as -1, so a first launch copies. A saved 2 against a built
		// 1 copies again, while equal versions skip the copy.
		if (ZxResUtill.isHaveSdCard() && ZxResUtill.isSpaceEnough()
				&& ZxResUtill.readGameVersionFromFile() != ZxResUtill.mGameVersion) {
			// 版本不同则删掉旧素材，重新复制
			ZxResUtill.deleteDir(new File(ZxResUtill.sSdcardPath + "/" + ZxResUtill.mSdAppResRoot));
			ZxResUtill.copyResToSdCard(this, ZxResUtill.assetResFilePath,
					ZxResUtill.mSdAppResRoot + ZxResUtill.assetResFilePath);
			// The version file sits under the root deleted above. If the copy stops short, no
			// version is saved and the next launch copies again.
			ZxResUtill.saveGameVersionToFile(ZxResUtill.mGameVersion);
		}
		new ZxSDKHelper(this);
		mSDK = ZxSDKHelper.getSDKImp();
		mSDK.initSDK();
	}

	@Override
	protected void onStart() {
		super.onStart();
		mSDK.sdkonStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		mSDK.sdkonRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSDK.sdkOnResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSDK.sdkOnPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mSDK.sdkOnStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mSDK.sdkOnDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mSDK.sdkOnSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mSDK.sdkonActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mSDK.sdkExtraProcess(intent);
	}
}
