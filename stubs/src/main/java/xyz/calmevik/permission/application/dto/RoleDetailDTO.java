// Stand-in for the permission module's role detail, which we do not have: only the members this project calls.
package xyz.calmevik.permission.application.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

/**
 * 角色详情
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class RoleDetailDTO {

    private List<RolePermissionDTO> permissions;

    public List<RolePermissionDTO> getPermissions() {
        return permissions;
    }
}
