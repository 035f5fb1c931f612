/*
 * Lookup contract for system users and their permission strings, used by UserPrincipalServiceImpl.
 */
package xyz.calmevik.authorizationserver.interfaces;

import java.util.List;

import xyz.calmevik.authorizationserver.interfaces.entity.SystemUser;

public interface SystemUserService {

  SystemUser findByUsername(String username);

  List<String> findPermissions(String userId);
}
