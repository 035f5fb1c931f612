package xyz.calmevik.authorizationserver.auth.infrastructure.ohs.filter.context;

import javax.servlet.FilterChain;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The request, response and remaining filter chain of the auth filter running on this thread.
 */
public final class AuthFilterContext {
    private final HttpServletRequest request;
    private final HttpServletResponse response;
    /**
     * The rest of the filter chain after the auth filter; the token provider runs it to reach the
     * OAuth2 endpoints.
     */
    private final FilterChain chain;

    /**
     * Empty context, for a thread on which no auth filter runs.
     */
    public AuthFilterContext() {
        // Every getter returns null on this context.
        this(null, null, null);
    }

    /**
     * Stored as given, without null checks.
     */
    public AuthFilterContext(HttpServletRequest request, HttpServletResponse response, FilterChain chain) {
        this.request = request;
        this.response = response;
        this.chain = chain;
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public HttpServletResponse getResponse() {
        return response;
    }

    public FilterChain getChain() {
        return chain;
    }
}
