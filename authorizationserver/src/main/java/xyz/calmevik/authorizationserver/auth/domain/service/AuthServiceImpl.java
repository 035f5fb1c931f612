/*
 * Implements the authentication flows against three collaborators: the user service for accounts
 * and permissions, the token provider for issuing, refreshing and revoking tokens, and the state
 * manager that caches each session. Login runs validation, asks the provider for a token, then
 * stores that token together with a login user built from the account and its permissions. Refresh
 * and logout call the provider first and change cached state only after it succeeds. Updating a
 * login user acts only on users who currently have cached state.
 */
package xyz.calmevik.authorizationserver.auth.domain.service;

import org.springframework.stereotype.Service;

import xyz.calmevik.authorizationserver.auth.domain.AuthStateManager;
import xyz.calmevik.authorizationserver.auth.domain.model.AuthCredential;
import xyz.calmevik.authorizationserver.auth.domain.model.AuthLoginUser;
import xyz.calmevik.authorizationserver.auth.domain.model.AuthenticationToken;
import xyz.calmevik.authorizationserver.auth.interfaces.AuthenticationTokenProvider;
import xyz.calmevik.authorizationserver.interfaces.SystemUserService;
import xyz.calmevik.authorizationserver.interfaces.entity.SystemUser;
import xyz.calmevik.support.auth.LoginUser;
import xyz.calmevik.support.exception.Assert;
import xyz.calmevik.support.util.PasswordEncoder;

/**
 * 认证服务实现类
 *
 */
@Service("authServiceOfAuth")
public class AuthServiceImpl implements AuthService
{

    private final SystemUserService systemUserService;

    private final AuthenticationTokenProvider authenticationTokenProvider;

    private final AuthStateManager authStateManager;

    public AuthServiceImpl(SystemUserService systemUserService, AuthenticationTokenProvider authenticationTokenProvider,
            AuthStateManager authStateManager)
    {
        this.systemUserService = systemUserService;
        this.authenticationTokenProvider = authenticationTokenProvider;
        this.authStateManager = authStateManager;
    }

    private static final String INVALID_USER_MSG = "无效的用户名或密码";

    @Override
    public SystemUser validate(AuthCredential credential)
    {
        Assert.DOMAIN_VALIDATION.notNull(credential, "认证凭证不能为空");
        SystemUser systemUser = systemUserService.findByUsername(credential.getUsername());
        // A missing user, a disabled user and a wrong password all raise the same message, so the
        // caller cannot tell which check failed.
        Assert.DOMAIN_VALIDATION.notNull(systemUser, INVALID_USER_MSG);
        Assert.DOMAIN_VALIDATION.isTrue(systemUser.isEnabled(), INVALID_USER_MSG);
        // The stored value is the encoded password; matching is left to the encoder the support
        // library returns.
        boolean pwdMatches = PasswordEncoder.passwordEncoder().matches(credential.getPassword(),
                systemUser.getPassword());
        Assert.DOMAIN_VALIDATION.isTrue(pwdMatches, INVALID_USER_MSG);
        return systemUser;
    }

    @Override
    public AuthenticationToken login(AuthCredential credential)
    {
        SystemUser systemUser = this.validate(credential);
        // The token is generated from the credential rather than the loaded user; validation above
        // has already checked that credential's username and password.
        AuthenticationToken authenticationToken = authenticationTokenProvider.generate(credential);
        Assert.DOMAIN_VALIDATION.notNull(authenticationToken, INVALID_USER_MSG);
        LoginUser loginUser = AuthLoginUser.build(systemUser, systemUserService.findPermissions(systemUser.getId()));
        authStateManager.save(authenticationToken, loginUser);
        return authenticationToken;
    }

    @Override
    public AuthenticationToken refresh(String refreshToken)
    {
        Assert.DOMAIN_VALIDATION.hasText(refreshToken, "刷新令牌不能为空");
        AuthenticationToken authenticationToken = authenticationTokenProvider.refresh(refreshToken);
        Assert.DOMAIN_VALIDATION.notNull(authenticationToken, "无效的刷新令牌");
        // update carries the login user cached under the previous access token over to the new
        // one.
        authStateManager.update(authenticationToken);
        return authenticationToken;
    }

    @Override
    public void logout(String token)
    {
        Assert.DOMAIN_VALIDATION.hasText(token, "令牌不能为空");
        boolean revoke = authenticationTokenProvider.revoke(token);
        // If revocation is refused the call throws before destroy, so the cached session stays in
        // place.
        Assert.DOMAIN.isTrue(revoke, "注销失败");
        authStateManager.destroy(token);
    }

    @Override
    public void updateLoginUser(String username)
    {
        boolean logged = authStateManager.isLogged(username);
        if (!logged)
        {
            // With no cached session there is nothing to rebuild; a later login builds the login
            // user and permissions afresh.
            return;
        }
        SystemUser systemUser = systemUserService.findByUsername(username);
        // A user deleted while still logged in has no login user to rebuild, so the session is
        // ended instead.
        if (systemUser == null)
        {
            authStateManager.destroy(authStateManager.getTokenByUsername(username).getAccessToken());
            return;
        }
        // Rebuilding keeps the current token and only replaces the cached user and permissions.
        LoginUser loginUser = AuthLoginUser.build(systemUser, systemUserService.findPermissions(systemUser.getId()));
        authStateManager.update(loginUser);
    }

}
