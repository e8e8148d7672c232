/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lower-case hex text.
 */
package com.zy.advert.polymers.polymer.d;

import java.security.MessageDigest;

/**
 * Lower-case hex MD5.
 */
public class i {

    public static String a(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte value : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, and %02x pads each
                // byte to two digits, so the result has 32 characters.
                hex.append(String.format("%02x", value & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including a null input, returns an empty string.
            return "";
        }
    }
}
