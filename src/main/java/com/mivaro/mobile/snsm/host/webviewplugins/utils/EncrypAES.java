/*
 * Holds one AES key built when the class loads, and exposes a singleton with a ready encrypt
 * cipher and decrypt cipher that every caller shares. The constructor encodes the key string in
 * GBK and copies at most its first 16 bytes into a 16-byte array, leaving the rest zero, then
 * initializes both ciphers with it. Encrytor and EncrytorUTF8 differ only in the charset used to
 * turn the text into bytes. Decryptor returns raw plaintext bytes, leaving the charset choice to
 * the caller.
 */
package com.mivaro.mobile.snsm.host.webviewplugins.utils;

import com.sun.crypto.provider.SunJCE;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class EncrypAES {

	private final static String AES_PRIVATE_KEY = "YOUR_AES_KEY_HERE";
	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;
	/**
	 * Built eagerly when the class is initialized; getInstance only returns this object.
	 */
	private static EncrypAES instance = new EncrypAES(AES_PRIVATE_KEY);

	public static EncrypAES getInstance() {
		return instance;
	}

	private EncrypAES(String password) {
		Security.addProvider(new SunJCE());
		if (password == null)
			password = AES_PRIVATE_KEY;
		byte[] passwords = null;
		try {
			passwords = password.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
		}
		// Fixed at 16 bytes, giving a 128-bit key whatever the password length. A 20-byte password
		// keeps bytes 0 to 15; a 5-byte password leaves bytes 5 to 15 at zero.
		byte[] keys = new byte[16];
		if (passwords == null)
			return;
		for (int i = 0; i < passwords.length && i < keys.length; i++)
			keys[i] = passwords[i];
		SecretKeySpec key = new SecretKeySpec(keys, "AES");
		try {
			encryptCipher = Cipher.getInstance("AES");
			encryptCipher.init(Cipher.ENCRYPT_MODE, key);
			decryptCipher = Cipher.getInstance("AES");
			decryptCipher.init(Cipher.DECRYPT_MODE, key);
		} catch (NoSuchAlgorithmException e) {} catch (NoSuchPaddingException e) {} catch (InvalidKeyException e) {}
	}

	public byte[] Encrytor(String plainText) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		byte[] byte_Encode = null;
		try {
			byte_Encode = plainText.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
		}
		// Returns null only when the GBK charset is unavailable; otherwise it returns the
		// ciphertext of the GBK bytes.
		return byte_Encode != null ? encryptCipher.doFinal(byte_Encode) : null;


	}

	//以utf-8编码进行aes加密
	public byte[] EncrytorUTF8(String plainText) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

		byte[] byte_Encode = null;
		try {
			byte_Encode = plainText.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		return byte_Encode != null ? encryptCipher.doFinal(byte_Encode) : null;
	}

	/**
	 * Expects a complete ciphertext produced with this same key by Encrytor or EncrytorUTF8;
	 * truncated or mismatched input makes doFinal throw IllegalBlockSizeException or
	 * BadPaddingException.
	 */
	public byte[] Decryptor(byte[] buff) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		return decryptCipher.doFinal(buff);
	}

}
