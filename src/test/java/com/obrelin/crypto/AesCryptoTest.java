/*
 * Checks AesCrypto.decrypt against text encrypted here with AES/CBC/PKCS5Padding and
 * Base64-encoded with its 16-byte IV in front, and checks that a different key makes it fail.
 */
package com.obrelin.crypto;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesCryptoTest {

    private static final String KEY = "0123456789abcdef";

    /**
     * Writes the 16-byte IV first and the cipher body after it, so the decrypt under test must
     * take its IV from the first 16 bytes of the decoded input. The 16-byte KEY selects AES-128.
     */
    private static String encrypt(String plain, String key) throws Exception {
        byte[] iv = "fixed-iv-16bytes".getBytes();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain.getBytes());
        byte[] all = new byte[16 + body.length];
        System.arraycopy(iv, 0, all, 0, 16);
        System.arraycopy(body, 0, all, 16, body.length);
        return Base64.encodeToString(all, Base64.DEFAULT);
    }

    @Test
    public void decryptsIvPrefixedCipherText() throws Exception {
        assertEquals("license 42", AesCrypto.decrypt(encrypt("license 42", KEY), KEY));
    }

    @Test(expected = GeneralSecurityException.class)
    public void wrongKeyFails() throws Exception {
        // Decrypting under another 16-byte key must raise a GeneralSecurityException rather than
        // return text.
        AesCrypto.decrypt(encrypt("license 42", KEY), "fedcba9876543210");
    }
}
