/*
 * Connects the application layer's event-publishing interface to the Spring application context.
 * Each domain event is wrapped in its matching payload class with this publisher as source, so
 * Spring listeners can subscribe by payload type.
 */
package xyz.calmevik.authorizationserver.infrastructure.event;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

import xyz.calmevik.authorizationserver.auth.application.event.ApplicationEventPublisher;
import xyz.calmevik.authorizationserver.auth.application.event.LoginSucceeded;
import xyz.calmevik.authorizationserver.auth.application.event.LogoutSucceeded;
import xyz.calmevik.authorizationserver.infrastructure.event.payload.LoginSucceededPayload;
import xyz.calmevik.authorizationserver.infrastructure.event.payload.LogoutSucceededPayload;

/**
 * The explicit bean name replaces the default one derived from the class name.
 */
@Component("springApplicationEventPublisherForAuthorizationServer")
public class SpringApplicationEventPublisher implements ApplicationEventPublisher {

  private final ApplicationContext applicationContext;

  @Autowired
  public SpringApplicationEventPublisher(ApplicationContext applicationContext) {
    this.applicationContext = applicationContext;
  }

  @Override
  public void publishLoginSucceeded(LoginSucceeded event) {
    // The payload carries the original event, so listeners can read it back through the payload.
    applicationContext.publishEvent(new LoginSucceededPayload(event, this));
  }

  @Override
  public void publishLogoutSucceeded(LogoutSucceeded event) {
    applicationContext.publishEvent(new LogoutSucceededPayload(event, this));
  }
}
