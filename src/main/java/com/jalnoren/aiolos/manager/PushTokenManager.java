/*
 * Keeps only the latest push token and its platform, as one immutable TokenInfo swapped whole on
 * each set.
 */
package com.jalnoren.aiolos.manager;

/**
 * Holds the last push token submitted.
 */
public class PushTokenManager {

    private static final PushTokenManager INSTANCE = new PushTokenManager();

    /**
     * Before any submit, the token is "" and the platform -1.
     */
    private TokenInfo tokenInfo = new TokenInfo("", -1);

    public static synchronized PushTokenManager getInstance() {
        return INSTANCE;
    }

    public TokenInfo getTokenInfo() {
        return tokenInfo;
    }

    public void setTokenInfo(String token, int platform) {
        // A new object rather than two field writes, so a TokenInfo always holds a token and
        // platform from the same call.
        tokenInfo = new TokenInfo(token, platform);
    }

    public static class TokenInfo {
        private final String token;
        private final int platform;

        TokenInfo(String token, int platform) {
            this.token = token;
            this.platform = platform;
        }

        public String getToken() {
            return token;
        }

        public int getPlatform() {
            return platform;
        }
    }
}
