package com.dalrivio.publik.tts.token;

import java.io.IOException;

/**
 * Plain stand-in for the Ali NLS token client (an outside sign-in service, not to be had here): it
 * issues no token, and apply() says so. The espeak-ng stand-in of the synthesis engine needs none.
 */
public class AccessToken {
    private final String accessKeyId;
    private final String accessKeySecret;
    private String token;

    public AccessToken(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    public void apply() throws IOException {
        throw new IOException("the Ali NLS token service is outside: no token for " + accessKeyId);
    }

    public String getToken() {
        return token;
    }
}
