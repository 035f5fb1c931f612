package xyz.calmevik.authorizationserver.oauth2.service.entity;

import org.springframework.security.core.GrantedAuthority;

/**
 * A permission string of the user as a granted authority.
 */
public class UserAuthority implements GrantedAuthority {

  /**
   * Returned exactly as given; no prefix is added.
   */
  private final String authority;

  public UserAuthority(String authority) {
    this.authority = authority;
  }

  @Override
  public String getAuthority() {
    return authority;
  }
}
