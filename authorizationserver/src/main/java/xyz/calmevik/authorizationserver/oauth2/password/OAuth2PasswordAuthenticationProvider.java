/*
 * Two checks come first: the grant's client must be authenticated and registered for the password
 * grant. Then the user's credentials go to the AuthenticationManager. The token context and the
 * authorization are built together, since both need the client, user and scopes. An access token
 * is always generated; a refresh token is generated only for clients registered for the refresh
 * grant. The saved authorization holds both tokens and the JWT claims.
 */
package xyz.calmevik.authorizationserver.oauth2.password;

import java.security.Principal;
import java.util.Set;

import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.oauth2.core.AuthorizationGrantType;
import org.springframework.security.oauth2.core.ClaimAccessor;
import org.springframework.security.oauth2.core.OAuth2AccessToken;
import org.springframework.security.oauth2.core.OAuth2AuthenticationException;
import org.springframework.security.oauth2.core.OAuth2ErrorCodes;
import org.springframework.security.oauth2.core.OAuth2RefreshToken;
import org.springframework.security.oauth2.core.OAuth2Token;
import org.springframework.security.oauth2.server.authorization.OAuth2Authorization;
import org.springframework.security.oauth2.server.authorization.OAuth2AuthorizationService;
import org.springframework.security.oauth2.server.authorization.OAuth2TokenType;
import org.springframework.security.oauth2.server.authorization.authentication.OAuth2AccessTokenAuthenticationToken;
import org.springframework.security.oauth2.server.authorization.authentication.OAuth2ClientAuthenticationToken;
import org.springframework.security.oauth2.server.authorization.client.RegisteredClient;
import org.springframework.security.oauth2.server.authorization.context.AuthorizationServerContextHolder;
import org.springframework.security.oauth2.server.authorization.token.DefaultOAuth2TokenContext;
import org.springframework.security.oauth2.server.authorization.token.OAuth2TokenContext;
import org.springframework.security.oauth2.server.authorization.token.OAuth2TokenGenerator;

/**
 * The password grant: authenticates the user, issues an access token whose subject is the username
 * and a refresh token, and saves the authorization with the user as its principal, so the refresh
 * grant and revocation find it.
 */
public class OAuth2PasswordAuthenticationProvider implements AuthenticationProvider {

  private final AuthenticationManager authenticationManager;
  private final OAuth2AuthorizationService authorizationService;
  /**
   * Expected to return a Jwt for access tokens, because the claims are read from it through
   * ClaimAccessor.
   */
  private final OAuth2TokenGenerator<? extends OAuth2Token> tokenGenerator;

  public OAuth2PasswordAuthenticationProvider(AuthenticationManager authenticationManager,
      OAuth2AuthorizationService authorizationService, OAuth2TokenGenerator<? extends OAuth2Token> tokenGenerator) {
    this.authenticationManager = authenticationManager;
    this.authorizationService = authorizationService;
    this.tokenGenerator = tokenGenerator;
  }

  @Override
  public Authentication authenticate(Authentication authentication) throws AuthenticationException {
    // The cast holds because supports admits only OAuth2PasswordAuthenticationToken.
    OAuth2PasswordAuthenticationToken passwordAuthentication = (OAuth2PasswordAuthenticationToken) authentication;
    Object clientPrincipal = passwordAuthentication.getPrincipal();
    // The grant token's principal is the client authentication found by the converter; a null
    // principal also fails instanceof.
    if (!(clientPrincipal instanceof OAuth2ClientAuthenticationToken)
        || !((OAuth2ClientAuthenticationToken) clientPrincipal).isAuthenticated()) {
      throw new OAuth2AuthenticationException(OAuth2ErrorCodes.INVALID_CLIENT);
    }
    OAuth2ClientAuthenticationToken client = (OAuth2ClientAuthenticationToken) clientPrincipal;
    RegisteredClient registeredClient = client.getRegisteredClient();
    // A client without the password grant gets unauthorized_client even though its own
    // authentication succeeded.
    if (!registeredClient.getAuthorizationGrantTypes().contains(AuthorizationGrantType.PASSWORD)) {
      throw new OAuth2AuthenticationException(OAuth2ErrorCodes.UNAUTHORIZED_CLIENT);
    }

    Authentication user;
    try {
      // Any AuthenticationException is mapped to the same invalid_grant error. A wrong password,
      // an unknown user and a disabled user therefore all look alike to the caller.
      user = authenticationManager.authenticate(new UsernamePasswordAuthenticationToken(
          passwordAuthentication.getUsername(), passwordAuthentication.getPassword()));
    } catch (AuthenticationException e) {
      throw new OAuth2AuthenticationException(OAuth2ErrorCodes.INVALID_GRANT);
    }

    // No scope parameter is read from the request: every scope registered for the client is
    // granted. For the default client this set is empty.
    Set<String> scopes = registeredClient.getScopes();
    // One builder serves both tokens, and only tokenType changes between them. With the user as
    // principal, the JWT subject is the user's name, such as admin.
    DefaultOAuth2TokenContext.Builder tokenContextBuilder = DefaultOAuth2TokenContext.builder()
        .registeredClient(registeredClient)
        .principal(user)
        .authorizationServerContext(AuthorizationServerContextHolder.getContext())
        .authorizedScopes(scopes)
        .authorizationGrantType(AuthorizationGrantType.PASSWORD)
        .authorizationGrant(passwordAuthentication);
    // The user is kept under the Principal class name, which is the attribute the built-in refresh
    // grant reads the principal back from.
    OAuth2Authorization.Builder authorizationBuilder = OAuth2Authorization.withRegisteredClient(registeredClient)
        .principalName(user.getName())
        .authorizationGrantType(AuthorizationGrantType.PASSWORD)
        .authorizedScopes(scopes)
        .attribute(Principal.class.getName(), user);

    // ----- Access token -----
    OAuth2TokenContext tokenContext = tokenContextBuilder.tokenType(OAuth2TokenType.ACCESS_TOKEN).build();
    // A null result means none of the delegated generators produced an access token.
    OAuth2Token generatedAccessToken = tokenGenerator.generate(tokenContext);
    if (generatedAccessToken == null) {
      throw new OAuth2AuthenticationException(OAuth2ErrorCodes.SERVER_ERROR);
    }
    // The value and times come from the generated JWT, but the scopes stated are the client's
    // registered scopes.
    OAuth2AccessToken accessToken = new OAuth2AccessToken(OAuth2AccessToken.TokenType.BEARER,
        generatedAccessToken.getTokenValue(), generatedAccessToken.getIssuedAt(),
        generatedAccessToken.getExpiresAt(), scopes);
    // The access token is a JWT: its claims are kept for introspection
    authorizationBuilder.token(accessToken, metadata -> metadata.put(OAuth2Authorization.Token.CLAIMS_METADATA_NAME,
        ((ClaimAccessor) generatedAccessToken).getClaims()));

    // ----- Refresh token -----
    OAuth2RefreshToken refreshToken = null;
    // For a client without the refresh grant, refreshToken stays null and the response carries no
    // refresh token.
    if (registeredClient.getAuthorizationGrantTypes().contains(AuthorizationGrantType.REFRESH_TOKEN)) {
      tokenContext = tokenContextBuilder.tokenType(OAuth2TokenType.REFRESH_TOKEN).build();
      OAuth2Token generatedRefreshToken = tokenGenerator.generate(tokenContext);
      // The instanceof test also rejects a null result.
      if (!(generatedRefreshToken instanceof OAuth2RefreshToken)) {
        throw new OAuth2AuthenticationException(OAuth2ErrorCodes.SERVER_ERROR);
      }
      refreshToken = (OAuth2RefreshToken) generatedRefreshToken;
      authorizationBuilder.refreshToken(refreshToken);
    }

    // The authorization is saved before the response is returned, so the token is known to
    // introspection, refresh and revocation once the client receives it.
    authorizationService.save(authorizationBuilder.build());
    // The token endpoint writes the access token and, when present, the refresh token of this
    // result into its response.
    return new OAuth2AccessTokenAuthenticationToken(registeredClient, client, accessToken, refreshToken);
  }

  @Override
  public boolean supports(Class<?> authentication) {
    // Matches OAuth2PasswordAuthenticationToken and its subclasses, so the token endpoint sends no
    // other grant here.
    return OAuth2PasswordAuthenticationToken.class.isAssignableFrom(authentication);
  }
}
