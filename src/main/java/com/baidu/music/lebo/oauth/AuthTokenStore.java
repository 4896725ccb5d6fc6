package com.baidu.music.lebo.oauth;

import com.baidu.music.push.util.AppContext;
import com.baidu.music.common.oauth.TokenStore;
import com.baidu.music.common.utils.StringUtils;

/**
 * This class stores access token.
 * 
 */
public class AuthTokenStore {
	private static String TAG = "OAuthManager";
	private String clientId;
	private String clientSecret;
	private String redirectUri;
	// user token (implicit grant)
	private String userToken;
	// public client credentials token
	private String clientToken;
	private String clientRefreshToken;

	/**
	 * Stores the credentials and reloads all three tokens from TokenStore at once, so the getters
	 * hold stale values until this has been called.
	 */
	public void setCredentials(String id, String secret, String redirect) {
		this.clientId = id;
		this.clientSecret = secret;
		this.redirectUri = redirect;
		loadTokens();
	}

	/**
	 * The user token comes from the implicit-grant entry; both the client token and its refresh
	 * token come from the client-credentials entry.
	 */
	private void loadTokens() {
		userToken = TokenStore.getToken(AppContext.getContext(),
				"user_implicit_grant_token").getAccessToken();
		clientToken = TokenStore.getToken(AppContext.getContext(),
				"public_client_credentials_token").getClientToken();
		clientRefreshToken = TokenStore.getToken(
				AppContext.getContext(),
				"public_client_credentials_token").getRefreshToken();

	}

	/**
	 * True only when a user token was loaded and is non-empty.
	 */
	public boolean hasUserToken() {
		boolean r = StringUtils.isEmpty(userToken);
		return !r;
	}

	public String getUserToken() {
		return userToken;
	}

	public String getClientRefreshToken() {
		return clientRefreshToken;
	}

	public String getClientToken() {
		return clientToken;
	}

	/**
	 * Signed requests without a user token carry the client-credentials token as session key and
	 * are signed with the client secret.
	 */
	public String getSessionKey() {
		return clientToken;
	}

	public String getSessionSecret() {
		return clientSecret;
	}

	/**
	 * Requests that carry a user token go over https.
	 */
	public boolean isHttpsEnabled() {
		return hasUserToken();
	}

}
