/*
 * Declares a callback that reacts when a system user changes.
 */
package xyz.calmevik.authorizationserver.auth.application.event;

public interface SystemUserChangedHandler {
    void handleSystemUserChanged(SystemUserChanged systemUserChanged);
}
