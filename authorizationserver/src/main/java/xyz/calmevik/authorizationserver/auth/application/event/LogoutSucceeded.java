/*
 * An immutable event holding only the token of the session that was logged out, set once at
 * construction.
 */
package xyz.calmevik.authorizationserver.auth.application.event;

import xyz.calmevik.support.event.ApplicationEvent;

public class LogoutSucceeded extends ApplicationEvent {
    private final String token;

    public LogoutSucceeded(String token) {
        this.token = token;
    }
    public String getToken() {
        return token;
    }
}
