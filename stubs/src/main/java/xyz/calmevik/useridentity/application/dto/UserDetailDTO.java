// Stand-in for the user-identity module's UserDetailDTO, which we do not have: only the members this project calls.
package xyz.calmevik.useridentity.application.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

/**
 * 用户详情
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class UserDetailDTO {

    private List<UserRoleDTO> roles;

    public List<UserRoleDTO> getRoles() {
        return roles;
    }
}
