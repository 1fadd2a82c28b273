/*
 * Computes the MD5 of a whole file by memory-mapping it read-only and feeding the mapping to a
 * MessageDigest. It returns the 32-character lowercase hex string, or null when opening, mapping
 * or hashing throws.
 */
package com.mivaro.mobile.ebuy.snsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Md5Utils {

	public static String getFileMd5(File file) {
		FileInputStream fis = null;
		byte[] buffer;
		String md5 = null;

		try {
			fis = new FileInputStream(file);
			MappedByteBuffer mappedByteBuffer = fis.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(mappedByteBuffer);

			buffer = messageDigest.digest();

			// Signum 1 makes the 16 digest bytes read as a non-negative number, so no minus sign
			// appears in the hex.
			BigInteger b = new BigInteger(1, buffer);
			// BigInteger drops leading zeros, so the hex string is left-padded to 32 characters.
			md5 = String.format("%032x", b);
		} catch (Exception e) {
			if (SuningLog.logEnabled)
				SuningLog.e("getMd5ByFile", e);
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
				if (SuningLog.logEnabled)
					SuningLog.e("getMd5ByFile", e);
			}
		}
		return md5;
	}

}
