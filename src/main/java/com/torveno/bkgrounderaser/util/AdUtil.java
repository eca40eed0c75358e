/*
 * Static helper that turns a string into its lowercase hexadecimal MD5 digest, plus two marker
 * annotations with source retention, which the compiler discards so they exist only in the source.
 */
package com.torveno.bkgrounderaser.util;

import timber.log.Timber;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdUtil {
    private static boolean enabled = true;

    public AdUtil() {
    }

    /**
     * Hashes the bytes of data in the platform default charset and returns 32 hex characters, or
     * an empty string if MD5 is unavailable; a null data throws NullPointerException.
     */
    public static String md5(String data) {
        String result = "";

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data.getBytes());
            byte[] encryption = digest.digest();
            StringBuffer buffer = new StringBuffer();

            for(int i = 0; i < encryption.length; ++i) {
                // Masking with 255 turns the signed byte into 0..255, so byte -1 gives "ff", and
                // byte 10 gives "a", which the loop pads to "0a".
                String hex = Integer.toHexString(255 & encryption[i]);

                while(hex.length() < 2) {
                    hex = "0" + hex;
                }

                buffer.append(hex);
            }

            result = buffer.toString();
            return result;
        } catch (NoSuchAlgorithmException e) {
            Timber.e(e);
            return result;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ORIGIN {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AD {
    }
}
