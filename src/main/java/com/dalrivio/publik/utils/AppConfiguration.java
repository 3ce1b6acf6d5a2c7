package com.dalrivio.publik.utils;

/**
 * The kit's settings: the smallest part the speech synthesis uses, its cached token (kept for the
 * running app).
 */
public class AppConfiguration {
    private static String ttsToken;

    public static String getCacheTTSToken() {
        return ttsToken;
    }

    public static void saveToken(String token) {
        ttsToken = token;
    }
}
