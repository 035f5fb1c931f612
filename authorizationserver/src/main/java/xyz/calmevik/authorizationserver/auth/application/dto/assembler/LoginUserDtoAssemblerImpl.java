/*
 * Copies a LoginUser's six profile strings and permission list into a new LoginUserDTO. A null
 * source gives a null DTO.
 */
package xyz.calmevik.authorizationserver.auth.application.dto.assembler;

import java.util.ArrayList;
import java.util.List;

import xyz.calmevik.authorizationserver.auth.application.dto.LoginUserDTO;
import xyz.calmevik.support.auth.LoginUser;

public class LoginUserDtoAssemblerImpl implements LoginUserDtoAssembler {

    @Override
    public LoginUserDTO from(LoginUser source) {
        if ( source == null ) {
            return null;
        }

        List<String> permissions = null;
        String id = null;
        String name = null;
        String gender = null;
        String username = null;
        String cellphoneNumber = null;
        String email = null;

        // The permissions are copied into a new ArrayList, so later changes to the source list do
        // not show in the DTO. A null list stays null instead of becoming empty.
        List<String> list = source.getPermissions();
        if ( list != null ) {
            permissions = new ArrayList<String>( list );
        }
        id = source.getId();
        name = source.getName();
        gender = source.getGender();
        username = source.getUsername();
        cellphoneNumber = source.getCellphoneNumber();
        email = source.getEmail();

        // The arguments follow the DTO constructor's order: id, name, gender, username,
        // cellphoneNumber, email, permissions.
        LoginUserDTO loginUserDTO = new LoginUserDTO( id, name, gender, username, cellphoneNumber, email, permissions );

        return loginUserDTO;
    }
}
