/*
 * Carries the same immutable token fields as a login result, under its own type for the refresh
 * response.
 */
package xyz.calmevik.authorizationserver.auth.application.dto;

/**
 * token刷新响应
 *
 */
public class AuthRefreshResult extends AuthLoginResult {
    public AuthRefreshResult(String accessToken, String refreshToken, String tokenType, Long expiresIn, Long exp) {
        // Passes every value through unchanged, in the parent's parameter order.
        super(accessToken, refreshToken, tokenType, expiresIn, exp);
    }
}
