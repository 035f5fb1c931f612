// Stand-in for the shared library's util Assert, which we do not have: hands on to Spring's Assert.
package xyz.calmevik.support.util;

/**
 * 参数断言
 */
public final class Assert {

    private Assert() {
    }

    public static void hasText(String text, String message) {
        org.springframework.util.Assert.hasText(text, message);
    }

    public static void notNull(Object object, String message) {
        org.springframework.util.Assert.notNull(object, message);
    }
}
