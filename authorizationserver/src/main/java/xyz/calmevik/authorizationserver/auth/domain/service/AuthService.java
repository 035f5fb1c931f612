package xyz.calmevik.authorizationserver.auth.domain.service;

import xyz.calmevik.authorizationserver.auth.domain.model.AuthCredential;
import xyz.calmevik.authorizationserver.auth.domain.model.AuthenticationToken;
import xyz.calmevik.authorizationserver.interfaces.entity.SystemUser;

/**
 * 认证服务
 *
 */
public interface AuthService
{

    /**
     * 校验用户凭证
     *
     * @param credential 认证凭证
     * @return 系统用户信息
     */
    SystemUser validate(AuthCredential credential);

    /**
     * 登录校验
     *
     * @param credential 认证凭证
     * @return 认证令牌
     */
    AuthenticationToken login(AuthCredential credential);

    /**
     * 刷新令牌
     *
     * @param refreshToken 刷新令牌
     * @return 认证令牌
     */
    AuthenticationToken refresh(String refreshToken);

    /**
     * 令牌注销
     *
     * @param token 认证令牌
     */
    void logout(String token);

    /**
     * 更新登录用户信息
     *
     * @param username 登录名
     */
    void updateLoginUser(String username);
}
