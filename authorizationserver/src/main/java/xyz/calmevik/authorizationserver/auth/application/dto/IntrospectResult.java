/*
 * Gives the active flag and exp of a queried token.
 */
package xyz.calmevik.authorizationserver.auth.application.dto;

/**
 * 查询token信息响应
 *
 */
public class IntrospectResult {

    private final boolean active;
    private final Long exp;


    /**
     * Used for an unknown token: active is false and exp is null.
     */
    public IntrospectResult() {
        this(false, null);
    }


    public IntrospectResult(boolean active, Long exp) {
        this.active = active;
        this.exp = exp;
    }

    public boolean isActive() {
        return active;
    }

    public Long getExp() {
        return exp;
    }
}
