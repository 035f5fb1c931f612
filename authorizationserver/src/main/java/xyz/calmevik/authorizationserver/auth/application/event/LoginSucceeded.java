/*
 * An immutable event carrying the token issued at a successful login, together with its lifetime
 * in seconds and its expiry value, all fixed at construction.
 */
package xyz.calmevik.authorizationserver.auth.application.event;

import xyz.calmevik.support.event.ApplicationEvent;

public class LoginSucceeded extends ApplicationEvent {
    private final String token;
    private final Long expiresIn;
    private final Long exp;

    public LoginSucceeded(String token, Long expiresIn, Long exp) {
        this.token = token;
        this.expiresIn = expiresIn;
        this.exp = exp;
    }
    public String getToken() {
        return token;
    }
    public Long getExpiresIn() {
        return expiresIn;
    }
    public Long getExp() {
        return exp;
    }
}
