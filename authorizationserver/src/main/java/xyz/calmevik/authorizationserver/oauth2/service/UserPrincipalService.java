package xyz.calmevik.authorizationserver.oauth2.service;

import org.springframework.security.core.userdetails.UserDetailsService;

import xyz.calmevik.authorizationserver.oauth2.service.entity.UserPrincipal;

/**
 * Loads the user that the password grant authenticates.
 */
public interface UserPrincipalService extends UserDetailsService {

  /**
   * Narrowed so callers get a UserPrincipal, with its id, without casting.
   */
  @Override
  UserPrincipal loadUserByUsername(String username);
}
