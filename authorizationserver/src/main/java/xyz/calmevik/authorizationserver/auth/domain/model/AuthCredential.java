package xyz.calmevik.authorizationserver.auth.domain.model;

import xyz.calmevik.support.exception.Assert;

/**
 * 认证的值对象
 *
 */
public final class AuthCredential {

    /**
     * 用户名
     */
    private final String username;

    /**
     * 密码
     */
    private final String password;

    /**
     * Instantiates a new Auth credential.
     *
     * @param username
     *         the username
     * @param password
     *         the password
     */
    public AuthCredential(String username, String password) {
        // Both parts must contain text; blank input fails domain validation before the object
        // exists.
        Assert.DOMAIN_VALIDATION.hasText(username, "认证凭证的用户名不能为空");
        Assert.DOMAIN_VALIDATION.hasText(password, "认证凭证的密码不能为空");
        this.username = username;
        this.password = password;

    }

    /**
     * Gets username.
     *
     * @return the username
     */
    public String getUsername() {
        return username;
    }

    /**
     * Gets password.
     *
     * @return the password
     */
    public String getPassword() {
        return password;
    }

}
