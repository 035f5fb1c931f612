package xyz.calmevik.authorizationserver.auth.domain.model;

import java.util.List;

import xyz.calmevik.authorizationserver.interfaces.entity.SystemUser;
import xyz.calmevik.support.auth.DefaultLoginUser;
import xyz.calmevik.support.auth.LoginUser;

/**
 * 认证后的登录用户
 *
 */
public class AuthLoginUser extends DefaultLoginUser {

    /**
     * Instantiates a new Auth login user.
     *
     * @param id
     *      the id
     * @param name
     *      the name
     * @param gender
     *      the gender
     * @param username
     *      the username
     * @param cellphoneNumber
     *      the cellphone number
     * @param email
     *      the email
     * @param permissions
     *      the permissions
     */
    public AuthLoginUser(
            final String id,
            final String name,
            final String gender,
            final String username,
            final String cellphoneNumber,
            final String email,
            final List<String> permissions
    ) {
        super(id, name, gender, username, cellphoneNumber, email, permissions);
    }

    /**
     * 通过 SystemUser 构建 LoginUser
     *
     *
     * @param systemUser
     *         the system user
     * @param permissions
     *         the permissions
     *
     * @return the login user
     */
    public static LoginUser build(final SystemUser systemUser, final List<String> permissions) {
        // Copies the user's profile fields as they are; permissions come from the caller, not from
        // the system user.
        return new AuthLoginUser(
                systemUser.getId(),
                systemUser.getName(),
                systemUser.getGender(),
                systemUser.getUsername(),
                systemUser.getCellphoneNumber(),
                systemUser.getEmail(),
                permissions
        );
    }

}
