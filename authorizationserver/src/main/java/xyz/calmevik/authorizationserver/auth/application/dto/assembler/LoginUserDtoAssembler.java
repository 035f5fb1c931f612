/*
 * Declares the MapStruct mapping from the shared LoginUser type to LoginUserDTO.
 */
package xyz.calmevik.authorizationserver.auth.application.dto.assembler;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import xyz.calmevik.authorizationserver.auth.application.dto.LoginUserDTO;
import xyz.calmevik.support.auth.LoginUser;

@Mapper
public interface LoginUserDtoAssembler {

    /**
     * Mappers.getMapper loads the class named after this interface with an Impl suffix.
     */
    LoginUserDtoAssembler INSTANCE = Mappers.getMapper( LoginUserDtoAssembler.class );

    LoginUserDTO from(LoginUser source);
}
