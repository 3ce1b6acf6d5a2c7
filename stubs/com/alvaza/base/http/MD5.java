// Stand-in of the alvaza engine's base library (shipped inside the engine, not to be had): small working helpers written from the kit's calls.
package com.alvaza.base.http;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {
    private MD5() {
    }

    /** Lower-case hex MD5 of the text's UTF-8 bytes ("" for null). */
    public static String getMD5(String text) {
        if (text == null) return "";
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
