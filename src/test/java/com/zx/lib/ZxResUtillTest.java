/*
 * Robolectric tests of ZxResUtill's version file, free-space rule, path mapping, archive copy and
 * recursive delete, all under the shadowed external storage path. setUp fills ZxResUtill's static
 * data and creates the resource root so that the version file can be written.
 */
package com.zx.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class ZxResUtillTest {

	@Before
	public void setUp() {
		ZxResUtill.initResStaticData();
		new File(ZxResUtill.sSdcardPath + "/" + ZxResUtill.mSdAppResRoot).mkdirs();
	}

	@Test
	public void gameVersionIsReadBackAndMinusOneWithoutFile() {
		// Deletes the version file so the read checks the no-file result of -1; after that, a
		// saved 7 must read back as 7.
		new File(ZxResUtill.sSdcardPath + "/" + ZxResUtill.mSdAppResRoot + "config").delete();
		assertEquals(-1, ZxResUtill.readGameVersionFromFile());
		ZxResUtill.saveGameVersionToFile(7);
		assertEquals(7, ZxResUtill.readGameVersionFromFile());
	}

	@Test
	public void spaceIsEnoughOnlyAbove20MB() {
		// Leaves exactly 20 MB usable after the kept-back blocks, so the check must fail at the
		// limit and pass one block above it, which makes it a strict greater-than.
		int blocks = 20 * 1024 * 1024 / ShadowStatFs.BLOCK_SIZE + 4; // 4 blocks are kept back
		ShadowStatFs.registerStats(ZxResUtill.sSdcardPath, 100000, blocks, blocks);
		assertFalse(ZxResUtill.isSpaceEnough());
		ShadowStatFs.registerStats(ZxResUtill.sSdcardPath, 100000, blocks + 1, blocks + 1);
		assertTrue(ZxResUtill.isSpaceEnough());
	}

	@Test
	public void sdcardPathUnderTheAppRootBecomesAnAssetPath() {
		// An absolute path under external storage plus mSdAppRoot maps to the part after the app
		// root, with no leading slash.
		String path = Environment.getExternalStorageDirectory().getPath() + ZxResUtill.mSdAppRoot + "/data/mediabox.xml";
		assertEquals("data/mediabox.xml", ZxResUtill.sdcardPath2AssetPath(path));
	}

	@Test
	public void copyResToSdCardCopiesTheResArchive() throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		String target = ZxResUtill.mSdAppResRoot + "copy/" + ZxResUtill.assetResFilePath;
		// Copies into a "copy" folder under the resource root and compares the result byte for
		// byte with the asset; the length check stops two empty files from passing.
		ZxResUtill.copyResToSdCard(context, ZxResUtill.assetResFilePath, target);
		byte[] asset = context.getAssets().open(ZxResUtill.assetResFilePath).readAllBytes();
		assertTrue(asset.length > 0);
		assertArrayEquals(asset, Files.readAllBytes(new File(ZxResUtill.sSdcardPath + "/" + target).toPath()));
	}

	@Test
	public void deleteDirRemovesSubfoldersAndTheirFiles() throws IOException {
		// The nested file forces deleteDir to empty subfolders first, because File.delete refuses
		// a folder that is not empty.
		File dir = new File(ZxResUtill.sSdcardPath + "/old");
		File file = new File(dir, "sub/file.txt");
		file.getParentFile().mkdirs();
		assertTrue(file.createNewFile());
		ZxResUtill.deleteDir(dir);
		assertFalse(dir.exists());
	}
}
