// Stand-in for the shared library's PasswordEncoder, which we do not have: only the members this project calls.
package xyz.calmevik.support.util;

import java.util.ServiceLoader;

/**
 * 密码编码器；实现由使用方在 META-INF/services 中登记
 */
public interface PasswordEncoder {

    boolean matches(CharSequence rawPassword, String encodedPassword);

    static PasswordEncoder passwordEncoder() {
        return ServiceLoader.load(PasswordEncoder.class).findFirst()
                .orElseThrow(() -> new IllegalStateException("没有登记密码编码器"));
    }
}
