// Stand-in for the shared library's LoginUser, which we do not have: only the members this project calls.
package xyz.calmevik.support.auth;

import java.util.List;

/**
 * 登录用户
 */
public interface LoginUser {

    String getId();

    String getName();

    String getGender();

    String getUsername();

    String getCellphoneNumber();

    String getEmail();

    List<String> getPermissions();
}
