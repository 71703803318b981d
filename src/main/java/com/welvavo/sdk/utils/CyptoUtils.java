/*
 * Encrypts strings to single-line Base64 and back, using DES in CBC mode with PKCS5 padding built
 * from the fixed KEY and IV constants. Both directions share cipher. Each returns null instead of
 * throwing when anything fails.
 */
package com.welvavo.sdk.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 本地保存的帳號信息的加密與解密（DES/CBC，Base64文本）
 */
public class CyptoUtils {

	private static final String KEY = "dzkjFishHK";
	private static final byte[] IV = {0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08};

	public static String encrypt(String data) {
		try {
			// PKCS5 pads to whole 8-byte blocks: 5 UTF-8 bytes encrypt to 8 bytes (12 Base64
			// characters), and 8 bytes to 16 (24 characters).
			return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			Log.e("encrypt failed: " + e);
			return null;
		}
	}

	/**
	 * 解密失敗（如不是本類加密的內容）時返回null
	 */
	public static String decrypt(String data) {
		try {
			// Input that is not Base64, not a multiple of 8 bytes or badly padded ends in the
			// catch and returns null.
			return new String(cipher(Cipher.DECRYPT_MODE, Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			Log.e("decrypt failed: " + e);
			return null;
		}
	}

	private static byte[] cipher(int mode, byte[] content) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		// The same key and IV serve both modes, which is what lets decrypt reverse encrypt.
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))),
				new IvParameterSpec(IV));
		return cipher.doFinal(content);
	}
}
