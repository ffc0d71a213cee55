/*
 * Static native queries for the engine's version and for root paths built from a folder name.
 */
package com.zx.lib;

// 引擎的Java端：加载引擎的native库
public class GLThread {

	static {
		System.loadLibrary("game");
	}

	public static native int nativeGameVersion();

	public static native String nativeFileRootExt(String folderName);

	public static native String nativeFileAppRootExt(String folderName);
}
