/*
 * Constants for this channel build: SDK id and interface number, SDK name, drawable ids for the
 * skip button states, and a card folder name derived from the name.
 */
package com.zx.sdk;

import com.zx.xgame.uc.R;

public class ResPlatformUtil {
	public static final int iSDKID = 1003;
	public static final int iSDKInterface = 7;
	
	public static final String sSDKName = "UC";

	public static final int iSkipButtonNormalID = R.drawable.normal;
	public static final int iSkipButtonFocusID = R.drawable.focused;
	public static final int iSkipButtonPressedID = R.drawable.pressed;

	public static final String sResRootFolderName = "zm_"+sSDKName; // sd卡上放置素材文件夹的根目录名

}
