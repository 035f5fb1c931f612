// Stand-in for the permission module's RolePermissionDTO, which we do not have: only the members this project calls.
package xyz.calmevik.permission.application.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * 角色的权限
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class RolePermissionDTO {

    private String authority;

    public String getAuthority() {
        return authority;
    }
}
