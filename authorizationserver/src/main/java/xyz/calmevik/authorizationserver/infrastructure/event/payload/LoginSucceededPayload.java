/*
 * Wraps a LoginSucceeded event as a Spring application event, so listeners can subscribe to
 * successful logins by this payload type.
 */
package xyz.calmevik.authorizationserver.infrastructure.event.payload;

import xyz.calmevik.authorizationserver.auth.application.event.LoginSucceeded;
import xyz.calmevik.support.event.ApplicationEventPayload;

public class LoginSucceededPayload extends ApplicationEventPayload<LoginSucceeded> {

  public LoginSucceededPayload(LoginSucceeded event, Object source) {
    super(event, source);
  }
}
