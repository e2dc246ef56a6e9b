package com.obrelin.votgloginlibrary.util;

import java.security.MessageDigest;

public class Sha1Hasher {

  /**
   * Computes the SHA1 hash of the given string
   * 
   * @param str the text to hash
   * @return Hex-ASCII SHA1 hash of the input, or the input itself if hashing fails
   */
  public static String sha1(String str) {
    // On any failure, including null input, the input is returned unhashed.
    try {
      MessageDigest md = MessageDigest.getInstance("SHA-1");
      // ISO-8859-1 gives one byte per char, so str.length() equals the byte count.
      md.update(str.getBytes("iso-8859-1"), 0, str.length());
      str = toHexString(md.digest());
    } catch (Exception e) {
    }
    return str;
  }
  
  private static String toHexString(byte[] arr) {
    String[] hex = new String[] { "0", "1", "2", "3", "4", "5", "6", "7",
        "8", "9", "a", "b", "c", "d", "e", "f" };

    StringBuffer result = new StringBuffer();
    for (int i = 0; i < arr.length; i++) {
      // high nibble first, then low nibble
      for (int j = 0; j < 2; j++) {
        // For byte 0xA7, j=0 gives "a" and j=1 gives "7". The mask drops sign extension, and a
        // 20-byte digest gives 40 chars.
        int index = (arr[i] >>> ((1 - j) * 4)) & 0x0F;
        result.append(hex[index]);
      }
    }
    return result.toString();
  }
  
}
