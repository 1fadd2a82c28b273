/*
 * Signs data with an RSA private key using MD5withRSA, encrypts with an RSA public key and
 * decrypts with an RSA private key, both using RSA/ECB/PKCS1Padding. Key strings are hex text that
 * CodecUtil.decodeBytes turns into X.509 (public) or PKCS#8 (private) bytes. Each call builds a
 * fresh KeyFactory and Signature or Cipher, so an instance holds no state between calls.
 */
package com.mivaro.rsa;

import com.mivaro.codec.CodecUtil;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RsaUtil
 * 
 */
public class RsaUtil
{

    /**
     * 私钥签名
     * 
     * @param data
     * @param privateKey
     * @return
     * @throws Exception
     */
    public String sign(byte[] data, String privateKey) throws Exception
    {
        byte[] pkcs8PrivateKey = CodecUtil.decodeBytes(privateKey);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(pkcs8PrivateKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey key = keyFactory.generatePrivate(keySpec);

        Signature signature = Signature.getInstance("MD5withRSA");

        signature.initSign(key);
        signature.update(data);
        // The signature bytes are first hex-encoded, and that hex text is then Base64-encoded, so
        // a verifier has to undo both layers.
        return CodecUtil.encodeBytes(signature.sign());
    }

    /**
     * 公钥加密
     * 
     * @param data
     * @param publicKey
     * @return
     * @throws Exception
     */
    public byte[] encryptWithPublicKey(byte[] data, String publicKey) throws Exception
    {
        byte[] x509PublicKey = CodecUtil.decodeBytes(publicKey);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(x509PublicKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey key = keyFactory.generatePublic(keySpec);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding limits one call to the key size in bytes minus 11, for example 117 bytes
        // with a 1024-bit key; longer input makes doFinal throw.
        return cipher.doFinal(data);
    }

    /**
     * 私钥解密
     * 
     * @param encryptData
     * @param privateKey
     * @return
     * @throws Exception
     */
    public byte[] decryptWithPrivateKey(byte[] encryptData, String privateKey) throws Exception
    {
        byte[] pkcs8PrivateKey = CodecUtil.decodeBytes(privateKey);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(pkcs8PrivateKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey key = keyFactory.generatePrivate(keySpec);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Expects a single key-sized block, as produced by encryptWithPublicKey.
        return cipher.doFinal(encryptData);
    }
}
