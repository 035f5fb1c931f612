/*
 * Handles /auth/refresh by returning AuthAppService.refresh's result wrapped in a
 * ResourceResponseBody. AuthFilter serialises that body and scans it for a new access token.
 */
package xyz.calmevik.authorizationserver.auth.infrastructure.ohs.filter;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.WebApplicationContext;

import xyz.calmevik.authorizationserver.auth.application.AuthAppService;
import xyz.calmevik.support.ohs.OHSSupport;
import xyz.calmevik.support.ohs.ResourceResponseBody;

/**
 * 刷新令牌
 */
public class AuthRefreshFilter extends AuthFilter implements OHSSupport {

    @Override
    protected ResourceResponseBody handle(HttpServletRequest request, WebApplicationContext applicationContext) {
        AuthAppService authAppService = applicationContext.getBean(AuthAppService.class);
        // When the parameter is absent this is null, and it is passed on unchanged.
        String refreshToken = request.getParameter("refresh_token");
        return resourceResponseBody(() -> authAppService.refresh(refreshToken));
    }
}
