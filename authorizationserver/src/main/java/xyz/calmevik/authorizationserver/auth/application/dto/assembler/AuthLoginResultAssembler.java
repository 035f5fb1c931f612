/*
 * Declares the MapStruct mapping from AuthenticationToken to the login response.
 */
package xyz.calmevik.authorizationserver.auth.application.dto.assembler;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import xyz.calmevik.authorizationserver.auth.application.dto.AuthLoginResult;
import xyz.calmevik.authorizationserver.auth.domain.model.AuthenticationToken;

@Mapper
public interface AuthLoginResultAssembler {

    /**
     * MapStruct's Mappers.getMapper loads the class named after this interface with an Impl
     * suffix.
     */
    AuthLoginResultAssembler INSTANCE = Mappers.getMapper( AuthLoginResultAssembler.class );

    AuthLoginResult from(AuthenticationToken source);
}
