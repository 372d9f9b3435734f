/*
 * Hashes a string to 32 lowercase hex characters of its UTF-8 MD5 digest.
 */
package com.velvalix.frame.diandu.utils;

import java.security.MessageDigest;

/**
 * File-safe key of a string: its MD5 in hex.
 */
public class CacheKeyUtil {
    public static String toKey(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                // %02x keeps leading zeros, so byte 0x0a becomes "0a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Fallback: the decimal hashCode, which may be negative.
            return String.valueOf(s.hashCode());
        }
    }
}
