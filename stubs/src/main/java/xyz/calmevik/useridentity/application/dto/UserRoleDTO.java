// Stand-in for the user-identity module's role of a user, which we do not have: only the members this project calls.
package xyz.calmevik.useridentity.application.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * 用户的角色
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class UserRoleDTO {

    private String id;

    public String getId() {
        return id;
    }
}
