/*
 * Handles /auth/login by reading the username and password request parameters. It returns
 * AuthAppService.login's result wrapped in a ResourceResponseBody, whose data AuthFilter then
 * scans for an access token.
 */
package xyz.calmevik.authorizationserver.auth.infrastructure.ohs.filter;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.WebApplicationContext;

import xyz.calmevik.authorizationserver.auth.application.AuthAppService;
import xyz.calmevik.support.ohs.OHSSupport;
import xyz.calmevik.support.ohs.ResourceResponseBody;

/**
 * 用户登录
 */
public class AuthLoginFilter extends AuthFilter implements OHSSupport {

    @Override
    protected ResourceResponseBody handle(HttpServletRequest request, WebApplicationContext applicationContext) {
        // The service is fetched from the web application context on each request because this
        // filter is created reflectively, not injected.
        AuthAppService authAppService = applicationContext.getBean(AuthAppService.class);
        String username = request.getParameter("username");
        String password = request.getParameter("password");
        return resourceResponseBody(() -> authAppService.login(username, password));
    }
}
