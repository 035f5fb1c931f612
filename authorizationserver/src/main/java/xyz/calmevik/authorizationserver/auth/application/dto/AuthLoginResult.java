/*
 * Holds the immutable token data returned to the caller after a successful login. The final fields
 * are set once by the constructor and are only read afterwards.
 */
package xyz.calmevik.authorizationserver.auth.application.dto;

/**
 * 登录响应
 *
 */

public class AuthLoginResult {

    private final String accessToken;
    private final String refreshToken;
    private final String tokenType;
    private final Long expiresIn;
    private final Long exp;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }

    public Long getExp() {
        return exp;
    }

    /**
     * The order matters: three String and two Long parameters sit side by side, so swapping
     * arguments in a caller such as the assembler would still compile.
     */
    public AuthLoginResult(String accessToken, String refreshToken, String tokenType, Long expiresIn, Long exp) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.tokenType = tokenType;
        this.expiresIn = expiresIn;
        this.exp = exp;
    }
}
