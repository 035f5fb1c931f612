/*
 * Exposes a GET endpoint at /bff/auth/login-user that reads the Authorization header and returns
 * the matching login user. The controller only delegates: the raw header value goes unchanged to
 * AuthService, and the result is wrapped by resourceResponseBody from OHSSupport. Because the
 * header is bound with Spring's default required setting, a request without it is rejected before
 * this method runs.
 */
package xyz.calmevik.authorizationserver.auth.bff.ohs;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import xyz.calmevik.authorizationserver.auth.bff.service.AuthService;
import xyz.calmevik.support.ohs.OHSSupport;
import xyz.calmevik.support.ohs.OperationLog;
import xyz.calmevik.support.ohs.ResourceResponseBody;

/**
 * 鉴权模块的开放主机服务（OHS）
 *
 */
@RestController("authOhsForBFF")
@RequestMapping("/bff/auth")
public class AuthOHS implements OHSSupport {

    private final AuthService authService;

    @Autowired
    public AuthOHS(final AuthService authService) {
        this.authService = authService;
    }

    /**
     * 获取登录用户
     *
     * @param authorization
     *         授权时携带的 jwt token
     *
     * @return the login user
     */
    @OperationLog("获取登录用户")
    @GetMapping("/login-user")
    public ResourceResponseBody getLoginUser(@RequestHeader("Authorization") final String authorization) {
        // The lookup is passed as a supplier, so resourceResponseBody controls when it runs and
        // how its result or failure becomes the body.
        return resourceResponseBody(() -> this.authService.getLoginUser(authorization));
    }

}
