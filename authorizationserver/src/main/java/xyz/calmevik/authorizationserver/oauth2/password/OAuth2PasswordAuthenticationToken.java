/*
 * Carries a password grant request from the converter to the provider. Its principal is the client
 * authentication, and the resource owner's username and password ride alongside for the user
 * check.
 */
package xyz.calmevik.authorizationserver.oauth2.password;

import org.springframework.security.core.Authentication;
import org.springframework.security.oauth2.core.AuthorizationGrantType;
import org.springframework.security.oauth2.server.authorization.authentication.OAuth2AuthorizationGrantAuthenticationToken;

/**
 * The password grant request: the authenticated client with the resource owner's username and
 * password.
 */
public class OAuth2PasswordAuthenticationToken extends OAuth2AuthorizationGrantAuthenticationToken {

  /**
   * Both values are already checked by the converter to be single and non-blank.
   */
  private final String username;
  private final String password;

  public OAuth2PasswordAuthenticationToken(Authentication clientPrincipal, String username, String password) {
    // The client authentication becomes getPrincipal(); no additional request parameters are kept.
    super(AuthorizationGrantType.PASSWORD, clientPrincipal, null);
    this.username = username;
    this.password = password;
  }

  public String getUsername() {
    return username;
  }

  public String getPassword() {
    return password;
  }
}
