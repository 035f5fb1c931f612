// Stand-in for the user-identity module's UserChanged event, which we do not have: only the members this project calls.
package xyz.calmevik.useridentity.application.event;

import xyz.calmevik.support.event.ApplicationEvent;

/**
 * 用户已变更
 */
public class UserChanged extends ApplicationEvent {

    private final String id;
    private final String username;

    public UserChanged(String id, String username) {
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
