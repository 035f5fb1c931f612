/*
 * Listens for user-change payloads published by the user-identity module and passes them on to the
 * authorization server's handlers. For each event it builds a SystemUserChanged holding only the
 * id and username. It then calls every SystemUserChangedHandler bean found in the context.
 */
package xyz.calmevik.authorizationserver.infrastructure.event;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

import xyz.calmevik.authorizationserver.auth.application.event.SystemUserChanged;
import xyz.calmevik.authorizationserver.auth.application.event.SystemUserChangedHandler;
import xyz.calmevik.useridentity.application.event.UserChanged;
import xyz.calmevik.useridentity.infrastructure.event.payload.UserChangedPayload;

@Component
public class SystemUserChangedSubscriber implements ApplicationListener<UserChangedPayload> {

  private final ApplicationContext applicationContext;

  @Autowired
  public SystemUserChangedSubscriber(ApplicationContext applicationContext) {
    this.applicationContext = applicationContext;
  }

  @Override
  public void onApplicationEvent(UserChangedPayload payload) {
    UserChanged event = payload.getEvent();
    // Handlers are looked up on each event instead of injected, so any number of them, including
    // none, are called; each receives its own new SystemUserChanged.
    applicationContext.getBeansOfType(SystemUserChangedHandler.class).values().forEach(handler -> {
      handler.handleSystemUserChanged(new SystemUserChanged(event.getId(), event.getUsername()));
    });
  }
}
