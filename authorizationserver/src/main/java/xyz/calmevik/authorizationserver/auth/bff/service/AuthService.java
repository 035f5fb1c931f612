/*
 * Turns a bearer Authorization header into the BFF login user. BearerToken validates the header
 * and strips it to its JWT. AuthQueryAppService looks the JWT up, and the generated assembler maps
 * the application-layer user to the BFF DTO.
 */
package xyz.calmevik.authorizationserver.auth.bff.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import xyz.calmevik.authorizationserver.auth.application.AuthQueryAppService;
import xyz.calmevik.authorizationserver.auth.bff.service.dto.LoginUserDTO;
import xyz.calmevik.authorizationserver.auth.bff.service.dto.LoginUserDtoAssembler;
import xyz.calmevik.support.auth.BearerToken;

/**
 * 权限模块的应用服务
 *
 */
@Service("authServiceForBFF")
public class AuthService {

    private final AuthQueryAppService authQueryAppService;

    @Autowired
    public AuthService(final AuthQueryAppService authQueryAppService) {
        this.authQueryAppService = authQueryAppService;
    }

    /**
     * 获取登录用户
     *
     * @param bearerToken
     *         授权时携带的 jwt token
     *
     * @return 如果授权值有效，则返回登录用户，否则返回 null
     */
    public LoginUserDTO getLoginUser(final String bearerToken) {
        // A header that fails validation skips the lookup and yields null.
        if (BearerToken.validate(bearerToken)) {
            String jwtToken = new BearerToken(bearerToken).getToken();
            // If the query returns null, the assembler also returns null, so the caller must
            // handle null on this path too.
            return LoginUserDtoAssembler.INSTANCE.from(this.authQueryAppService.getLoginUser(jwtToken));
        }
        return null;
    }

}
