/*
 * Keeps one AuthFilterContext per thread in a static ThreadLocal. getInstance returns a new holder
 * on each call, but all holders share that ThreadLocal, so any instance sees the same per-thread
 * context.
 */
package xyz.calmevik.authorizationserver.auth.infrastructure.ohs.filter.context;

public final class AuthFilterContextHolder {
    private static final ThreadLocal<AuthFilterContext> CONTEXT_HOLDER = new ThreadLocal<>();

    private AuthFilterContextHolder() {}

    public void setContext(AuthFilterContext context) {
        CONTEXT_HOLDER.set(context);
    }

    public AuthFilterContext getContext() {
        AuthFilterContext ctx = CONTEXT_HOLDER.get();
        // getContext never returns null: with nothing set on this thread, it stores and returns a
        // fresh empty context.
        if (ctx == null) {
            ctx = new AuthFilterContext();
            this.setContext(ctx);
        }
        return ctx;
    }

    public void removeContext() {
        CONTEXT_HOLDER.remove();
    }

    public static AuthFilterContextHolder getInstance() {
        return new AuthFilterContextHolder();
    }
}
