// Stand-in for the shared library's Client, which we do not have: only the members this project calls.
package xyz.calmevik.support.auth;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * OAuth2 客户端凭证
 */
public class Client {

    private final String clientId;
    private final String clientSecret;

    public Client(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    /**
     * HTTP Basic 认证头的值
     */
    public String toBasicToken() {
        String credentials = clientId + ":" + clientSecret;
        return "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
    }
}
