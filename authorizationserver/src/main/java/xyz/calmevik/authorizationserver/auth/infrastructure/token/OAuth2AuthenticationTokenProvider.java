/*
 * Obtains, refreshes and revokes OAuth2 tokens by replaying requests through the servlet filter
 * chain in the same process rather than over the network. Each call builds an OAuth2Request on top
 * of the request held in the thread-local AuthFilterContext, then sets a path and parameters. It
 * then runs the stored chain and reads the captured OAuth2Response. It relies on a context stored
 * earlier on the same thread, as AuthFilter.doFilter does. Token responses are parsed as JSON and
 * enriched by a second introspection call that supplies issue and expiry times.
 */
package xyz.calmevik.authorizationserver.auth.infrastructure.token;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.function.Consumer;

import javax.servlet.ServletException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import xyz.calmevik.authorizationserver.auth.domain.model.AuthCredential;
import xyz.calmevik.authorizationserver.auth.domain.model.AuthenticationToken;
import xyz.calmevik.authorizationserver.auth.infrastructure.ohs.filter.context.AuthFilterContext;
import xyz.calmevik.authorizationserver.auth.infrastructure.ohs.filter.context.AuthFilterContextHolder;
import xyz.calmevik.authorizationserver.auth.infrastructure.token.oauth2.OAuth2Request;
import xyz.calmevik.authorizationserver.auth.infrastructure.token.oauth2.OAuth2Response;
import xyz.calmevik.authorizationserver.auth.interfaces.AuthenticationTokenProvider;
import xyz.calmevik.authorizationserver.configuration.properties.DefaultClientProperties;
import xyz.calmevik.support.auth.Client;
import xyz.calmevik.support.util.Assert;

/**
 * 基于spring-authorization-server的认证服务
 */
@Component
public class OAuth2AuthenticationTokenProvider implements AuthenticationTokenProvider {
    private final Client client;
    private static final Logger LOGGER = LoggerFactory.getLogger(OAuth2AuthenticationTokenProvider.class);
    private static final String REFRESH_TOKEN = "refresh_token";

    @Autowired
    public OAuth2AuthenticationTokenProvider(DefaultClientProperties defaultClientProperties) {
        // The client id and secret are read once at construction, and every OAuth2Request built
        // here carries this same client.
        this.client = new Client(defaultClientProperties.getClientId(), defaultClientProperties.getClientSecret());
    }

    @Override
    public AuthenticationToken generate(AuthCredential credential) {
        Assert.notNull(credential, "认证凭证不能为空");

        // Uses the password grant against /oauth2/token with the credential's username and
        // password.
        OAuth2Response response = sendRequest(request -> {
            request.setServletPath("/oauth2/token");
            request.addParameter("grant_type", "password");
            request.addParameter("username", credential.getUsername());
            request.addParameter("password", credential.getPassword());
        });

        return toAuthenticationToken(response);
    }

    @Override
    public AuthenticationToken refresh(String refreshToken) {
        Assert.hasText(refreshToken, "刷新令牌不能为空");

        // Calls the same token endpoint as generate, but with the refresh_token grant carrying the
        // given token.
        OAuth2Response response = sendRequest(request -> {
            request.setServletPath("/oauth2/token");
            request.addParameter("grant_type", "refresh_token");
            request.addParameter("refresh_token", refreshToken);
        });

        return toAuthenticationToken(response);
    }

    private AuthenticationToken toAuthenticationToken(OAuth2Response response) {
        // Returns null when the call failed or returned no content. From the token JSON it takes
        // access_token, refresh_token, token_type and expires_in. The iat and exp values come from
        // introspecting the new access token, so each token costs a second chain run.
        return Optional.ofNullable(response)
                .filter(p -> p.succeeded() && p.hasContent())
                .map(OAuth2Response::getContent)
                .map(content -> {
                    JSONObject json = JSON.parseObject(new String(content, StandardCharsets.UTF_8));
                    String accessToken = json.getString("access_token");
                    JSONObject introspect = introspect(accessToken);

                    return new AuthenticationToken(accessToken,
                            json.getString(REFRESH_TOKEN),
                            json.getString("token_type"),
                            json.getLong("expires_in"),
                            introspect.getLong("iat"),
                            introspect.getLong("exp")
                    );
                }).orElse(null);
    }

    private JSONObject introspect(String accessToken) {
        OAuth2Response response = sendRequest(request -> {
            request.setServletPath("/oauth2/introspect");
            request.addParameter("token", accessToken);
        });

        // A failure or empty content yields an empty JSONObject rather than null. The caller's
        // getLong("iat") and getLong("exp") then return null instead of throwing.
        return Optional.ofNullable(response)
                .filter(p -> p.succeeded() && p.hasContent())
                .map(OAuth2Response::getContent)
                .map(content -> JSON.parseObject(new String(content, StandardCharsets.UTF_8)))
                .orElseGet(JSONObject::new);
    }

    @Override
    public boolean revoke(String token) {
        Assert.hasText(token, "令牌不能为空");

        OAuth2Response response = sendRequest(request -> {
            request.setServletPath("/oauth2/revoke");
            request.addParameter("token", token);
        });

        // This is true only when a response came back and reported success. A chain exception
        // (null response) and an unsuccessful response both give false.
        return !(response == null || !response.succeeded());
    }

    /**
     * pre runs before doFilter so the path and parameters are in place when the chain processes
     * the request. The response object is built on the current request's response. An IOException
     * or ServletException from the chain is logged and turned into null, which each caller in this
     * class treats as failure.
     */
    private OAuth2Response sendRequest(Consumer<OAuth2Request> pre) {
        AuthFilterContextHolder filterContextHolder = AuthFilterContextHolder.getInstance();
        AuthFilterContext filterContext = filterContextHolder.getContext();

        OAuth2Request request = new OAuth2Request(filterContext.getRequest(), client);
        pre.accept(request);
        OAuth2Response response = new OAuth2Response(filterContext.getResponse());
        try {
            filterContext.getChain().doFilter(request, response);
        } catch (IOException | ServletException e) {
            LOGGER.error("执行oauth2请求的doFilter异常", e);
            return null;
        }
        return response;
    }
}
