package xyz.calmevik.authorizationserver.auth.infrastructure.ohs.filter;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.WebApplicationContext;

import xyz.calmevik.authorizationserver.auth.application.AuthAppService;
import xyz.calmevik.support.auth.BearerToken;
import xyz.calmevik.support.ohs.OHSSupport;
import xyz.calmevik.support.ohs.ResourceResponseBody;

public class AuthLogoutFilter extends AuthFilter implements OHSSupport {

    @Override
    protected ResourceResponseBody handle(HttpServletRequest request, WebApplicationContext applicationContext) {
        AuthAppService authAppService = applicationContext.getBean(AuthAppService.class);
        // The body carries no data, and any failure inside, including a missing or malformed
        // Authorization header, happens within the wrapper.
        return resourceResponseBody(() -> {
            String authorization = request.getHeader("Authorization");
            String token = new BearerToken(authorization).getToken();
            authAppService.logout(token);
        });
    }
}
