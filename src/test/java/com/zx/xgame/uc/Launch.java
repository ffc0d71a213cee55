/*
 * Drives MainActivity through create, start and resume, with storage mounted and plenty of free
 * blocks, then prints the built and saved game versions and the copied archive's path and size. It
 * asserts nothing, so the output shows whether the launch copied resources.
 */
package com.zx.xgame.uc;

import android.os.Environment;

import com.zx.lib.ZxResUtill;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

// The start: runs the game's launcher in its host, Robolectric (mvn test -Dtest=Launch).
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		// Sends Log output to standard out so the SDK and engine lines show up.
		ShadowLog.stream = System.out;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(ZxResUtill.sSdcardPath, 100000, 100000, 100000);

		Robolectric.buildActivity(MainActivity.class).create().start().resume();

		File resJar = new File(ZxResUtill.sSdcardPath + "/" + ZxResUtill.mSdAppResRoot + ZxResUtill.assetResFilePath);
		System.out.println("game version " + ZxResUtill.mGameVersion + ", saved " + ZxResUtill.readGameVersionFromFile()
				+ "; " + resJar + " " + resJar.length() + " bytes");
	}
}
