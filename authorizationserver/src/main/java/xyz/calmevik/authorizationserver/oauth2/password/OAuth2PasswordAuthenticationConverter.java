/*
 * Turns a token-endpoint request with grant_type=password into an
 * OAuth2PasswordAuthenticationToken for the password provider. It first checks the grant type,
 * then reads exactly one non-blank username and password. The client authentication comes from the
 * security context, where client authentication has already been placed by the time the token
 * endpoint runs.
 */
package xyz.calmevik.authorizationserver.oauth2.password;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.core.AuthorizationGrantType;
import org.springframework.security.oauth2.core.OAuth2AuthenticationException;
import org.springframework.security.oauth2.core.OAuth2ErrorCodes;
import org.springframework.security.oauth2.core.endpoint.OAuth2ParameterNames;
import org.springframework.security.web.authentication.AuthenticationConverter;
import org.springframework.util.StringUtils;

/**
 * Reads a token request of grant_type=password; each of username and password must be given once.
 */
public class OAuth2PasswordAuthenticationConverter implements AuthenticationConverter {

  @Override
  public Authentication convert(HttpServletRequest request) {
    // Returning null means this converter does not handle the request, so the token endpoint tries
    // its other converters.
    if (!AuthorizationGrantType.PASSWORD.getValue().equals(request.getParameter(OAuth2ParameterNames.GRANT_TYPE))) {
      return null;
    }
    // Both values are checked before any token is built, so a bad request never reaches the
    // provider.
    String username = singleParameter(request, OAuth2ParameterNames.USERNAME);
    String password = singleParameter(request, OAuth2ParameterNames.PASSWORD);

    // May be null or unauthenticated here; the provider rejects either case with invalid_client.
    Authentication clientPrincipal = SecurityContextHolder.getContext().getAuthentication();
    return new OAuth2PasswordAuthenticationToken(clientPrincipal, username, password);
  }

  private String singleParameter(HttpServletRequest request, String name) {
    String[] values = request.getParameterValues(name);
    // Missing, repeated or blank values are all rejected. For example, username=a&username=b gives
    // two values and fails, and username=%20 fails hasText because it is whitespace only.
    if (values == null || values.length != 1 || !StringUtils.hasText(values[0])) {
      throw new OAuth2AuthenticationException(OAuth2ErrorCodes.INVALID_REQUEST);
    }
    return values[0];
  }
}
