/*
 * Event object holding the id and username of a changed system user, published through the shared
 * ApplicationEvent base; both values are fixed at construction and only read afterwards.
 */
package xyz.calmevik.authorizationserver.auth.application.event;

import xyz.calmevik.support.event.ApplicationEvent;

/**
 * System user change event carrying the user's id and username.
 */
public class SystemUserChanged extends ApplicationEvent {
    private final String id;
    private final String username;

    public SystemUserChanged(String id, String username) {
        this.id = id;
        this.username = username;
    }
    public String getId() {
        return id;
    }
    public String getUsername() {
        return username;
    }
}
