package xyz.calmevik.authorizationserver.auth.interfaces;

import xyz.calmevik.authorizationserver.auth.domain.model.AuthCredential;
import xyz.calmevik.authorizationserver.auth.domain.model.AuthenticationToken;

/**
 * 认证令牌提供者
 */
public interface AuthenticationTokenProvider {

  /**
   * 生成认证令牌
   *
   * @param credential 认证信息
   * @return 令牌
   */
  AuthenticationToken generate(AuthCredential credential);

  /**
   * 刷新认证令牌
   *
   * @param refreshToken 刷新令牌
   * @return 令牌
   */
  AuthenticationToken refresh(String refreshToken);

  /**
   * 撤销认证令牌
   *
   * @param token 令牌
   * @return true-成功，false-失败
   */
  boolean revoke(String token);
}
