/*
 * Wraps the plain authentication service as the primary bean, so unqualified injection of the
 * interface resolves to this class, and adds two shortcuts before delegating. Login for a username
 * that already has a cached token checks the password, then reuses that token and rewrites its
 * cached login user with fresh permissions instead of issuing a new one. Refresh returns the
 * cached token untouched while more than half of its lifetime remains. Validation, logout and
 * login-user updates pass straight through.
 */
package xyz.calmevik.authorizationserver.auth.domain.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

import xyz.calmevik.authorizationserver.auth.domain.AuthStateManager;
import xyz.calmevik.authorizationserver.auth.domain.model.AuthCredential;
import xyz.calmevik.authorizationserver.auth.domain.model.AuthLoginUser;
import xyz.calmevik.authorizationserver.auth.domain.model.AuthenticationToken;
import xyz.calmevik.authorizationserver.interfaces.SystemUserService;
import xyz.calmevik.authorizationserver.interfaces.entity.SystemUser;
import xyz.calmevik.support.auth.LoginUser;
import xyz.calmevik.support.exception.Assert;

@Primary
@Service
public class AuthServiceGuard implements AuthService
{

    private final AuthStateManager authStateManager;

    private final SystemUserService systemUserService;

    private final AuthServiceImpl authService;

    @Autowired
    public AuthServiceGuard(SystemUserService systemUserService, AuthStateManager authStateManager, AuthServiceImpl impl)
    {
        this.authStateManager = authStateManager;
        this.systemUserService = systemUserService;
        this.authService = impl;
    }


    @Override
    public SystemUser validate(AuthCredential credential)
    {
        return authService.validate(credential);
    }


    @Override
    public AuthenticationToken login(AuthCredential credential)
    {
        // 如果用户已登录，校验凭证后复用已有令牌
        boolean logged = authStateManager.isLogged(credential.getUsername());
        if (logged)
        {
            // The full credential check runs first, so a wrong password fails here even when the
            // user already has a live token, and nothing is written.
            SystemUser systemUser = this.validate(credential);
            AuthenticationToken authenticationToken = authStateManager.getTokenByUsername(credential.getUsername());
            LoginUser loginUser = AuthLoginUser.build(systemUser, systemUserService.findPermissions(systemUser.getId()));
            authStateManager.save(authenticationToken, loginUser);
            return authenticationToken;
        }
        return authService.login(credential);
    }

    @Override
    public AuthenticationToken refresh(String refreshToken)
    {
        AuthenticationToken authenticationToken = authStateManager.getTokenByRefreshToken(refreshToken);
        // A refresh token with no cached mapping fails here, before the token provider is ever
        // asked.
        Assert.DOMAIN_VALIDATION.notNull(authenticationToken, "无效的刷新令牌");
        // 如果剩余过期时间大于一半过期时间，则直接返回，避免频繁刷新
        if (authenticationToken.getRemainingExpiresIn() > authenticationToken.getExpiresIn() / 2)
        {
            // Example: with an expires-in of 7200 and 5000 remaining, 5000 > 3600 so the cached
            // token comes back; at 3000 remaining the call falls through to issue a new one.
            return authenticationToken;
        }
        return authService.refresh(refreshToken);
    }

    @Override
    public void logout(String token)
    {
        authService.logout(token);
    }

    @Override
    public void updateLoginUser(String username)
    {
        authService.updateLoginUser(username);
    }
}
