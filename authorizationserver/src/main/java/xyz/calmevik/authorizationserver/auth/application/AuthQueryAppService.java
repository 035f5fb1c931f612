/*
 * Answers read-only questions about a token from AuthStateManager's state: which user it belongs
 * to, and whether it is active and when it expires. Neither method changes that state.
 */
package xyz.calmevik.authorizationserver.auth.application;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import xyz.calmevik.authorizationserver.auth.application.dto.IntrospectResult;
import xyz.calmevik.authorizationserver.auth.application.dto.LoginUserDTO;
import xyz.calmevik.authorizationserver.auth.application.dto.assembler.LoginUserDtoAssembler;
import xyz.calmevik.authorizationserver.auth.domain.AuthStateManager;
import xyz.calmevik.support.auth.LoginUser;

/**
 * 认证信息查询服务
 *
 */
@Service
public class AuthQueryAppService  {

    private final AuthStateManager authStateManager;

    @Autowired
    public AuthQueryAppService(AuthStateManager authStateManager) {
        this.authStateManager = authStateManager;
    }



    /**
     * 获取登录用户信息
     */
    public LoginUserDTO getLoginUser(String token){
        // If the manager returns null, the assembler also returns null, so callers can get a null
        // DTO back.
        LoginUser loginUser = authStateManager.getLoginUser(token);
        return LoginUserDtoAssembler.INSTANCE.from(loginUser);
    }

    public IntrospectResult introspect(String token) {
        // A null lookup falls through to the no-argument IntrospectResult, giving active false and
        // a null exp; a found token gives active true with that token's exp.
        return Optional.ofNullable(authStateManager.getToken(token))
            .map(v -> new IntrospectResult(true, v.getExp()))
            .orElseGet(IntrospectResult::new);
    }
}
