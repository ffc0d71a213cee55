/*
 * Adapts the UC game SDK to the game's ZxSDKHelper.ZxSDKImp interface. initSDK registers
 * eventReceiver and initializes the SDK; login, logout, exit and role-data calls forward to
 * UCGameSdk. The receiver's callbacks report results back through the helper's native notify
 * methods. Charging runs in stages: sdkCharge records the callback info and amount, a worker
 * thread asks the order server through getOrder, and the parsed reply goes to handlerMsg, which
 * calls doPay. The session id saved by the login callback is shared state that charging requires.
 */
package com.zx.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.zx.lib.SDKErrorCode;
import com.zx.lib.SDKUserInfo;
import com.zx.lib.ToastUtil;
import com.zx.lib.ZxSDKHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SDKImp implements ZxSDKHelper.ZxSDKImp {
	private Activity mContext = null;
	private ZxSDKHelper mSDKHelper = null;
	private ToastUtil mToast = null;
	
	private String mSid="";
	private String mAccountID="";
	private String mCallBack="";
	private int amount = 0;
	private String mOrderID="";
	private String mUrl = "";
	private String mType = "0";
	private String orderUrl = UCSdkConfig.orderUrl;
	private HashMap<String, String> mUserData = null;
	private Handler handler;
	public boolean mRepeatCreate = false;

	/**
	 * Created with no Looper, so it is bound to the thread that constructs SDKImp. Because of
	 * this, doPay runs there rather than on getOrder's network thread.
	 */
	Handler handlerMsg = new Handler() {
		public void handleMessage(Message msg) {

			if (msg.what == 1) {
				doPay((String) msg.obj);
			} 
		}
	};

	public SDKImp(Activity activity, ZxSDKHelper sdkHelper) {
		mContext = activity;
		mSDKHelper = sdkHelper;
		mToast = new ToastUtil();
	}

	/**
	 * Returns the launching intent's data string, or null when there is no intent; initSDK passes
	 * this to the SDK as pullup_info.
	 */
	public String getPullupInfo(Intent intent) {   
        if (null == intent) {  
            return null;  
        }  
  
        return intent.getDataString();  
    }

	@Override
	public void initSDK() {
		handler = new Handler(Looper.getMainLooper());
		// The receiver must be registered before initSdk so that the init success or failure
		// events reach it.
		UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);

		
		GameParamInfo gpi = new GameParamInfo();  
        gpi.setGameId(UCSdkConfig.gameId);   
        gpi.setOrientation(UCOrientation.LANDSCAPE);   
        gpi.setEnableUserChange(true); 
        SDKParams sdkParams = new SDKParams();  
        sdkParams.put("gameParams", gpi);  
        sdkParams.put("pullup_info",getPullupInfo(mContext.getIntent()));
        try {   
                // A missing activity is only printed, so no init failure reaches the helper from
                // this path.
                UCGameSdk.defaultSdk().initSdk(mContext, sdkParams);  
        } catch (AliLackActivityException e) {   
                e.printStackTrace();  
        }
	}

	@Override
	public void sdkDoLogin() {
		try {   
     		UCGameSdk.defaultSdk().login(mContext, null);
		} catch (AliLackActivityException e) {   
             e.printStackTrace();  
		} catch (AliNotInitException e) {   
             e.printStackTrace();  
		}
	}
	private void ucSdkFloatButton() {
		
	}
	
	@Override
	public void sdkShowSprite() {
	}

	@Override
	public void sdkHideSprite() {
	}

	@Override
	public void sdkExit() {
		
		// Only asks the SDK to show its exit flow; the activity is finished later by the
		// onExitSucc event.
		sdkQuitApp();
		
	}
	/**
	 * Returns group 1 of the last match, or an empty string when nothing matches.
	 */
	public static String getMatcher(String regex, String source) {
		String result = "";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(source);
		while (matcher.find()) {
			result = matcher.group(1);
		}
		return result;
	}

	

	/**
	 * For example, callBack 'zoneid=12&uin=ab3' gives mCallBack 'zoneid=12#uin=ab3'. If a field is
	 * missing, its value is empty, as in 'zoneid=#uin=ab3'.
	 */
	@Override
	public void sdkCharge(String order, String serverURL, String callBack,
			int count, String strExtra) {
		String iZoneId = "zoneid=" + getMatcher("zoneid=([0-9a-zA-Z]+)", callBack);
		String uin = "uin=" + getMatcher("uin=([0-9a-zA-Z]+)", callBack);
		
		mCallBack = iZoneId+"#"+uin;
		// Integer division: a count of 65 gives 6, which is later sent as '6.00'; a count below 10
		// gives 0, and getOrder then stops.
		amount = count/10;
		
		// The order request is network I/O, so it runs off the calling thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				getOrder();
			}
		}).start();
		
	}
	/**
	 * Uses the order fields that getOrder stored just before posting the message, so it must run
	 * only after a successful order reply.
	 */
	void doPay(String sign) {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("notifyUrl",mUrl);
		paramMap.put("callbackInfo",mCallBack);
		paramMap.put("amount", amount+".00"); //充值数额
		paramMap.put("cpOrderId",mOrderID);
		paramMap.put("accountId",mAccountID); 
		paramMap.put("signType",  "MD5");
		paramMap.put("sign", sign); 
		
		SDKParams sdkParams = new SDKParams(); 
		Map<String, Object> map = new HashMap<String, Object>();
		 map.putAll(paramMap);
		 sdkParams.putAll(map);
		try {
			Log.e("order", "sdkParams="+sdkParams);
			UCGameSdk.defaultSdk().pay(mContext, sdkParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns silently when no login has set mSid or when the amount is not positive, so no charge
	 * notification is sent in those cases. Any exception, including a reply without a result
	 * field, is only printed.
	 */
	void getOrder() {
		try {
			if(mSid.isEmpty())
				return;
			if(amount<=0)
				return;
			String param = "sid="+mSid+"&amount="+amount+".00&callbackInfo="+mCallBack;
			
			String response = GameUtil.doPost(orderUrl, param);
			
			Log.e("order", "response="+response);
			Map<String, String> mParam = getPayContent(response);
			// Only a reply with result=ok continues to payment; any other result reports a charge
			// failure to the helper.
			if(mParam.get("result").equals("ok")){
				String sign = mParam.get("sign");
				mAccountID = mParam.get("accountId");
				mOrderID = mParam.get("cpOrderId");
				mUrl = mParam.get("url");
				mType = mParam.get("type");
				
				// Hands the sign to handlerMsg's thread, where doPay calls the SDK pay method.
				Message msg = handlerMsg.obtainMessage();
				msg.what = 1;
				msg.obj = sign;
				handlerMsg.sendMessage(msg);
				
			}else{
				mSDKHelper.nativeonChargeNotify("支付失败", SDKErrorCode.SDK_ERROR_CHARGE_FAIL, -1);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Splits on '&' and then on '='. Only pairs with exactly two parts and a non-empty key are
	 * kept, so 'a=b=c' and 'x=' are dropped, and a repeated key keeps its last value.
	 */
	private static Map<String, String> getPayContent(String sContent) {
		Map<String, String> mParam = new HashMap<String, String>();
		String[] strarray = sContent.split("&");
		if (strarray.length > 0) {
			for (int i = 0; i < strarray.length; i++) {
				String[] param = strarray[i].split("=");
				if (param.length == 2 && param[0].length() > 0) {
					mParam.put(param[0], param[1]);
				}
			}
		}
		return mParam;
	}

	@Override
	public void sdkLoginOut() {
		try {   
			UCGameSdk.defaultSdk().logout(mContext, null);
		} catch (AliLackActivityException e) {   
			e.printStackTrace();  
		} catch (AliNotInitException e) {   
			e.printStackTrace();  
		}
	}

	@Override
	public void sdkChangeAccount() {

		
	}

	@Override
	public void sdkQuitApp() {
		try {   
			UCGameSdk.defaultSdk().exit(mContext, null);
		} catch (Exception e) {   
			e.printStackTrace();  
		}
		
	}

	@Override
	public void sdkOnPause() {
	}

	@Override
	public void sdkOnDestroy() {
		// After this the field is null, so this instance cannot register the receiver again.
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);  
		eventReceiver = null;
	}

	@Override
	public void sdkOnResume() {

	}

	@Override
	public void sdkOnStop() {

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void sdkExtraProcess(Intent data) {

	}

	@Override
	public void sdkCustomAction(int iType, HashMap<String, String> mData) {
		
		if(null == mData)
			return;
		
		// Type 1 only keeps the map; types 0 and 2 submit role data to the SDK.
		if (iType == 1) // 进入游戏
		{
			try{
				mUserData = mData;
			}catch(Exception e){
				e.printStackTrace();
			}
		} 
		else if (iType == 0 || iType == 2 ) // 升级或者成功登陆
		{
			try {

				// roleLevel and regTime must be numeric strings; a parse failure jumps to the
				// outer catch, and nothing is submitted.
				SDKParams sdkParams = new SDKParams();  
				//角色ID   
				sdkParams.put("roleId", mData.get("roleId"));  
				//角色名称   
				sdkParams.put("roleName", mData.get("roleName"));  
				//角色等级   
				sdkParams.put("roleLevel", Long.valueOf(mData.get("roleLevel")));  
				//所在区服id   
				sdkParams.put("zoneId", mData.get("zoneId"));  
				//所在区服名称   
				sdkParams.put("zoneName", mData.get("zoneName"));  
				//角色创建时间    
				sdkParams.put("roleCTime", Long.parseLong(mData.get("regTime")));  
				
				try {   
					UCGameSdk.defaultSdk().submitRoleData(mContext, sdkParams);
				} catch (AliLackActivityException e) {   
					e.printStackTrace();  
				} catch (AliNotInitException e) {   
					e.printStackTrace();  
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	

	/**
	 * The SDK calls the methods below by their event numbers, which it delivers to this registered
	 * receiver.
	 */
	private SDKEventReceiver eventReceiver = new SDKEventReceiver() {

		// 初始化监听。
		@Subscribe(event = 1)
		private void onInitSucc(){
		     //初始化完成之后的回调   
		     
		}
		
		@Subscribe(event = 2)
		private void onInitFailed(String msg){
			mSDKHelper.nativeonInitSDKNotify("SDK初始化失败"+msg, SDKErrorCode.SDK_ERROR_INIT, -2);
		    //初始化失败之后的回调   	
		}

		// 登陆监听。
		@Subscribe(event = 4)
		private void onLoginSucc(String sid){
		     //登录成功之后的回调   
		     //获取登录用户信息   
			SDKImp.this.mSid = sid;
			// The sid saved just above is what getOrder sends; the user name is set to the same
			// sid, and the token to 'new'.
			SDKUserInfo userInfo = mSDKHelper.getUserInfo();
			userInfo.setUserName(sid);
			userInfo.setUserToken("new");
			Log.e("login", "sessionID="+userInfo.getUserID());
			mSDKHelper.nativeonLoginSuccess(userInfo);
		}

		@Subscribe(event = 5)
		private void onLoginFailed(String msg){
		     //登录失败之后的回调   
			mSDKHelper.nativeonLoginFailedNotify("登陆失败"+msg, SDKErrorCode.SDK_ERROR_LOGIN_FAIL, -1);
		}

		// 创建订单信息回调监听。
		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo orderInfo){
			// 获取OrderInfo对象，OrderInfo对象封装此次订单信息获取CP侧需要的参数
		}

		// 支付结束监听。
		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo){    
			// Reports a successful charge whenever this event arrives; the OrderInfo is not
			// examined.
			mSDKHelper.nativeonChargeNotify("支付成功", SDKErrorCode.SDK_ERROR_CHARGE_SUCCESS, 0);
		}

		// 注销监听。
		@Subscribe(event = 13)
		private void onLogoutSucc(){
		     //登出成功之后的回调   
		}

		@Subscribe(event = 14)
		private void onLogoutFailed(){
		     //登出失败之后的回调   
		}

		// 游戏退出监听：游戏退出时触发（如果游戏没有退出功能则此方法不要填写）。
		@Subscribe(event = 15)
		private void onExitSucc(){
			// Ends the activity once the SDK confirms exit, which completes the sdkExit and
			// sdkQuitApp flow.
			mContext.finish();
		}

		// 游戏退出监听：取消退出游戏时触发（如果游戏没有退出功能则此方法不要填写）。
		@Subscribe(event = 16)
		private void onExitCanceled(){
		}
	};

	@Override
	public void sdkonActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void sdkOnSaveInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void sdkonRestart() {

	}

	@Override
	public void sdkonStart() {

	}

	
}
