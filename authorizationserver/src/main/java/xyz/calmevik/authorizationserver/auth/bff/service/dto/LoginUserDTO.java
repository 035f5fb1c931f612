/*
 * An immutable view of the logged-in user returned by the BFF endpoint: identity and contact
 * fields plus a list of UI permissions. Every value is set once through the constructor. The
 * assembler implementation calls it by position, so reordering its String parameters would
 * silently swap fields without a compile error.
 */
package xyz.calmevik.authorizationserver.auth.bff.service.dto;

import java.util.List;

/**
 * 登录用户的 DTO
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
     * Stored by reference as passed in; through the assembler it is an empty list rather than null
     * when the source has no permissions.
     */
    private final List<PermissionDTO> permissions;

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

    public List<PermissionDTO> getPermissions() {
        return permissions;
    }

    public LoginUserDTO(
            final String id,
            final String name,
            final String gender,
            final String username,
            final String cellphoneNumber,
            final String email,
            final List<PermissionDTO> permissions
    ) {
        this.id = id;
        this.name = name;
        this.gender = gender;
        this.username = username;
        this.cellphoneNumber = cellphoneNumber;
        this.email = email;
        this.permissions = permissions;
    }

}
