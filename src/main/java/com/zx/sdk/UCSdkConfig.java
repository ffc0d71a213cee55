/*
 * Static UC SDK settings: the game id used by initSDK and the order server address used by
 * getOrder.
 */
package com.zx.sdk;

public class UCSdkConfig {
	/* uc 必填参数: 游戏编号 */
	public static int gameId = 534233; 
	
	
	/* 渠道ID  */
	public static int cpId = 29722; 
	
	
	/*  区服  */
	public static int serverId = 2391; 
	
	/*  测试  */
	public static boolean debugMode = false; 

	/*  游戏的订单服务器  */
	public static String orderUrl = "https://order.example/platform/ucorder";

}
