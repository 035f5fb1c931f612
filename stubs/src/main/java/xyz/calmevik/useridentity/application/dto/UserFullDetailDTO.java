// Stand-in for the user-identity module's UserFullDetailDTO, which we do not have: only the members this project calls.
package xyz.calmevik.useridentity.application.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * 含密码的用户详情
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class UserFullDetailDTO {

    private String id;
    private String name;
    private String gender;
    private String username;
    private String password;
    private String cellphoneNumber;
    private String email;
    private String identityCode;
    private Boolean enabled;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getCellphoneNumber() {
        return cellphoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public Boolean getEnabled() {
        return enabled;
    }
}
