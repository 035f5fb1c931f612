/*
 * Drives the /auth login, refresh and logout endpoints over HTTP and checks three things after
 * each call: the JSON body, the Redis keys under a:s:, and the recorded events. A successful login
 * leaves four keys: a:s:u:<user>:t and a:s:rt:<refresh>:t pointing at the token, plus
 * a:s:t:<token> and a:s:t:<token>:u. A failed call leaves Redis and the event list unchanged.
 */
package xyz.calmevik.authorizationserver;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

import xyz.calmevik.authorizationserver.infrastructure.event.payload.LoginSucceededPayload;
import xyz.calmevik.authorizationserver.infrastructure.event.payload.LogoutSucceededPayload;

/**
 * Login, refresh and logout through the auth filters and the in-process OAuth2 endpoints.
 */
class AuthFilterTest extends AuthServerTestSupport {

  @Test
  void loginIssuesTokenStoresStateAndPublishesEvent() {
    // admin/admin123 is the one credential pair these tests expect to succeed.
    ResponseEntity<JSONObject> response = rest.postForEntity("/auth/login",
        form("username", "admin", "password", "admin123"), JSONObject.class);

    assertThat(response.getStatusCodeValue()).isEqualTo(200);
    JSONObject data = response.getBody().getJSONObject("data");
    String token = data.getString("accessToken");
    String refreshToken = data.getString("refreshToken");
    // The token is returned both in the body and in the access-token response header.
    assertThat(response.getHeaders().getFirst("access-token")).isEqualTo(token);
    assertThat(subject(token)).isEqualTo("admin");
    assertThat(refreshToken).isNotBlank();
    assertThat(data.getString("tokenType")).isEqualTo("Bearer");
    // The exp in the body must equal the exp claim inside the JWT payload.
    assertThat(data.getLong("exp")).isEqualTo(JSON.parseObject(payload(token)).getLong("exp"));

    // Every key is given an expiry close to the token's remaining life. For example, with
    // expiresIn 3600 each TTL must lie between 3595 and 3601, which allows for seconds spent
    // between issuing and checking.
    long expiresIn = data.getLong("expiresIn");
    assertThat(redis.opsForValue().get("a:s:u:admin:t")).isEqualTo(token);
    assertThat(redis.opsForValue().get("a:s:rt:" + refreshToken + ":t")).isEqualTo(token);
    for (String key : new String[] {"a:s:u:admin:t", "a:s:t:" + token, "a:s:t:" + token + ":u",
        "a:s:rt:" + refreshToken + ":t"}) {
      assertThat(redis.getExpire(key)).isBetween(expiresIn - 5, expiresIn + 1);
    }
    // Exactly one login event, so the payload is published once per login.
    assertThat(events.received).hasSize(1).first().isInstanceOf(LoginSucceededPayload.class);

    // A second login of the same user returns the same token rather than issuing a new one.
    assertThat(loginAdmin().get("accessToken")).isEqualTo(token);
  }

  @Test
  void loginRefusesBadCredentialsAndStoresNothing() {
    // Wrong password, unknown user and the guest pair all get the same message, so the reply does
    // not reveal which part failed.
    String[][] credentials = {{"admin", "wrong"}, {"nobody", "secret"}, {"guest", "guest123"}};
    for (String[] credential : credentials) {
      Map<String, Object> body = post("/auth/login", null, "username", credential[0], "password", credential[1]);
      assertThat(body).containsEntry("succeeded", false).containsEntry("message", "无效的用户名或密码");
    }
    // A whitespace-only username gets its own message instead of the generic one.
    assertThat(post("/auth/login", null, "username", " ", "password", "x"))
        .containsEntry("succeeded", false).containsEntry("message", "认证凭证的用户名不能为空");
    assertThat(redis.keys("a:s:*")).isEmpty();
    assertThat(events.received).isEmpty();
  }

  @Test
  void refreshKeepsAYoungTokenAndRenewsAnAgedOne() throws InterruptedException {
    Map<String, Object> login = loginAdmin();
    String token = (String) login.get("accessToken");
    String refreshToken = (String) login.get("refreshToken");

    // A token still young is returned unchanged by refresh.
    Map<String, Object> young = post("/auth/refresh", null, "refresh_token", refreshToken);
    assertThat(young).containsEntry("succeeded", true);
    assertThat(((Map<?, ?>) young.get("data")).get("accessToken")).isEqualTo(token);

    // Past half of its life: the guard hands the refresh on to the OAuth2 refresh grant
    JSONObject stored = JSON.parseObject(redis.opsForValue().get("a:s:t:" + token));
    // Only the stored exp is changed, to 60 seconds from now; the JWT itself stays as issued.
    stored.put("exp", Instant.now().getEpochSecond() + 60);
    redis.opsForValue().set("a:s:t:" + token, stored.toJSONString());
    // The JWT has no jti: a token of the same second would be byte-identical
    Thread.sleep(1000 - Instant.now().toEpochMilli() % 1000 + 50);
    // Cleared so the event check below counts only what the aged refresh publishes.
    events.received.clear();

    // The same refresh token is used again, so it stays valid across a refresh.
    Map<String, Object> aged = post("/auth/refresh", null, "refresh_token", refreshToken);
    assertThat(aged).containsEntry("succeeded", true);
    String newToken = (String) ((Map<?, ?>) aged.get("data")).get("accessToken");
    assertThat(newToken).isNotEqualTo(token);
    assertThat(subject(newToken)).isEqualTo("admin");
    // The user key and the refresh-token key now both point at the new token. The new token gets
    // its login-user key, and both keys of the old token are gone.
    assertThat(redis.opsForValue().get("a:s:u:admin:t")).isEqualTo(newToken);
    assertThat(redis.opsForValue().get("a:s:rt:" + refreshToken + ":t")).isEqualTo(newToken);
    assertThat(redis.hasKey("a:s:t:" + newToken + ":u")).isTrue();
    assertThat(redis.countExistingKeys(List.of("a:s:t:" + token, "a:s:t:" + token + ":u"))).isZero();
    assertThat(events.received).hasSize(1).first().isInstanceOf(LoginSucceededPayload.class);

    // An unknown refresh token is refused with its own message.
    assertThat(post("/auth/refresh", null, "refresh_token", "unknown"))
        .containsEntry("succeeded", false).containsEntry("message", "无效的刷新令牌");
  }

  @Test
  void logoutRevokesTokenRemovesStateAndPublishesEvent() {
    String token = (String) loginAdmin().get("accessToken");
    events.received.clear();

    // A missing header and a header with any scheme other than Bearer both fail, leave the four
    // login keys and publish nothing.
    assertThat(post("/auth/logout", null)).containsEntry("succeeded", false);
    assertThat(post("/auth/logout", "Token " + token)).containsEntry("succeeded", false);
    assertThat(redis.keys("a:s:*")).hasSize(4);
    assertThat(events.received).isEmpty();

    assertThat(post("/auth/logout", "Bearer " + token)).containsEntry("succeeded", true);
    assertThat(redis.keys("a:s:*")).isEmpty();
    assertThat(events.received).hasSize(1).first().isInstanceOf(LogoutSucceededPayload.class);
    // The built-in introspection endpoint, reached with client Basic credentials, must also see
    // the token as inactive, so logout revokes it in the authorization service too.
    Map<?, ?> introspection = rest.withBasicAuth("default-client", "default-secret")
        .postForObject("/oauth2/introspect", form("token", token), Map.class);
    assertThat(introspection.get("active")).isEqualTo(false);
  }

  private static String payload(String jwt) {
    // A JWT is three dot-separated Base64url parts; the second is the JSON payload.
    return new String(Base64.getUrlDecoder().decode(jwt.split("\\.")[1]), StandardCharsets.UTF_8);
  }

  private static String subject(String jwt) {
    return JSON.parseObject(payload(jwt)).getString("sub");
  }
}
