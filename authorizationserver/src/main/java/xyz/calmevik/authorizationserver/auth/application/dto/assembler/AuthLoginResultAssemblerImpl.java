/*
 * Copies the five token fields of an AuthenticationToken into a new AuthLoginResult, passing them
 * in constructor order.
 */
package xyz.calmevik.authorizationserver.auth.application.dto.assembler;

import xyz.calmevik.authorizationserver.auth.application.dto.AuthLoginResult;
import xyz.calmevik.authorizationserver.auth.domain.model.AuthenticationToken;

public class AuthLoginResultAssemblerImpl implements AuthLoginResultAssembler {

    @Override
    public AuthLoginResult from(AuthenticationToken source) {
        // A null token maps to a null result rather than to an object full of null fields.
        if ( source == null ) {
            return null;
        }

        String accessToken = null;
        String refreshToken = null;
        String tokenType = null;
        Long expiresIn = null;
        Long exp = null;

        accessToken = source.getAccessToken();
        refreshToken = source.getRefreshToken();
        tokenType = source.getTokenType();
        expiresIn = source.getExpiresIn();
        exp = source.getExp();

        // Each value is copied as is, with no defaulting, so a null field on the token stays null
        // here.
        AuthLoginResult authLoginResult = new AuthLoginResult( accessToken, refreshToken, tokenType, expiresIn, exp );

        return authLoginResult;
    }
}
