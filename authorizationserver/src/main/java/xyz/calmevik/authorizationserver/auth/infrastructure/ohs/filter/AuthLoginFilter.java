package xyz.calmevik.authorizationserver.auth.infrastructure.ohs.filter;

import java.util.function.Supplier;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.WebApplicationContext;

import xyz.calmevik.authorizationserver.auth.application.AuthAppService;
import xyz.calmevik.support.ohs.OHSSupport;
import xyz.calmevik.support.ohs.ResourceResponseBody;

/**
 * 用户登录
 */
public class AuthLoginFilter extends AuthFilter implements OHSSupport {

    /**
     * Username and password come from request parameters; either may be null and is passed on as
     * is.
     */
    @Override
    protected ResourceResponseBody handle(HttpServletRequest request, WebApplicationContext applicationContext) {
        AuthAppService authAppService = applicationContext.getBean(AuthAppService.class);
        String username = request.getParameter("username");
        String password = request.getParameter("password");
        // The cast picks the Supplier overload of resourceResponseBody so the login result becomes
        // the response data.
        return resourceResponseBody((Supplier<Object>) () -> authAppService.login(username, password));
    }
}
