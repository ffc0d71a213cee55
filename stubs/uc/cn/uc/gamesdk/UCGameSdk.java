// Stand-in for the UC game SDK (sign-in and billing; no registry serves it).
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.Method;

public class UCGameSdk {
	private static final String TAG = "UCGameSdk";
	private static final UCGameSdk sSdk = new UCGameSdk();

	/** When set, the player cancels the next logins. */
	public boolean userCancelsLogin = false;
	private SDKEventReceiver mReceiver = null;
	private boolean mInited = false;
	private int mSessions = 0;

	public static UCGameSdk defaultSdk() {
		return sSdk;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		mReceiver = receiver;
	}

	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		if (mReceiver == receiver)
			mReceiver = null;
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		needActivity(activity);
		GameParamInfo gpi = (GameParamInfo) params.get("gameParams");
		mInited = gpi != null && gpi.getGameId() > 0;
		Log.i(TAG, "initSdk " + (mInited ? "ok" : "failed") + " " + params);
		if (mInited)
			send(1, null);
		else
			send(2, "invalid gameId");
	}

	/**
	 * Answers at once with a numbered sid and shows no sign-in screen, unlike UC's SDK, which
	 * opens its own login interface.
	 */
	public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		needInit(activity);
		if (userCancelsLogin)
			send(5, "user cancelled");
		else
			send(4, "sid" + (++mSessions));
	}

	public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		needInit(activity);
		send(13, null);
	}

	public void exit(Activity activity, SDKParams params) throws AliLackActivityException {
		needActivity(activity);
		send(15, null);
	}

	/**
	 * Fires two events with an empty OrderInfo and shows no cashier, unlike UC's SDK, whose pay
	 * opens its payment interface.
	 */
	public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		needInit(activity);
		Log.i(TAG, "pay " + params);
		OrderInfo order = new OrderInfo();
		send(7, order);
		send(8, order);
	}

	public void submitRoleData(Context context, SDKParams params) throws AliLackActivityException, AliNotInitException {
		needInit(context);
		Log.i(TAG, "submitRoleData " + params);
	}

	private void needActivity(Context context) throws AliLackActivityException {
		if (context == null)
			throw new AliLackActivityException();
	}

	private void needInit(Context context) throws AliLackActivityException, AliNotInitException {
		needActivity(context);
		if (!mInited)
			throw new AliNotInitException();
	}

	private void send(int event, Object arg) {
		if (mReceiver == null)
			return;
		for (Method m : mReceiver.getClass().getDeclaredMethods()) {
			Subscribe s = m.getAnnotation(Subscribe.class);
			if (s == null || s.event() != event)
				continue;
			try {
				m.setAccessible(true);
				if (m.getParameterTypes().length == 0)
					m.invoke(mReceiver);
				else
					m.invoke(mReceiver, arg);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
}
