package xyz.calmevik.authorizationserver.auth.domain.model;

import java.time.Instant;

import xyz.calmevik.support.exception.Assert;

/**
 * Immutable token value object; iat and exp are optional while the other fields must be present.
 */
public final class AuthenticationToken {

    /**
     * 访问令牌
     */
    private final String accessToken;

    /**
     * 刷新令牌
     */
    private final String refreshToken;

    /**
     * 令牌类型
     */
    private final String tokenType;

    /**
     * 有效期，单位：秒
     */
    private final Long expiresIn;

    /**
     * 发布时间
     */
    private final Long iat;

    /**
     * 过期时间
     */
    private final Long exp;

    /**
     * 构建认证的令牌
     *
     * @param accessToken
     *         the access token
     * @param refreshToken
     *         the refresh token
     * @param tokenType
     *         the token type
     * @param expiresIn
     *         the expires in
     * @param iat
     *         the iat
     * @param exp
     *         the exp
     */
    public AuthenticationToken(final String accessToken,
            final String refreshToken,
            final String tokenType,
            final Long expiresIn,
            final Long iat,
            final Long exp
    ) {
        Assert.DOMAIN_VALIDATION.hasText(accessToken, "认证令牌的访问令牌不能为空");
        Assert.DOMAIN_VALIDATION.hasText(refreshToken, "认证令牌的刷新令牌不能为空");
        Assert.DOMAIN_VALIDATION.hasText(tokenType, "认证令牌的令牌类型不能为空");
        // Lifetime must be present because getRemainingExpiresIn falls back to it when exp is
        // missing.
        Assert.DOMAIN_VALIDATION.notNull(expiresIn, "认证令牌的有效期不能为空");
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.tokenType = tokenType;
        this.expiresIn = expiresIn;
        this.iat = iat;
        this.exp = exp;
    }

    /**
     * Get remaining expiry date
     *
     * @return Long
     */
    public Long getRemainingExpiresIn() {
        // Without an absolute expiry the full lifetime is reported, as if the token was just
        // issued.
        if (this.exp == null) {
            return this.expiresIn;
        }
        // exp is in epoch seconds, so it is compared with the current epoch second.
        long nowTimestamp = Instant.now().getEpochSecond();
        // Example: exp 1000 and now 940 give 60 seconds; a passed expiry gives a negative value.
        return this.exp - nowTimestamp;
    }

    /**
     * Gets access token.
     *
     * @return the access token
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Gets refresh token.
     *
     * @return the refresh token
     */
    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Gets token type.
     *
     * @return the token type
     */
    public String getTokenType() {
        return tokenType;
    }

    /**
     * Gets expires in.
     *
     * @return the expires in
     */
    public Long getExpiresIn() {
        return expiresIn;
    }

    /**
     * Gets iat.
     *
     * @return the iat
     */
    public Long getIat() {
        return iat;
    }

    /**
     * Gets exp.
     *
     * @return the exp
     */
    public Long getExp() {
        return exp;
    }

}
