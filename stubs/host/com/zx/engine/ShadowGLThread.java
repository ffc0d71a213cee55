// Stand-in for the game engine's native side (C++ through JNI, not rebuilt), as a Robolectric shadow.
package com.zx.engine;

import com.zx.lib.GLThread;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLThread.class)
public class ShadowGLThread {
	/** The engine build's version. */
	public static final int GAME_VERSION = 1;

	/**
	 * Empty here, so the native "game" library is never loaded, unlike GLThread's static block.
	 */
	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected static int nativeGameVersion() {
		return GAME_VERSION;
	}

	@Implementation
	protected static String nativeFileRootExt(String folderName) {
		return folderName + "/";
	}

	@Implementation
	protected static String nativeFileAppRootExt(String folderName) {
		return "/" + folderName;
	}
}
