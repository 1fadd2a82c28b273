/*
 * Holds one random 8-character key per instance, uses it to scramble values, and exposes a
 * transport form of that key. applyConfig sets whether encryption is on. Given a usable public key
 * and version, it RSA-encrypts the random key, so getTransportKey and getKeyVersion return the
 * Base64 ciphertext and that version; otherwise they return the raw key and "-1". encrypt adds key
 * bytes to value bytes and Base64-encodes the result; it does not check the enabled flag itself.
 */
package com.mivaro.sastatistics.tools.crypto;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.org.Base64Codec;
import com.mivaro.sastatistics.tools.StatLogger;
import com.mivaro.sastatistics.tools.entity.ServerConfigEntity;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.Cipher;

/**
 * 数据加密
 */
public final class Encryptor {

  public static ChangeQuickRedirect changeQuickRedirect;
  private boolean encryptEnabled = true;  // 是否加密
  private String keyVersion = "-1";  // 公钥版本
  /**
   * Created once per instance and never replaced, so every value this instance encrypts uses the
   * same key.
   */
  private String randomKey = randomString();  // 原始随机key
  /**
   * Holds the raw key, paired with version -1, until applyConfig manages to encrypt it.
   */
  private String transportKey = randomKey;  // 公钥加密后的随机key

  /**
   * 随机生成8位key
   */
  private static String randomString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30428, new Class[0], String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    Random random = new SecureRandom();
    StringBuffer stringBuffer = new StringBuffer();
    for (int i = 0; i < 8; i++) {
      // nextInt(62) indexes the 62 letters and digits below, so the key is 8 characters drawn from
      // a-z, A-Z and 0-9.
      int number = random.nextInt(62);//0~61
      stringBuffer.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(number));
    }

    return stringBuffer.toString();
  }

  /**
   * 设置加密配置
   */
  public final synchronized void applyConfig(ServerConfigEntity.EncryptConfig encryptConfig) {
    if (PatchProxy.proxy(new Object[]{encryptConfig}, this, changeQuickRedirect, false, 30429, new Class[]{ServerConfigEntity.EncryptConfig.class}, Void.TYPE).isSupported) {
      return;
    }
    boolean enabled = encryptConfig.encrypt;
    this.encryptEnabled = enabled;
    // When encryption is off, keyVersion and transportKey keep whatever an earlier call left.
    if (!enabled) {
      return;
    }
    boolean keyEncrypted = false;
    // A pubVersion of "-1" counts as no key, like an empty key or version.
    if (!TextUtils.isEmpty(encryptConfig.pubKey) && !TextUtils.isEmpty(encryptConfig.pubVersion) && !TextUtils.equals("-1", encryptConfig.pubVersion)) {
      try {
        String pubKey = encryptConfig.pubKey;
        String plainKey = this.randomKey;
        // The key text is Base64 of an X.509 public key. The 8-byte random key fits easily within
        // a PKCS#1 RSA block.
        byte[] keyBytes = Base64Codec.decode(pubKey);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
        byte[] bytes = plainKey.getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        String encrypted = Base64Codec.encode(cipher.doFinal(bytes));
        if (!TextUtils.isEmpty(encrypted)) {
          this.transportKey = encrypted;
          this.keyVersion = encryptConfig.pubVersion;
          keyEncrypted = true;
        }
      } catch (Throwable th) {
        StatLogger.error("Encrypt", "nativeKey RSA encrypt error ", th);
      }
    }
    // A bad key, an exception or an empty result all fall back to the raw key with "-1", so the
    // version and transport key stay a matching pair.
    if (!keyEncrypted) {
      this.keyVersion = "-1";
      this.transportKey = this.randomKey;
    }
  }

  /**
   * 加密值
   * @param value 被加密的值
   */
  public final String encrypt(String value) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 30430, new Class[]{String.class}, String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    try {
      String key = this.randomKey;
      // A null or empty value returns null rather than ciphertext.
      if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
        return null;
      }
      // Both inputs are trimmed first, so surrounding whitespace in the value is dropped, not
      // encrypted.
      byte[] keyBytes = key.trim().getBytes("UTF-8");
      byte[] valueBytes = value.trim().getBytes("UTF-8");
      byte[] mixed = new byte[valueBytes.length];
      for (int i = 0; i < valueBytes.length; i++) {
        // Key bytes repeat cyclically and the sum wraps within a byte. For example, 'A' (65) plus
        // 'a' (97) is 162, stored as -94.
        mixed[i] = (byte) (valueBytes[i] + keyBytes[i % keyBytes.length]);
      }
      value = Base64Codec.encode(mixed);
      return value;
    } catch (Throwable th) {
      StatLogger.error("Encrypt", "value encrypt error ", th);
      // On any failure, the input comes back unchanged.
      return value;
    }
  }

  public final boolean isEncryptEnabled() {
    return this.encryptEnabled;
  }

  public final String getKeyVersion() {
    return this.keyVersion;
  }

  public final String getTransportKey() {
    return this.transportKey;
  }

}
