// Stand-in for the shared library's DefaultLoginUser, which we do not have: only the members this project calls.
package xyz.calmevik.support.auth;

import java.util.List;

/**
 * 登录用户的默认实现
 */
public class DefaultLoginUser implements LoginUser {

    private final String id;
    private final String name;
    private final String gender;
    private final String username;
    private final String cellphoneNumber;
    private final String email;
    private final List<String> permissions;

    public DefaultLoginUser(String id, String name, String gender, String username, String cellphoneNumber,
            String email, List<String> permissions) {
        this.id = id;
        this.name = name;
        this.gender = gender;
        this.username = username;
        this.cellphoneNumber = cellphoneNumber;
        this.email = email;
        this.permissions = permissions;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getGender() {
        return gender;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getCellphoneNumber() {
        return cellphoneNumber;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public List<String> getPermissions() {
        return permissions;
    }
}
