// Stand-in for the user-identity module's UserChangedPayload, which we do not have: the Spring event that carries UserChanged.
package xyz.calmevik.useridentity.infrastructure.event.payload;

import xyz.calmevik.support.event.ApplicationEventPayload;
import xyz.calmevik.useridentity.application.event.UserChanged;

public class UserChangedPayload extends ApplicationEventPayload<UserChanged> {

    public UserChangedPayload(UserChanged event, Object source) {
        super(event, source);
    }
}
