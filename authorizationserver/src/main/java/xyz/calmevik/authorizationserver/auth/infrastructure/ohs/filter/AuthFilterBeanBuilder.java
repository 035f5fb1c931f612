/*
 * Builds a FilterRegistrationBean for an AuthFilter subclass, creating the filter through its
 * public no-arg constructor and binding it to one URL pattern.
 */
package xyz.calmevik.authorizationserver.auth.infrastructure.ohs.filter;

import java.lang.reflect.InvocationTargetException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.core.Ordered;

public interface AuthFilterBeanBuilder {
    Logger LOGGER = LoggerFactory.getLogger(AuthFilterBeanBuilder.class);

    default <T extends AuthFilter> FilterRegistrationBean<T> buildAuthFilterBean(Class<T> clazz, String urlPattern) {
        T authFilter = null;
        try {
            authFilter = clazz.getConstructor().newInstance();
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            LOGGER.error("构建authFilterBean异常", e);
        }

        FilterRegistrationBean<T> bean = new FilterRegistrationBean<>();
        bean.setName(clazz.getSimpleName());
        bean.setFilter(authFilter);
        bean.addUrlPatterns(urlPattern);
        // Ordered.HIGHEST_PRECEDENCE is Integer.MIN_VALUE, so the order is -2147483548. That still
        // runs ahead of filters with ordinary orders, but after any whose order is lower.
        bean.setOrder(Ordered.HIGHEST_PRECEDENCE + 100);
        return bean;
    }
}
