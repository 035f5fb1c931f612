/*
 * Holds an immutable snapshot of the logged-in user's profile and permission names, filled from a
 * LoginUser by LoginUserDtoAssembler.
 */
package xyz.calmevik.authorizationserver.auth.application.dto;

import java.util.List;

/**
 * 登录用户信息
 *
 */
public class LoginUserDTO {

    private final String id;
    private final String name;
    private final String gender;
    private final String username;
    private final String cellphoneNumber;
    private final String email;
    /**
     * Stored exactly as the constructor receives it; the assembler passes in a fresh ArrayList, or
     * null when the source has no permissions.
     */
    private final List<String> permissions;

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

    public String getCellphoneNumber() {
        return cellphoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    /**
     * Six String parameters come before the list, so mixing up their order in a caller would
     * compile without complaint.
     */
    public LoginUserDTO(String id, String name, String gender, String username, String cellphoneNumber, String email, List<String> permissions) {
        this.id = id;
        this.name = name;
        this.gender = gender;
        this.username = username;
        this.cellphoneNumber = cellphoneNumber;
        this.email = email;
        this.permissions = permissions;
    }
}
