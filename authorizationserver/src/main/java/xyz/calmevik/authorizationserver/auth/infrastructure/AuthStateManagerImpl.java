/*
 * Keeps authentication sessions in Redis as four kinds of string keys sharing one lifetime:
 * username to access token, access token to token JSON, access token to login-user JSON, and
 * refresh token to access token. Saving writes all four with a TTL taken from the token's
 * remaining seconds, after removing the token and login-user entries of the user's previous access
 * token, so each username points at one current access token. Lookups by username or refresh token
 * go through the access-token key. Updates and destroy recover the username by decoding the access
 * token as a JWT and reading its sub claim.
 */
package xyz.calmevik.authorizationserver.auth.infrastructure;

import com.alibaba.fastjson2.JSON;

import java.time.Duration;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.security.oauth2.jwt.Jwt;
import org.springframework.security.oauth2.jwt.JwtDecoder;
import org.springframework.security.oauth2.jwt.JwtException;
import org.springframework.stereotype.Component;

import xyz.calmevik.authorizationserver.auth.domain.AuthStateManager;
import xyz.calmevik.authorizationserver.auth.domain.model.AuthenticationToken;
import xyz.calmevik.support.auth.DefaultLoginUser;
import xyz.calmevik.support.auth.LoginUser;
import xyz.calmevik.support.util.Assert;
import xyz.calmevik.support.util.StringUtils;

@Component
public class AuthStateManagerImpl implements AuthStateManager
{

    private final StringRedisTemplate redisTemplate;

    /**
     * Used only to read the subject claim from access tokens; a token the decoder rejects yields a
     * null username.
     */
    private final JwtDecoder jwtDecoder;

    /**
     * 用户令牌key
     */
    private static final String USER_TOKEN = "a:s:u:%s:t";

    /**
     * 令牌key
     */
    private static final String TOKEN = "a:s:t:%s";

    /**
     * 令牌用户key
     */
    private static final String TOKEN_USER = "a:s:t:%s:u";

    /**
     * 刷新令牌令牌key
     */
    private static final String REFRESH_TOKEN_TOKEN = "a:s:rt:%s:t";

    private static final Logger LOGGER = LoggerFactory.getLogger(AuthStateManagerImpl.class);

    @Autowired
    public AuthStateManagerImpl(StringRedisTemplate redisTemplate, JwtDecoder jwtDecoder)
    {
        this.redisTemplate = redisTemplate;
        this.jwtDecoder = jwtDecoder;
    }

    @Override
    public void save(AuthenticationToken token, LoginUser loginUser)
    {
        Assert.notNull(token, "认证令牌不能为空");
        Assert.notNull(loginUser, "登录用户不能为空");
        String username = loginUser.getUsername();
        // Every key written below gets this same TTL, so all entries of a session expire together;
        // a token with 1800 seconds left is cached for 30 minutes.
        Duration duration = Duration.ofSeconds(token.getRemainingExpiresIn());
        String accessToken = token.getAccessToken();
        ValueOperations<String, String> ops = redisTemplate.opsForValue();
        // 删除旧对象
        String oldToken = ops.get(formatUserTokenKey(username));
        if (StringUtils.isNotBlank(oldToken)) {
            // Only the old access token's two entries are removed here; the user key itself is
            // overwritten by the next set.
            redisTemplate.delete(List.of(formatTokenKey(oldToken), formatTokenUserKey(oldToken)));
        }
        // 用户令牌关系
        ops.set(formatUserTokenKey(username), accessToken, duration);
        // 令牌信息
        ops.set(formatTokenKey(accessToken), JSON.toJSONString(token), duration);
        // 令牌用户信息
        ops.set(formatTokenUserKey(accessToken), JSON.toJSONString(loginUser), duration);
        // 刷新令牌关系
        ops.set(formatRefreshTokenTokenKey(token.getRefreshToken()), accessToken, duration);
    }


    @Override
    public boolean isLogged(String username) {
        Assert.hasText(username, "用户名不能为空");
        // hasKey can return null, which Boolean.TRUE.equals treats as not logged in.
        return Boolean.TRUE.equals(redisTemplate.hasKey(formatUserTokenKey(username)));
    }

    @Override
    public LoginUser getLoginUser(String token)
    {
        this.tokenNotNull(token);
        String json = redisTemplate.opsForValue().get(formatTokenUserKey(token));
        if (StringUtils.isNotBlank(json))
        {
            // Always deserialized as DefaultLoginUser, whatever LoginUser implementation was
            // saved.
            return JSON.parseObject(json)
                    .to(DefaultLoginUser.class);
        }
        return null;
    }

    @Override
    public AuthenticationToken getTokenByUsername(String username)
    {
        Assert.hasText(username, "用户名不能为空");
        String token = redisTemplate.opsForValue().get(formatUserTokenKey(username));
        // Two hops: the user key gives the access token, which then keys the token JSON; a missing
        // or blank value at either hop returns null.
        return Optional.ofNullable(token).filter(StringUtils::isNotBlank).map(this::getToken).orElse(null);
    }

    @Override
    public AuthenticationToken getTokenByRefreshToken(String refreshToken)
    {
        Assert.hasText(refreshToken, "刷新令牌不能为空");
        String token = redisTemplate.opsForValue().get(formatRefreshTokenTokenKey(refreshToken));
        return Optional.ofNullable(token).filter(StringUtils::isNotBlank).map(this::getToken).orElse(null);
    }

    @Override
    public AuthenticationToken getToken(String token)
    {
        this.tokenNotNull(token);
        return Optional.ofNullable(redisTemplate.opsForValue().get(formatTokenKey(token)))
                .filter(StringUtils::isNotBlank)
                .map(json -> JSON.parseObject(json).to(AuthenticationToken.class))
                .orElse(null);
    }

    @Override
    public void update(AuthenticationToken token)
    {
        Assert.notNull(token, "认证令牌不能为空");
        // The username comes from the new access token's sub claim; if decoding fails it is null,
        // which String.format writes into the key as a:s:u:null:t.
        String username = this.parseTokenUsername(token.getAccessToken());
        String oldToken = redisTemplate.opsForValue().get(formatUserTokenKey(username));
        Assert.hasText(oldToken, "认证状态已失效，请重新认证");
        // The login user must be read from the previous access token before save, because save
        // deletes that token's entries.
        LoginUser loginUser = this.getLoginUser(oldToken);
        this.save(token, loginUser);
    }

    @Override
    public void update(LoginUser loginUser)
    {
        Assert.notNull(loginUser, "登录用户不能为空");
        AuthenticationToken authenticationToken = this.getTokenByUsername(loginUser.getUsername());
        Assert.notNull(authenticationToken, "认证状态已失效，请重新认证");
        // Here the token is unchanged, so save deletes and rewrites the same access token's
        // entries with the new login user and a TTL from the token's remaining seconds.
        this.save(authenticationToken, loginUser);
    }

    @Override
    public void destroy(String token)
    {
        this.tokenNotNull(token);
        String username = this.parseTokenUsername(token);
        // 获取刷新令牌
        String refreshToken = Optional.ofNullable(getToken(token)).map(AuthenticationToken::getRefreshToken)
                .orElse(null);
        // The refresh token is read from the stored token JSON before deleting; if that entry is
        // gone it is null and String.format turns it into a:s:rt:null:t, so List.of never receives
        // a null element.
        redisTemplate.delete(
                List.of(
                        formatUserTokenKey(username),
                        formatTokenKey(token),
                        formatTokenUserKey(token),
                        formatRefreshTokenTokenKey(refreshToken)
                )
        );
    }

    private void tokenNotNull(String token)
    {
        Assert.notNull(token, "令牌不能为空");
    }

    private String formatUserTokenKey(String username)
    {
        return String.format(USER_TOKEN, username);
    }

    private String formatTokenKey(String token)
    {
        return String.format(TOKEN, token);
    }

    private String formatTokenUserKey(String token)
    {
        return String.format(TOKEN_USER, token);
    }

    private String formatRefreshTokenTokenKey(String refreshToken)
    {
        return String.format(REFRESH_TOKEN_TOKEN, refreshToken);
    }

    private String parseTokenUsername(String token){
        // A blank token or one the decoder rejects gives null rather than an exception; a
        // rejection is logged at error level.
        if (StringUtils.isNotBlank(token))
        {
            try
            {
                Jwt jwt = jwtDecoder.decode(token);
                return jwt.getClaim("sub");
            }
            catch (JwtException e)
            {
                LOGGER.error("解析accessToken异常", e);
                return null;
            }
        }
        return null;
    }

}
