// Stand-in for the shared library's exception Assert, which we do not have: only the members this project calls.
package xyz.calmevik.support.exception;

import java.util.function.Function;

import org.apache.commons.lang3.StringUtils;

/**
 * 断言：不满足时按类别抛出异常
 */
public enum Assert {

    /**
     * 领域校验
     */
    DOMAIN_VALIDATION(IllegalArgumentException::new),

    /**
     * 领域规则
     */
    DOMAIN(IllegalStateException::new);

    private final Function<String, RuntimeException> exception;

    Assert(Function<String, RuntimeException> exception) {
        this.exception = exception;
    }

    public void hasText(String text, String message) {
        isTrue(StringUtils.isNotBlank(text), message);
    }

    public void notNull(Object object, String message) {
        isTrue(object != null, message);
    }

    public void isTrue(boolean expression, String message) {
        if (!expression) {
            throw exception.apply(message);
        }
    }
}
