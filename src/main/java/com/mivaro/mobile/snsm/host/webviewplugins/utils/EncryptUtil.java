/*
 * Produces the lowercase hexadecimal MD5 digest of a string's UTF-8 bytes, 32 characters for the
 * 16-byte digest.
 */
package com.mivaro.mobile.snsm.host.webviewplugins.utils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressWarnings("all")
public class EncryptUtil
{
    /**
     * Masks a signed byte to 0..255, so a byte of -1 prints as ff rather than ffffffff.
     */
    private static final int CONVERTSPARM = 255;

    /**
     * 获取MD5密文.
     * 
     * @param source
     *            源文
     * @return String 密文
     */
    public static String getMD5Str(String source)
    {
        MessageDigest messageDigest = null;
        try
        {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(source.getBytes("UTF-8"));
        }
        catch (NoSuchAlgorithmException e)
        {
            System.exit(-1);
        }
        catch (UnsupportedEncodingException e)
        {
            SuningLog.e("UnsupportedEncodingException", e.getMessage());
        }

        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++)
        {
            // Values below 16 get a leading zero, so byte 0x0a prints as "0a" and every byte takes
            // exactly two characters.
            if (Integer.toHexString(CONVERTSPARM & byteArray[i]).length() == 1)
            {
                md5StrBuff.append("0").append(Integer.toHexString(CONVERTSPARM & byteArray[i]));
            }
            else
            {
                md5StrBuff.append(Integer.toHexString(CONVERTSPARM & byteArray[i]));
            }
        }
        return md5StrBuff.toString();
    }

}
