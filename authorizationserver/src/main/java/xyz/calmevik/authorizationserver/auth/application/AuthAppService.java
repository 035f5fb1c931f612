/*
 * Turns login, token refresh and logout requests into calls on the domain AuthService, and
 * announces each success through ApplicationEventPublisher. Each operation calls the domain
 * service first and publishes only after it returns, so a failure that throws leaves no event
 * behind. Login and refresh build their results from the same AuthenticationToken with the
 * matching assembler. The class also acts as a SystemUserChangedHandler, so user changes reach the
 * stored login state through handleSystemUserChanged.
 */
package xyz.calmevik.authorizationserver.auth.application;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import xyz.calmevik.authorizationserver.auth.application.dto.AuthLoginResult;
import xyz.calmevik.authorizationserver.auth.application.dto.AuthRefreshResult;
import xyz.calmevik.authorizationserver.auth.application.dto.assembler.AuthLoginResultAssembler;
import xyz.calmevik.authorizationserver.auth.application.dto.assembler.AuthRefreshResultAssembler;
import xyz.calmevik.authorizationserver.auth.application.event.ApplicationEventPublisher;
import xyz.calmevik.authorizationserver.auth.application.event.LoginSucceeded;
import xyz.calmevik.authorizationserver.auth.application.event.LogoutSucceeded;
import xyz.calmevik.authorizationserver.auth.application.event.SystemUserChanged;
import xyz.calmevik.authorizationserver.auth.application.event.SystemUserChangedHandler;
import xyz.calmevik.authorizationserver.auth.domain.model.AuthCredential;
import xyz.calmevik.authorizationserver.auth.domain.model.AuthenticationToken;
import xyz.calmevik.authorizationserver.auth.domain.service.AuthService;

/**
 * 认证应用服务
 *
 */
@Service
public class AuthAppService implements SystemUserChangedHandler {

    /**
     * Does the credential checks, token issuing and token removal that this class only
     * coordinates.
     */
    private final AuthService authService;
    /**
     * Receives the login and logout events once the domain call has succeeded.
     */
    private final ApplicationEventPublisher applicationEventPublisher;


    @Autowired
    public AuthAppService(AuthService authService, ApplicationEventPublisher applicationEventPublisher) {
        this.authService = authService;
        this.applicationEventPublisher = applicationEventPublisher;
    }

    /**
     * 登录 发布登录成功事件
     */
    public AuthLoginResult login(String username, String password) {
        // Runs before the publish on the next line; if the domain login throws, the exception
        // propagates and no LoginSucceeded event is sent.
        AuthenticationToken token = authService.login(new AuthCredential(username, password));
        // The event carries only the access token, expiresIn and exp; the refresh token and token
        // type go only into the returned result.
        applicationEventPublisher.publishLoginSucceeded(new LoginSucceeded(token.getAccessToken(),
            token.getExpiresIn(), token.getExp()));
        return AuthLoginResultAssembler.INSTANCE.from(token);
    }


    /**
     * 刷新认证 发布刷新成功事件
     */
    public AuthRefreshResult refresh(String refreshToken) {
        AuthenticationToken token = authService.refresh(refreshToken);
        // A refresh publishes the same LoginSucceeded event type as login, built from the newly
        // returned token.
        applicationEventPublisher.publishLoginSucceeded(new LoginSucceeded(token.getAccessToken(),
            token.getExpiresIn(), token.getExp()));
        return AuthRefreshResultAssembler.INSTANCE.from(token);
    }

    /**
     * 登出 发布登出成功事件
     */
    public void logout(String token) {
        authService.logout(token);
        // The event carries the token string exactly as the caller passed it, after the domain
        // logout has returned.
        applicationEventPublisher.publishLogoutSucceeded(new LogoutSucceeded(token));
    }

    /**
     * 处理用户更新事件 用户信息变化后 更新认证信息
     */
    @Override
    public void handleSystemUserChanged(SystemUserChanged event) {
        // Only the username is taken from the event and passed on to the domain service.
        authService.updateLoginUser(event.getUsername());
    }
}
