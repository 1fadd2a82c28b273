/*
 * Tests RsaUtil with fresh 1024-bit RSA key pairs whose encoded keys are passed to it as hex
 * strings. One test encrypts with the public key and decrypts with the private key. It also checks
 * a signature from sign against the JDK's MD5withRSA verifier. The other test shows that a private
 * key from a different pair cannot decrypt.
 */
package com.mivaro.rsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mivaro.org.Base64Codec;
import com.mivaro.org.HexCodec;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RsaUtilTest {

    /**
     * Each call draws a new random key pair, so the two calls in anotherPrivateKeyCannotDecrypt
     * give unrelated keys.
     */
    private static KeyPair newKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    @Test
    public void publicKeyEncryptionRoundTripsAndSignatureVerifies() throws Exception {
        KeyPair pair = newKeyPair();
        // getEncoded gives X.509 bytes for the public key and PKCS#8 bytes for the private key,
        // and RsaUtil receives their hex text.
        String publicKey = HexCodec.encodeToString(pair.getPublic().getEncoded());
        String privateKey = HexCodec.encodeToString(pair.getPrivate().getEncoded());
        RsaUtil rsa = new RsaUtil();
        byte[] data = "pay password 246810".getBytes(StandardCharsets.UTF_8);

        byte[] encrypted = rsa.encryptWithPublicKey(data, publicKey);
        assertEquals("pay password 246810", new String(rsa.decryptWithPrivateKey(encrypted, privateKey), StandardCharsets.UTF_8));

        // the signature comes back as Base64 of its hex form
        String signed = rsa.sign(data, privateKey);
        // The wrapping is undone in reverse order: Base64 decoding yields ASCII hex text, and hex
        // decoding that yields the raw signature bytes.
        byte[] signature = HexCodec.decode(new String(Base64Codec.decode(signed), StandardCharsets.US_ASCII));
        Signature verifier = Signature.getInstance("MD5withRSA");
        verifier.initVerify(pair.getPublic());
        verifier.update(data);
        assertTrue(verifier.verify(signature));
    }

    @Test
    public void anotherPrivateKeyCannotDecrypt() throws Exception {
        RsaUtil rsa = new RsaUtil();
        byte[] encrypted = rsa.encryptWithPublicKey(new byte[]{42},
                HexCodec.encodeToString(newKeyPair().getPublic().getEncoded()));
        // Any exception counts as the expected failure. fail throws an AssertionError, which is an
        // Error rather than an Exception, so the catch does not swallow it.
        try {
            rsa.decryptWithPrivateKey(encrypted, HexCodec.encodeToString(newKeyPair().getPrivate().getEncoded()));
            fail("decrypting with the wrong key must fail");
        } catch (Exception expected) {
            // BadPaddingException
        }
    }
}
