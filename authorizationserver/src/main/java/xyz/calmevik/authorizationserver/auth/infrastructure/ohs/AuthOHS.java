/*
 * Serves two read-only auth endpoints under /auth. One resolves the logged-in user from a Bearer
 * Authorization header, and the other introspects a token passed as a request parameter. Both hand
 * the lookup to the same AuthQueryAppService.
 */
package xyz.calmevik.authorizationserver.auth.infrastructure.ohs;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import xyz.calmevik.authorizationserver.auth.application.AuthQueryAppService;
import xyz.calmevik.authorizationserver.auth.application.dto.IntrospectResult;
import xyz.calmevik.support.auth.BearerToken;
import xyz.calmevik.support.ohs.OHSSupport;
import xyz.calmevik.support.ohs.OperationLog;
import xyz.calmevik.support.ohs.ResourceResponseBody;
import xyz.calmevik.support.util.StringUtils;

@RestController
@RequestMapping("/auth")
public class AuthOHS implements OHSSupport {

    private final AuthQueryAppService queryAppService;

    @Autowired
    public AuthOHS(AuthQueryAppService queryAppService) {
        this.queryAppService = queryAppService;
    }

    @OperationLog("查询登录用户")
    @GetMapping("/login-user")
    public ResourceResponseBody getLoginUser(@RequestHeader("Authorization") String authorization) {
        // The header is first checked with BearerToken.validate, and only a passing value is
        // wrapped and its token extracted. A failed check, or any step that yields null, makes the
        // supplier return null without calling the service.
        return resourceResponseBody(() -> Optional.ofNullable(authorization).filter(BearerToken::validate)
                .map(BearerToken::new).map(BearerToken::getToken)
                .map(queryAppService::getLoginUser).orElse(null));
    }

    @PostMapping("/introspect")
    public IntrospectResult introspect(@RequestParam(value = "token", required = false) String token) {
        // The parameter is optional, so an absent token arrives as null. A blank token gets an
        // empty IntrospectResult without querying the service.
        if (StringUtils.isBlank(token)) {
            return new IntrospectResult();
        }

        return queryAppService.introspect(token);
    }
}
