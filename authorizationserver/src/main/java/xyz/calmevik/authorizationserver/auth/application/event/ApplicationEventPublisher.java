/*
 * Declares the outbound port that reports successful logins and logouts as events.
 */
package xyz.calmevik.authorizationserver.auth.application.event;

public interface ApplicationEventPublisher{
    void publishLoginSucceeded(LoginSucceeded loginSucceeded);
    void publishLogoutSucceeded(LogoutSucceeded logoutSucceeded);
}
