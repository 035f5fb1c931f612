/*
 * Declares storage of login state. A token is saved together with its login user. Either can then
 * be looked up by access token, refresh token or username, or updated, and the state is destroyed
 * by access token.
 */
package xyz.calmevik.authorizationserver.auth.domain;

import xyz.calmevik.authorizationserver.auth.domain.model.AuthenticationToken;
import xyz.calmevik.support.auth.LoginUser;

public interface AuthStateManager {

    void save(AuthenticationToken authenticationToken, LoginUser loginUser);

    boolean isLogged(String username);

    LoginUser getLoginUser(String accessToken);

    AuthenticationToken getTokenByUsername(String username);

    AuthenticationToken getTokenByRefreshToken(String refreshToken);

    AuthenticationToken getToken(String accessToken);

    void update(AuthenticationToken token);

    void update(LoginUser loginUser);

    void destroy(String accessToken);

}
