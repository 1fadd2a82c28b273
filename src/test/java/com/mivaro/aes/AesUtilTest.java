/*
 * Exercises AesUtil's byte-level crypt with a fixed key and IV, its string encrypt and decrypt
 * pair, and its refusal of a key of the wrong length.
 */
package com.mivaro.aes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

import org.junit.Test;

public class AesUtilTest {

    /**
     * 16 ASCII characters give a 16-byte, 128-bit key; the IV is also 16 bytes, the AES block
     * size.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "fedcba9876543210".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void encryptThenDecryptGivesTheContentBack() {
        byte[] content = "orderId=1001&amount=99.50".getBytes(StandardCharsets.UTF_8);

        byte[] encrypted = AesUtil.crypt(content, KEY, IV, Cipher.ENCRYPT_MODE);
        byte[] decrypted = AesUtil.crypt(encrypted, KEY, IV, Cipher.DECRYPT_MODE);

        // The 25-byte content must come back as a whole number of 16-byte blocks, such as 32
        // bytes.
        assertTrue(encrypted.length % 16 == 0);
        assertArrayEquals(content, decrypted);
    }

    /** The app's callers hand in plain text: a phone number, a receiver's name, a request body. */
    @Test
    public void plainTextRoundTripsThroughEncryptAndDecrypt() {
        // Covers digits, ASCII with a space, non-ASCII characters that take several bytes each in
        // UTF-8, and query-string punctuation.
        for (String text : new String[]{"13800000000", "Li Lei", "\u674e\u96f7", "a=1&b=2"}) {
            String encrypted = AesUtil.encrypt(text);
            // The encrypted string must not contain the plaintext as a substring.
            assertFalse(encrypted.contains(text));
            assertEquals(text, AesUtil.decrypt(encrypted));
        }
    }

    @Test
    public void keyThatIsNot128BitsIsRefused() {
        try {
            // The 5-byte key has to be rejected before any output is produced.
            AesUtil.crypt(new byte[]{1, 2, 3}, "short".getBytes(StandardCharsets.US_ASCII), IV, Cipher.ENCRYPT_MODE);
            fail("a 5-byte key must be refused");
        } catch (SecurityException e) {
            // The wrong key length is expected to surface as a SecurityException whose cause is an
            // IllegalArgumentException.
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
    }
}
