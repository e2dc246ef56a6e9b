package com.obrelin.crypto;

import android.util.Base64;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts Base64 text whose decoded bytes are a 16-byte IV followed by AES/CBC/PKCS5Padding
 * cipher text.
 */
public class AesCrypto {

	// AES/CBC/PKCS5Padding
	
	public static String decrypt(String enc, String str_key_chiff) 
			throws InvalidAlgorithmParameterException, 
					InvalidKeyException, 
					NoSuchAlgorithmException,
					InvalidParameterSpecException, 
					BadPaddingException, 
					IllegalBlockSizeException, 
					NoSuchPaddingException {
		
		// the decoded input starts with the 16-byte IV, followed by the cipher text
		byte[] buff_message_chiffre_et_IV = Base64.decode(enc.getBytes(), Base64.DEFAULT);

		byte[] IV = new byte[16];
		// Decoded input must be at least 16 bytes, because shorter input makes this length
		// negative and the allocation throws.
		byte[] buff_message_chiffre = new byte[buff_message_chiffre_et_IV.length-16];
		
	      System.arraycopy(buff_message_chiffre_et_IV, 0, IV, 0, 16);
	      System.arraycopy(buff_message_chiffre_et_IV, 16, buff_message_chiffre, 0, buff_message_chiffre_et_IV.length-16);

		byte[] buff_message_clair_dechiff  = decryptBytes(buff_message_chiffre, str_key_chiff, IV);
		
		// Plaintext bytes are turned into a String with the platform default charset.
		String ret_decode_message_clair = new String(buff_message_clair_dechiff);
		return ret_decode_message_clair;
	}
	
	private static SecretKeySpec createKey(String clef) {
		// The key bytes must be 16, 24 or 32 long for AES, or cipher init throws
		// InvalidKeyException.
		SecretKeySpec key = new SecretKeySpec(KeyUtils.toBytes(clef), "AES");
	      return key;
	   }
	
	
	/**
	 * Takes raw cipher text and a 16-byte IV. Padding that does not check out, commonly from a
	 * wrong key, raises BadPaddingException.
	 */
	public static byte[] decryptBytes(byte[] chiff, String str_key_chif, byte[] IV) 
			throws InvalidAlgorithmParameterException, 
					InvalidKeyException, 
					NoSuchAlgorithmException,
					InvalidParameterSpecException, 
					BadPaddingException, 
					IllegalBlockSizeException, 
					NoSuchPaddingException{

		// A new Cipher is created on each call, so concurrent callers share no cipher state.
		Cipher ecipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

		 AlgorithmParameters algoParams = AlgorithmParameters.getInstance("AES");
		 algoParams.init(new IvParameterSpec(IV));
		 ecipher.init(Cipher.DECRYPT_MODE, createKey(str_key_chif), algoParams);
		 byte[] dechiff = ecipher.doFinal(chiff);
		 return dechiff;
	}
}
