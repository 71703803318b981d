/*
 * Stores user data in two ways, both encrypted first with CyptoUtils. saveData writes a key and
 * value to DataHelper's store, updating an existing key or inserting a new one, with the current
 * time in milliseconds as a string. saveInfo puts the login info into the info preferences and
 * also writes the same encrypted text to a file on external storage. getInfo reads the preferences
 * first, falls back to that file, and decrypts whichever it found.
 */
package com.welvavo.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.welvavo.sdk.db.DataHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;

public class SaveInfo
{
	/**
	 * Resolved under the external storage root, so both the write and the read use the same file.
	 */
	private static final String savePathName = "com/welvavo/sdk";

	private static final String saveFileName = "dzkjFishHK.dat";

	/**
	 * 保存用戶名密碼
	 */
	public static void saveData(Context context, String key, String value)
	{
		String saveValue = CyptoUtils.encrypt(value);
		DataHelper helper = new DataHelper(context);
		// The existence check picks update or insert, so each key keeps a single row.
		boolean isExist = helper.isExist(key);
		if (isExist)
		{
			helper.update(key, saveValue, new Date().getTime() + "");
		} else
		{
			helper.insert(key, saveValue, new Date().getTime() + "");
		}
		// The helper is closed on every call, so each save opens its own connection.
		helper.close();
	}

	/**
	 * 保存用戶登錄信息
	 */
	public static void saveInfo(Context context, String info)
	{
		String saveData = CyptoUtils.encrypt(info);
		SharedPreferences sp = context.getSharedPreferences("info", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("data", saveData);
		edit.commit();
		// The file copy is written only after the preferences commit, and it holds the already
		// encrypted text.
		saveInfoToFile(saveData);
	}

	/**
	 * 獲取用戶登錄信息
	 */
	public static String getInfo(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("info", Context.MODE_PRIVATE);
		String string = sp.getString("data", null);
		// The file is read when the preference is missing or empty, for example after the app's
		// data has been cleared while the external file remains.
		if (string == null || TextUtils.isEmpty(string))
		{
			String readInfofromFile = readInfofromFile();
			if (readInfofromFile != null)
			{
				string = readInfofromFile;
			}
		}
		String info = null;
		// Returns null when neither source has data.
		if (string != null)
		{
			info = CyptoUtils.decrypt(string);
		}

		return info;
	}

	public static void saveInfoToFile(String info)
	{
		try
		{
			/**
			 * 檢驗Environment.getExternalStorageState()： 獲得外存狀態是否是“MEDIA_MOUNTED”（表示正在使用中）
			 */
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				/**
				 * Environment.getExternalStorageDirectory()：
				 * 獲得外存的根目錄 .getAbsolutePath() ： 獲得其絕對路徑
				 **/
				String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
						+ savePathName;
				File updateFile = new File(savePath);
				// The mkdirs result is not checked; if the folder is still missing, the
				// FileOutputStream constructor throws, and the catch below handles it.
				if (!updateFile.exists())
				{
					/** 若目錄不存在, 則創建目錄 **/
					updateFile.mkdirs();
				}
				String path = updateFile + "/" + saveFileName;
				// Each save replaces the whole file.
				FileOutputStream fos = new FileOutputStream(path);
				try
				{
					// Written with the platform default charset; readInfofromFile decodes with the
					// same default, so the two agree.
					fos.write(info.getBytes());
				} finally
				{
					fos.close();
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static String readInfofromFile()
	{
		String json = null;
		try
		{
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
						+ savePathName;
				String path = savePath + "/" + saveFileName;
				File file = new File(path);
				// A missing file throws FileNotFoundException, which is caught below, so the
				// method returns null.
				FileInputStream fis = new FileInputStream(file);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = fis.read(buffer)) != -1)
				{
					baos.write(buffer, 0, len);
				}
				fis.close();
				baos.close();
				json = new String(baos.toByteArray());
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;

	}
}
