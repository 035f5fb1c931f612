/*
 * Adapts the user-identity and permission query services to the authorization server's SystemUser
 * lookups. A username lookup copies the full user detail, including password and enabled flag,
 * into a SystemUser. A permission lookup reads the user's role ids, loads each role's detail and
 * merges their authorities. When the user query returns null, both methods return an empty result
 * instead of throwing: null for the username lookup and an empty list for the permission lookup.
 */
package xyz.calmevik.authorizationserver.infrastructure.acl;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import xyz.calmevik.authorizationserver.interfaces.SystemUserService;
import xyz.calmevik.authorizationserver.interfaces.entity.SystemUser;
import xyz.calmevik.permission.application.RoleQueryAppService;
import xyz.calmevik.permission.application.dto.RolePermissionDTO;
import xyz.calmevik.useridentity.application.UserQueryAppService;
import xyz.calmevik.useridentity.application.dto.UserDetailDTO;
import xyz.calmevik.useridentity.application.dto.UserFullDetailDTO;

@Component
public class SystemUserServiceImpl implements SystemUserService {

  private final UserQueryAppService userQueryAppService;
  private final RoleQueryAppService roleQueryAppService;

  @Autowired
  public SystemUserServiceImpl(
      UserQueryAppService userQueryAppService, RoleQueryAppService roleQueryAppService) {
    this.userQueryAppService = userQueryAppService;
    this.roleQueryAppService = roleQueryAppService;
  }

  @Override
  public SystemUser findByUsername(String username) {
    // The full-detail query is used because the SystemUser needs the stored password and enabled
    // flag.
    UserFullDetailDTO user = userQueryAppService.getFullDetailByUsername(username);
    if (user != null) {
      return new SystemUser(
          user.getId(),
          user.getName(),
          user.getGender(),
          user.getUsername(),
          user.getPassword(),
          user.getCellphoneNumber(),
          user.getEmail(),
          user.getIdentityCode(),
          user.getEnabled());
    }
    // Null means no user has this username, so callers must check for it.
    return null;
  }

  @Override
  public List<String> findPermissions(String userId) {
    // Only the role ids are read from this detail.
    UserDetailDTO user = userQueryAppService.getDetail(userId);
    // For roles A granting read and write and B granting write, the result is [read, write]; order
    // follows role then permission order, and a role whose lookup returns null adds nothing.
    if (user != null) {
      // Distinct authorities granted by all roles of the user that still exist
      return user.getRoles().stream()
          .map(role -> roleQueryAppService.getDetail(role.getId()))
          .filter(Objects::nonNull)
          .map(
              role ->
                  role.getPermissions().stream()
                      .map(RolePermissionDTO::getAuthority)
                      .collect(Collectors.toList()))
          .flatMap(Collection::stream)
          .distinct()
          .collect(Collectors.toUnmodifiableList());
    }
    // An unknown user id gives an empty list, not null, matching the unmodifiable list returned
    // otherwise.
    return Collections.emptyList();
  }
}
