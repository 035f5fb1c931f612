/*
 * Declares three registrations binding the login, refresh and logout filters to /auth/login,
 * /auth/refresh and /auth/logout. Each is built by the shared AuthFilterBeanBuilder default method
 * with the same order.
 */
package xyz.calmevik.authorizationserver.auth.infrastructure.ohs.filter;

import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;

public class AuthFilterConfig implements AuthFilterBeanBuilder {

    @Bean
    public FilterRegistrationBean<AuthLoginFilter> authLoginFilterRegistrationBean() {
        return buildAuthFilterBean(AuthLoginFilter.class, "/auth/login");
    }

    @Bean
    public FilterRegistrationBean<AuthRefreshFilter> authRefreshFilterRegistrationBean() {
        return buildAuthFilterBean(AuthRefreshFilter.class, "/auth/refresh");
    }

    @Bean
    public FilterRegistrationBean<AuthLogoutFilter> authLogoutFilterRegistrationBean() {
        return buildAuthFilterBean(AuthLogoutFilter.class, "/auth/logout");
    }
}
