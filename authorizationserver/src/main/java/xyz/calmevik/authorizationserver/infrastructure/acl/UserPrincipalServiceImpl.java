/*
 * Adapts SystemUserService to the UserPrincipal type used for authentication: it looks up a user
 * by username, fetches that user's permission strings by id, and wraps each one as a
 * UserAuthority.
 */
package xyz.calmevik.authorizationserver.infrastructure.acl;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import xyz.calmevik.authorizationserver.interfaces.SystemUserService;
import xyz.calmevik.authorizationserver.interfaces.entity.SystemUser;
import xyz.calmevik.authorizationserver.oauth2.service.UserPrincipalService;
import xyz.calmevik.authorizationserver.oauth2.service.entity.UserAuthority;
import xyz.calmevik.authorizationserver.oauth2.service.entity.UserPrincipal;

@Component
public class UserPrincipalServiceImpl implements UserPrincipalService {

  private final SystemUserService systemUserService;

  @Autowired
  public UserPrincipalServiceImpl(SystemUserService systemUserService) {
    this.systemUserService = systemUserService;
  }

  @Override
  public UserPrincipal loadUserByUsername(String username) {
    SystemUser systemUser = systemUserService.findByUsername(username);
    // Permissions are fetched only for a user that was found, keyed by its id rather than by the
    // username.
    if (systemUser != null) {
      List<String> permissions = systemUserService.findPermissions(systemUser.getId());
      return new UserPrincipal(
          systemUser.getId(),
          username,
          systemUser.getPassword(),
          systemUser.isEnabled(),
          permissions.stream()
              .map(UserAuthority::new)
              .collect(Collectors.toList())
      );
    }
    // An unknown username does not throw; it yields an enabled principal with empty id and
    // password and no authorities, carrying the requested username.
    return new UserPrincipal("", username, "", true, Collections.emptyList());
  }
}
