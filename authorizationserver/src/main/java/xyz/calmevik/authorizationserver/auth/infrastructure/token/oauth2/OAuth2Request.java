/*
 * Wraps an incoming request for the OAuth2 token call: it ends any existing session and adds a
 * form content type plus the client's Basic authorization header.
 */
package xyz.calmevik.authorizationserver.auth.infrastructure.token.oauth2;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import xyz.calmevik.support.auth.Client;
import xyz.calmevik.support.servlet.CustomHttpServletRequestWrapper;

public class OAuth2Request extends CustomHttpServletRequestWrapper {

  public OAuth2Request(HttpServletRequest request, Client client) {
    super(request);
    // getSession(false) returns null rather than creating a session, so a session is only
    // invalidated when one already exists.
    Optional.ofNullable(request.getSession(false)).ifPresent(HttpSession::invalidate);
    addHeader("Content-Type", "application/x-www-form-urlencoded");
    addHeader("Authorization", client.toBasicToken());
  }

}
