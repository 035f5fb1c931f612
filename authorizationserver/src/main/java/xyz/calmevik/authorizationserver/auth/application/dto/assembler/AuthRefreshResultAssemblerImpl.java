/*
 * Copies the five token fields of an AuthenticationToken into a new AuthRefreshResult, passing
 * them in constructor order.
 */
package xyz.calmevik.authorizationserver.auth.application.dto.assembler;

import xyz.calmevik.authorizationserver.auth.application.dto.AuthRefreshResult;
import xyz.calmevik.authorizationserver.auth.domain.model.AuthenticationToken;

public class AuthRefreshResultAssemblerImpl implements AuthRefreshResultAssembler {

    @Override
    public AuthRefreshResult from(AuthenticationToken source) {
        // A null token maps to a null result, which AuthAppService.refresh would then return
        // unchanged.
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

        // Each value is copied unchanged, so null token fields stay null in the refresh response.
        AuthRefreshResult authRefreshResult = new AuthRefreshResult( accessToken, refreshToken, tokenType, expiresIn, exp );

        return authRefreshResult;
    }
}
