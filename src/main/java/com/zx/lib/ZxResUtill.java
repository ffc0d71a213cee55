/*
 * Manages game resources on external storage. initResStaticData fills the version and folder roots
 * from native GLThread calls, and it must run before saveGameVersionToFile and
 * readGameVersionFromFile, whose config path is built from mSdAppResRoot. Those two share one
 * format: a single big-endian int written by DataOutputStream and read back by DataInputStream.
 * copyResToSdCard mirrors an asset file or asset folder tree onto the card, and deleteDir and
 * deleteFile call each other to remove trees. isHaveSdCard and isSpaceEnough check the card before
 * such work.
 */
package com.zx.lib;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;

import com.zx.sdk.ResPlatformUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ZxResUtill
{
	static public final String assetResFilePath = "res.jar";
	
	static public int mGameVersion;
	
	/**
	 * Computed once when the class loads; the methods below append a '/' and a relative path to
	 * it.
	 */
	static public final String sSdcardPath = Environment
			.getExternalStorageDirectory().getPath();
	
	static public String mSdAppResRoot;
	static public String mSdAppRoot;

	public static void initResStaticData()
	{
		mGameVersion = GLThread.nativeGameVersion();

		mSdAppResRoot = GLThread.nativeFileRootExt(ResPlatformUtil.sResRootFolderName);
		
		mSdAppRoot = GLThread.nativeFileAppRootExt(ResPlatformUtil.sResRootFolderName);
	}
	
	/**
	 * Free space is the available block count less a four-block reserve, times the block size. For
	 * example, 4096-byte blocks with 10004 available give 10000 * 4096 = 40960000 bytes, which is
	 * above the 20971520-byte threshold, so the result is true; exactly 20 MB gives false.
	 */
	public static boolean isSpaceEnough() {
		File SDcardPath = new File(sSdcardPath);
		StatFs sf = new StatFs(SDcardPath.getPath());
		long blockSize = sf.getBlockSize();
		long availCount = sf.getAvailableBlocks() - 4L; // 预留4个块
		long totalSize = availCount * blockSize;
		if (totalSize > (20 * 1024 * 1024)) { // > 20MB 空间剩余则认为足够
			return true;
		}

		return false;
	}

	/**
	 * True only when the storage state equals MEDIA_MOUNTED, so a read-only mount gives false.
	 */
	public static boolean isHaveSdCard() {
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			return true;
		} else {

			return false;
		}
	}

	/**
	 * Overwrites the config file with the four bytes of version. Any failure, such as a missing
	 * parent folder, is printed and swallowed, so the caller gets no signal.
	 */
	public static void saveGameVersionToFile(int version) {

		// 保存到SDcard中
		File f = null;
		FileOutputStream fout = null;
		DataOutputStream dout = null;

		try {

			// The file name is appended to mSdAppResRoot with no separator added between them.
			f = new File(sSdcardPath + "/" + mSdAppResRoot + "config");
			fout = new FileOutputStream(f);
			dout = new DataOutputStream(fout);

			dout.writeInt(version);

		} catch (Exception e) {

			if (e != null) {
				e.printStackTrace();
			}
		} finally {

			try {

				// Closing fout before dout loses nothing, because DataOutputStream.writeInt writes
				// straight through to the underlying stream without buffering.
				if (fout != null) {

					fout.close();
				}

				if (dout != null) {

					dout.close();
				}
			} catch (Exception e) {

				if (e != null) {
					e.printStackTrace();
				}
			}

		}
	}
	// 传入sd卡上文件的指定路径，如/mnt/sdcard/zm_UC/data/mediabox.xml
	// 通过native的函数，获得sd卡的路径、以及应用程序在sd卡上的特定路径
	static public String sdcardPath2AssetPath(String sdcard_path) {

		// Recomputes both roots locally instead of reading the static fields, then removes every
		// occurrence of card path + app root + '/'. If the native root were '/zm_UC', then
		// '/mnt/sdcard/zm_UC/data/mediabox.xml' would become 'data/mediabox.xml'; a path without
		// that text comes back unchanged.
		String mSdAppRoot = GLThread.nativeFileAppRootExt(ResPlatformUtil.sResRootFolderName);
		
		String sSdcardPath = Environment.getExternalStorageDirectory()
				.getPath();
		return sdcard_path.replace(sSdcardPath + mSdAppRoot + "/",
				"");
	}

	// 从apk文件中，读取assets下的文件并写入到sdcard上
	public static void copyResToSdCard(Context activity, String asset_path, String sdcard_path)
	{
		try
		{
			AssetManager aManager = activity.getAssets();
			InputStream inputStream = null;
			FileOutputStream fileOutputStream = null;

			try
			{
				// The destination is always under sSdcardPath, so sdcard_path is relative to the
				// card root.
				File fileToMake = new File(sSdcardPath + "/" + sdcard_path);

				// Parent folders are created first so that the FileOutputStream can open.
				if (fileToMake.getParentFile() != null
						&& !fileToMake.getParentFile().exists())
				{
					fileToMake.getParentFile().mkdirs();
				}

				inputStream = aManager.open(asset_path);

				fileOutputStream = new FileOutputStream(
						sSdcardPath + "/" + sdcard_path);

				byte[] buffer = new byte[1024];

				int readBytes = 0;

				while ((readBytes = inputStream.read(buffer)) != -1)
				{
					fileOutputStream.write(buffer, 0, readBytes);
				}

			} catch (IOException e)
			{
				// A null inputStream means aManager.open failed, so asset_path is taken to be an
				// asset folder. Once the asset has opened, any later IOException is rethrown to
				// the outer catch, which only prints it.
				if (inputStream != null) // 资源文件已打开，是写入失败而不是目录
					throw e;
				// 不是文件则按目录处理，递归复制其中内容
				String[] files = aManager.list(asset_path);

				// Each entry is copied recursively with '/' appended to both paths, so nested
				// folders are mirrored; an empty listing copies nothing and creates no folder.
				for (int i = 0; i < files.length; i++)
				{

					copyResToSdCard(activity, asset_path + "/" + files[i],
							sdcard_path + "/" + files[i]);
				}
			} finally
			{
				if (fileOutputStream != null)
					fileOutputStream.close();
				if (inputStream != null)
					inputStream.close();
			}

		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Works depth-first, deleting the contents before f itself, because File.delete removes only
	 * empty folders. A null listFiles result skips the loop, and the method returns true whether
	 * or not any delete succeeded.
	 */
	public static boolean deleteDir(File f)
	{

		if (f.isDirectory()) {

			File[] files = f.listFiles();

			for (int i = 0; files != null && i < files.length; i++) {

				if (files[i].isDirectory()) {

					deleteDir(files[i]);

				} else if (files[i].isFile()) {

					deleteFile(files[i]);
				}
			}
		}

		f.delete();

		return true;
	}
	
	/**
	 * Dispatches by kind; a path that is neither file nor folder, such as a missing one, is left
	 * alone and true is still returned.
	 */
	public static boolean deleteFile(File f)
	{

		if (f.isFile()) {

			f.delete();
		} else if (f.isDirectory()) {

			deleteDir(f);
		}

		return true;
	}
	
	/**
	 * Returns -1 when the config file is absent, or when it is shorter than four bytes, because
	 * readInt then throws and the caught exception leaves the initial value.
	 */
	public static int readGameVersionFromFile()
	{
		int oldGameVersion = -1;

		// 从SDcard中读取
		File f = null;
		FileInputStream fin = null;
		DataInputStream din = null;

		try
		{
			f = new File(sSdcardPath + "/" + mSdAppResRoot + "config");

			if (f.exists())
			{
				fin = new FileInputStream(f);
				din = new DataInputStream(fin);
				oldGameVersion = din.readInt();
			}

		} catch (Exception e)
		{
			if (e != null)
			{
				e.printStackTrace();
			}
		}
		finally
		{
			try
			{
				if (fin != null)
				{
					fin.close();
				}

				if (din != null)
				{
					din.close();
				}
			} catch (Exception e)
			{
				
				if (e != null)
				{
					e.printStackTrace();
				}
			}

		}

		return oldGameVersion;
	}

}
