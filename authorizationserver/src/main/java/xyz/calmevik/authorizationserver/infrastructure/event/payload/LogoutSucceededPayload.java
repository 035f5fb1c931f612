/*
 * Wraps a LogoutSucceeded event as a Spring application event, so listeners can subscribe to
 * successful logouts by this payload type.
 */
package xyz.calmevik.authorizationserver.infrastructure.event.payload;

import xyz.calmevik.authorizationserver.auth.application.event.LogoutSucceeded;
import xyz.calmevik.support.event.ApplicationEventPayload;

public class LogoutSucceededPayload extends ApplicationEventPayload<LogoutSucceeded> {


  public LogoutSucceededPayload(LogoutSucceeded event, Object source) {
    super(event, source);
  }
}
