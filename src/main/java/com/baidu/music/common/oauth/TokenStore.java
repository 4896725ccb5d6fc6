package com.baidu.music.common.oauth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * OAuth tokens kept in the preferences file "oauth_tokens", one group of keys per token name.
 */
public class TokenStore {

    public static class Token {
        private final String accessToken;
        private final String clientToken;
        private final String refreshToken;

        Token(String accessToken, String clientToken, String refreshToken) {
            this.accessToken = accessToken;
            this.clientToken = clientToken;
            this.refreshToken = refreshToken;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getClientToken() {
            return clientToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }
    }

    /** The stored token of that name; its values are null where nothing was stored. */
    public static Token getToken(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences("oauth_tokens", Context.MODE_PRIVATE);
        return new Token(sp.getString(name + ".access_token", null),
                sp.getString(name + ".client_token", null),
                sp.getString(name + ".refresh_token", null));
    }
}
