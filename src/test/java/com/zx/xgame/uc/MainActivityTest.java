/*
 * End-to-end tests of MainActivity. setUp mounts storage with free space, clears UCGameSdk's
 * userCancelsLogin, and starts an OrderServer on a local port that UCSdkConfig.orderUrl points at;
 * @After stops that server. Assertions read ShadowLog by tag: "engine" for what reached the native
 * callbacks, "UCGameSdk" for SDK calls, and "OrderServer" for request bodies. Tests reach the SDK
 * through the static getSDKImp, so each call goes to the most recently launched activity's
 * implementation.
 */
package com.zx.xgame.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.zx.lib.SDKErrorCode;
import com.zx.lib.ZxResUtill;
import com.zx.lib.ZxSDKHelper;
import com.zx.sdk.UCSdkConfig;
import com.zx.server.OrderServer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private OrderServer mServer = null;

	@Before
	public void setUp() throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(ZxResUtill.sSdcardPath, 100000, 100000, 100000);
		// defaultSdk returns one static instance, so the cancel flag set by the login test is
		// reset here before each test.
		UCGameSdk.defaultSdk().userCancelsLogin = false;
		mServer = new OrderServer();
		// The server picks a free port when it starts, so the URL must be read back from it on
		// every run.
		UCSdkConfig.orderUrl = mServer.url("/platform/ucorder");
	}

	@After
	public void stopServer() {
		mServer.stop();
	}

	private static ActivityController<MainActivity> launch() {
		return Robolectric.buildActivity(MainActivity.class).create().start().resume();
	}

	private static ZxSDKHelper.ZxSDKImp sdk() {
		return ZxSDKHelper.getSDKImp();
	}

	/**
	 * Joins every message logged under the tag, one per line; an empty string means nothing was
	 * logged.
	 */
	private static String log(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			text.append(item.msg).append('\n');
		return text.toString();
	}

	// the order is asked for on a background thread, and the pay runs on the main looper
	private static void waitForCharge(long millis) throws InterruptedException {
		// Polls every 20 ms until an engine "charge:" line appears or time runs out, idling the
		// main looper on each turn so that posted pay work runs. It returns without failing on
		// timeout, leaving the outcome to the callers' log checks.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end
				&& !log("engine").contains("charge:");) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void launchCopiesResOnlyWhenTheSavedVersionDiffers() {
		ZxResUtill.initResStaticData();
		new File(ZxResUtill.sSdcardPath + "/" + ZxResUtill.mSdAppResRoot).mkdirs();
		// Saving mGameVersion + 1 makes the versions differ, so the launch must copy. The second
		// launch, with matching versions now saved, must not recreate the deleted archive.
		ZxResUtill.saveGameVersionToFile(ZxResUtill.mGameVersion + 1);
		launch();
		File resJar = new File(ZxResUtill.sSdcardPath + "/" + ZxResUtill.mSdAppResRoot + ZxResUtill.assetResFilePath);
		assertTrue(resJar.exists());
		assertEquals(ZxResUtill.mGameVersion, ZxResUtill.readGameVersionFromFile());
		assertTrue(log("UCGameSdk").contains("initSdk ok"));

		resJar.delete();
		launch();
		assertFalse(resJar.exists());
	}

	@Test
	public void initFailureReachesTheEngine() {
		// UCGameSdk's init rejects a gameId that is not above zero. The finally block restores the
		// real id even if launch throws, so later tests still have a valid one.
		int gameId = UCSdkConfig.gameId;
		UCSdkConfig.gameId = 0;
		try {
			launch();
		} finally {
			UCSdkConfig.gameId = gameId;
		}
		// The notice joins a fixed prefix with the SDK's "invalid gameId" reason and carries
		// SDK_ERROR_INIT.
		assertTrue(log("engine").contains("init: SDK初始化失败invalid gameId code=" + SDKErrorCode.SDK_ERROR_INIT));
	}

	@Test
	public void loginGivesTheEngineTheSessionOrTheFailure() {
		launch();
		sdk().sdkDoLogin();
		// Only the "sid" prefix is checked, because UCGameSdk numbers sessions with a counter that
		// is never reset between logins.
		assertTrue(log("engine").contains("login: name=sid"));
		assertTrue(log("engine").contains(" token=new"));

		UCGameSdk.defaultSdk().userCancelsLogin = true;
		sdk().sdkDoLogin();
		// With cancelling on, the SDK's "user cancelled" failure must reach the engine with
		// SDK_ERROR_LOGIN_FAIL.
		assertTrue(log("engine").contains("login failed: 登陆失败user cancelled code=" + SDKErrorCode.SDK_ERROR_LOGIN_FAIL));
	}

	@Test
	public void roleDataIsSubmittedOnLevelUp() {
		launch();
		// Each "key=value" entry goes into the map and must appear unchanged in the submitted
		// params, whereas regTime must come out as roleCTime.
		String[] fields = { "roleId=r1", "roleName=hero", "roleLevel=12", "zoneId=3", "zoneName=s3" };
		HashMap<String, String> role = new HashMap<String, String>();
		for (String field : fields)
			role.put(field.split("=")[0], field.split("=")[1]);
		role.put("regTime", "1700000000");
		sdk().sdkCustomAction(2, role);
		String submitted = log("UCGameSdk");
		for (String field : fields)
			assertTrue(field, submitted.contains(field));
		assertTrue(submitted.contains("roleCTime=1700000000"));
	}

	@Test
	public void exitFinishesAndAfterDestroyNoEventArrives() {
		ActivityController<MainActivity> controller = launch();
		sdk().sdkExit();
		assertTrue(controller.get().isFinishing());

		// log("engine") covers the whole test, so the empty check also proves that neither the
		// successful init nor the exit reached the engine, and nor did the login after destroy.
		controller.pause().stop().destroy();
		sdk().sdkDoLogin();
		assertEquals("", log("engine"));
	}

	@Test
	public void chargeGetsASignedOrderAndPays() throws Exception {
		launch();
		sdk().sdkDoLogin();
		// A count of 100 must be posted as amount 10.00. The "pay?" prefix is dropped and "&"
		// becomes "#", so "pay?zoneid=7&uin=42" arrives as "zoneid=7#uin=42" and OrderServer can
		// split out zoneid and uin.
		sdk().sdkCharge("o1", "", "pay?zoneid=7&uin=42", 100, "");
		waitForCharge(5000);
		assertTrue(log("OrderServer").contains("amount=10.00&callbackInfo=zoneid=7#uin=42"));
		// The pay params must carry a 32-hex-digit sign, the MD5 form that OrderServer returns.
		assertTrue(log("UCGameSdk").matches("(?s).*pay \\{.*sign=[0-9a-f]{32}.*"));
		assertTrue(log("UCGameSdk").contains("callbackInfo=zoneid=7#uin=42"));
		assertTrue(log("engine").contains("charge: 支付成功 code=" + SDKErrorCode.SDK_ERROR_CHARGE_SUCCESS));
	}

	@Test
	public void chargeFailsWhenTheServerCannotTellWhomToCredit() throws Exception {
		launch();
		sdk().sdkDoLogin();
		// Without zoneid, OrderServer replies result=fail, which must become SDK_ERROR_CHARGE_FAIL
		// with no pay call.
		sdk().sdkCharge("o1", "", "pay?uin=42", 100, "");
		waitForCharge(5000);
		assertTrue(log("engine").contains("charge: 支付失败 code=" + SDKErrorCode.SDK_ERROR_CHARGE_FAIL));
		assertFalse(log("UCGameSdk").contains("pay {"));
	}

	@Test
	public void nothingIsPostedWithoutLoginOrUnderTenCount() throws Exception {
		launch();
		// Before login, and then with a count of 9, nothing may reach the server or the engine;
		// the short 300 ms waits give any request that does start time to show up.
		sdk().sdkCharge("o1", "", "zoneid=7&uin=42", 100, "");
		waitForCharge(300);
		sdk().sdkDoLogin();
		sdk().sdkCharge("o1", "", "zoneid=7&uin=42", 9, "");
		waitForCharge(300);
		assertEquals("", log("OrderServer"));
		assertFalse(log("engine").contains("charge:"));
	}
}
