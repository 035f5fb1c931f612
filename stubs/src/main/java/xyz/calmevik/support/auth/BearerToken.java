// Stand-in for the shared library's BearerToken, which we do not have: only the members this project calls.
package xyz.calmevik.support.auth;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Authorization 请求头中的 Bearer 令牌
 */
public class BearerToken {

    private static final Pattern PATTERN = Pattern.compile("^Bearer (\\S+)$");

    private final String token;

    public BearerToken(String authorization) {
        if (!validate(authorization)) {
            throw new IllegalArgumentException("无效的Bearer令牌");
        }
        Matcher matcher = PATTERN.matcher(authorization);
        matcher.find();
        this.token = matcher.group(1);
    }

    public static boolean validate(String authorization) {
        return authorization != null && PATTERN.matcher(authorization).matches();
    }

    public String getToken() {
        return token;
    }
}
