/*
 * Declares the MapStruct mapping from AuthenticationToken to the refresh response.
 */
package xyz.calmevik.authorizationserver.auth.application.dto.assembler;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import xyz.calmevik.authorizationserver.auth.application.dto.AuthRefreshResult;
import xyz.calmevik.authorizationserver.auth.domain.model.AuthenticationToken;

@Mapper
public interface AuthRefreshResultAssembler {

    /**
     * Mappers.getMapper loads the class named after this interface with an Impl suffix.
     */
    AuthRefreshResultAssembler INSTANCE = Mappers.getMapper( AuthRefreshResultAssembler.class );

    AuthRefreshResult from(AuthenticationToken source);
}
