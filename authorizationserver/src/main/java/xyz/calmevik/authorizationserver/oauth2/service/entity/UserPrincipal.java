/*
 * Read-only UserDetails for a loaded user: id, username, password, enabled flag and authorities,
 * all fixed at construction. Of the four account-state flags, only isEnabled can make
 * authentication refuse the user.
 */
package xyz.calmevik.authorizationserver.oauth2.service.entity;

import java.util.Collection;

import org.springframework.security.core.userdetails.UserDetails;

/**
 * The authenticated user; the account never expires or locks, only enabled is taken from the user.
 */
public class UserPrincipal implements UserDetails {

  /**
   * Not part of UserDetails; it sits beside the username for callers that need the user's id.
   */
  private final String id;
  private final String username;
  /**
   * Stored in whatever form the loading service supplies; authentication compares the submitted
   * password against it.
   */
  private final String password;
  private final boolean enabled;
  /**
   * Kept as the collection passed in and returned by getAuthorities as is.
   */
  private final Collection<UserAuthority> authorities;

  public UserPrincipal(String id, String username, String password, boolean enabled,
      Collection<UserAuthority> authorities) {
    this.id = id;
    this.username = username;
    this.password = password;
    this.enabled = enabled;
    this.authorities = authorities;
  }

  public String getId() {
    return id;
  }

  @Override
  public String getUsername() {
    return username;
  }

  @Override
  public String getPassword() {
    return password;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public Collection<UserAuthority> getAuthorities() {
    return authorities;
  }

  @Override
  public boolean isAccountNonExpired() {
    return true;
  }

  @Override
  public boolean isAccountNonLocked() {
    return true;
  }

  @Override
  public boolean isCredentialsNonExpired() {
    // Credentials never expire either, so no password age is checked.
    return true;
  }
}
