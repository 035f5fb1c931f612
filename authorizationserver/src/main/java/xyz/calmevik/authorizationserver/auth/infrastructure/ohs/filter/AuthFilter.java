/*
 * Handles an auth request entirely inside a servlet filter. It stores the request, response and
 * chain in a thread-local context, lets a subclass produce a ResourceResponseBody, copies any
 * access token into a response header and writes the body as JSON. The chain is not continued
 * here; it is kept in the context so that code on the same thread can run it later, as
 * OAuth2AuthenticationTokenProvider.sendRequest does.
 */
package xyz.calmevik.authorizationserver.auth.infrastructure.ohs.filter;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONWriter;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;
import java.util.Optional;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

import xyz.calmevik.authorizationserver.auth.application.dto.AuthLoginResult;
import xyz.calmevik.authorizationserver.auth.infrastructure.ohs.filter.context.AuthFilterContext;
import xyz.calmevik.authorizationserver.auth.infrastructure.ohs.filter.context.AuthFilterContextHolder;
import xyz.calmevik.support.ohs.ResourceResponseBody;
import xyz.calmevik.support.util.StringUtils;

public abstract class AuthFilter implements Filter {

    @Override
    public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException {
        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse response = (HttpServletResponse) resp;

        AuthFilterContext context = new AuthFilterContext(request, response, chain);
        // This must happen before handle, because anything handle triggers that reads the holder
        // on this thread expects this context.
        AuthFilterContextHolder.getInstance().setContext(context);

        WebApplicationContext applicationContext = WebApplicationContextUtils
                .getWebApplicationContext(request.getServletContext());

        // 2.对请求进行处理
        // 2.1 返回响应头Access-Token
        ResourceResponseBody resourceResponseBody = handle(request, applicationContext);
        // The header is set before the writer is obtained and the body written, since headers
        // added after the response is committed are lost.
        setAccessTokenToResponseHeader(resourceResponseBody, response);

        // 3.返回响应体
        response.setStatus(HttpServletResponse.SC_OK);
        response.setContentType("application/json;charset=UTF-8");
        PrintWriter writer = response.getWriter();
        writer.write(JSON.toJSONString(resourceResponseBody, JSONWriter.Feature.WriteNulls));
        writer.flush();
        writer.close();
    }

    protected abstract ResourceResponseBody handle(HttpServletRequest request, WebApplicationContext applicationContext);

    /**
     * Looks for the token in two shapes of data: an AuthLoginResult itself, or a Map whose
     * "authenticationToken" entry holds one. A null entry or a blank token leaves the header
     * unset.
     */
    private void setAccessTokenToResponseHeader(ResourceResponseBody resourceResponseBody, HttpServletResponse response) {
        String accessToken = null;
        Object data = resourceResponseBody.getData();
        if (data instanceof AuthLoginResult) {
            accessToken = ((AuthLoginResult) data).getAccessToken();
        } else if (data instanceof Map && ((Map<?, ?>) data).containsKey("authenticationToken")) {
            AuthLoginResult authLoginResult = (AuthLoginResult)((Map<?, ?>) data).get("authenticationToken");
            accessToken = Optional.ofNullable(authLoginResult).map(AuthLoginResult::getAccessToken).orElse(null);
        }

        if (StringUtils.isNotBlank(accessToken)) {
            response.setHeader("access-token", accessToken);
        }
    }

}
