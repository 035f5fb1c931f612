/*
 * Implements the assembler. It returns null for a null source; otherwise it reads each field
 * through its getter and builds the DTO through its positional constructor.
 */
package xyz.calmevik.authorizationserver.auth.bff.service.dto;

import java.util.List;

public class LoginUserDtoAssemblerImpl implements LoginUserDtoAssembler {

    @Override
    public LoginUserDTO from(final xyz.calmevik.authorizationserver.auth.application.dto.LoginUserDTO loginUser) {
        if ( loginUser == null ) {
            return null;
        }

        List<PermissionDTO> permissions = null;
        String id = null;
        String name = null;
        String gender = null;
        String username = null;
        String cellphoneNumber = null;
        String email = null;

        // Permissions go through the interface's default converter, so a null source list becomes
        // an empty list and entries that are not UI element permissions are dropped.
        permissions = targetPermissions( loginUser.getPermissions() );
        id = loginUser.getId();
        name = loginUser.getName();
        gender = loginUser.getGender();
        username = loginUser.getUsername();
        cellphoneNumber = loginUser.getCellphoneNumber();
        email = loginUser.getEmail();

        LoginUserDTO loginUserDTO = new LoginUserDTO(
            id, name, gender, username, cellphoneNumber, email, permissions
        );

        return loginUserDTO;
    }
}
