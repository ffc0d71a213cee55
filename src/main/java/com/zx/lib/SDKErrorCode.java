/*
 * Status codes passed to the engine's native notify callbacks; zero means the charge succeeded.
 */
package com.zx.lib;

public class SDKErrorCode {
	public static final int SDK_ERROR_CHARGE_SUCCESS = 0;
	public static final int SDK_ERROR_INIT = 1;
	public static final int SDK_ERROR_LOGIN_FAIL = 2;
	public static final int SDK_ERROR_CHARGE_FAIL = 3;
}
