/*
 * Static helpers for the statistics code. They turn a compact timestamp string into epoch
 * milliseconds, format the current time, pair two $@$-delimited strings into a map, and build a
 * request id as the MD5 hex of the time, a random number and a visitor id. Each method first calls
 * PatchProxy and, when that result is marked supported, returns it instead of running its own
 * body.
 */
package com.mivaro.sastatistics.tools;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class StatisticsUtils {

  /**
   * Passed to every PatchProxy call in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * 把yyyyMMddHHmmssSSS的时间格式转成毫秒数
   */
  public static long parseToMillis(String time) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{time}, null, changeQuickRedirect, true, 30659, new Class[]{String.class}, Long.TYPE);
    if (proxyResult.isSupported) {
      return (Long) proxyResult.result;
    }
    // Stays -1 when the string does not match the pattern, so a bad timestamp yields -1 rather
    // than an exception.
    long result = -1L;
    try {
      // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. The
      // pattern is read in the default time zone, so "20240101000000000" maps to local midnight.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
      Date tranDate = sdf.parse(time);
      result = tranDate.getTime();
    } catch (ParseException e) {
      StatLogger.error("StatisticsUtils", e.getMessage(), e);
    }
    return result;
  }

  public static String currentTimeMillisString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30660, new Class[0], String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    return String.valueOf(Calendar.getInstance().getTimeInMillis());
  }

  public static Map<String, String> splitToMap(String key, String value) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 30661, new Class[]{String.class, String.class}, Map.class);
    if (proxyResult.isSupported) {
      return (Map) proxyResult.result;
    }
    HashMap map = new HashMap();
    // A null key or value yields an empty map.
    if (!(key == null || value == null)) {
      // The $ signs are escaped so the literal separator $@$ is split on. String.split also drops
      // trailing empty parts.
      String[] keyParts = key.split("\\$@\\$");
      String[] valueParts = value.split("\\$@\\$");
      // Looping to the longer length pads the shorter side with empty strings. For example, key
      // "a$@$b$@$c" and value "1$@$2" give a=1, b=2, c="".
      int length = keyParts.length > valueParts.length ? keyParts.length : valueParts.length;
      for (int i = 0; i < length; i++) {
        String keyPart = "";
        if (i < keyParts.length) {
          keyPart = keyParts[i];
        }
        String valuePart = "";
        if (i < valueParts.length) {
          valuePart = valueParts[i];
        }
        // A repeated key keeps only its last value. Values beyond the last key all land under the
        // "" key, and the final one wins.
        map.put(keyPart, valuePart);
      }
    }
    return map;
  }

  /**
   * 计算请求 id
   */
  public static String generateRequestId(String visitorId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{visitorId}, null, changeQuickRedirect, true, 30662, new Class[]{String.class}, String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // nextInt(899999) gives 0..899998, so the random part is always six digits, from 100000 to
    // 999998.
    String randomPart = String.valueOf(new Random().nextInt(899999) + 100000);
    String prefix = String.valueOf(System.currentTimeMillis()) + randomPart;
    // A null or empty visitorId adds nothing, rather than the text "null".
    if (TextUtils.isEmpty(visitorId)) {
      visitorId = "";
    }
    return md5Hex(prefix + visitorId);
  }

  private static String md5Hex(String str) {
    byte[] digest;
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 30663, new Class[]{String.class}, String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    try {
      digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
    } catch (NoSuchAlgorithmException e) {
      // If MD5 or UTF-8 is unavailable, the caller gets null instead of an id.
      return null;
    } catch (UnsupportedEncodingException e2) {
      return null;
    }
    StringBuilder sb = new StringBuilder(digest.length * 2);
    for (byte b : digest) {
      // Masking with 255 maps the signed byte to 0..255. Values below 16 get a leading zero, so 10
      // becomes "0a" and the digest is always 32 hex characters.
      int value = b & 255;
      if (value < 16) {
        sb.append("0");
      }
      sb.append(Integer.toHexString(value));
    }
    return sb.toString();
  }
}
