/*
 * Immutable system user record whose constructor checks the required fields before storing them;
 * every field has a getter and none can change afterwards.
 */
package xyz.calmevik.authorizationserver.interfaces.entity;

import xyz.calmevik.support.util.Assert;

/**
 * 系统用户
 */
public class SystemUser {

  private final String id;
  private final String name;
  private final String gender;
  private final String username;
  private final String password;
  private final String cellphoneNumber;
  private final String email;
  private final String identityCode;
  private final boolean enabled;

  public SystemUser(String id, String name, String gender, String username, String password, String cellphoneNumber, String email,
      String identityCode, Boolean enabled) {
    // id, name, username and password must contain text and enabled must be non-null; gender,
    // cellphone number, email and identity code are stored unchecked and may be null.
    Assert.hasText(id, "系统用户的唯一标识不能为空");
    Assert.hasText(name, "系统用户的姓名不能为空");
    Assert.hasText(username, "系统用户的用户名不能为空");
    Assert.hasText(password, "系统用户的密码不能为空");
    // Unboxing into the primitive enabled field below throws NullPointerException on null, so this
    // check comes first.
    Assert.notNull(enabled, "系统用户的是否已启用不能为空");
    this.id = id;
    this.name = name;
    this.gender = gender;
    this.username = username;
    this.password = password;
    this.cellphoneNumber = cellphoneNumber;
    this.email = email;
    this.identityCode = identityCode;
    this.enabled = enabled;
  }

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

  public boolean isEnabled() {
    return enabled;
  }
}
