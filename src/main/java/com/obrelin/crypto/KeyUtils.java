package com.obrelin.crypto;

/**
 * Turns a key string into the raw AES key bytes.
 */
public class KeyUtils {

	/**
	 * Uses the platform default charset, as AesCrypto does for the plain text.
	 */
	public static byte[] toBytes(String key) {
		return key.getBytes();
	}
}
