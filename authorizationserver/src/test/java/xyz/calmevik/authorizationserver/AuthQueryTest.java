/*
 * Queries the login state that a successful admin login leaves behind. It covers the login user
 * read by token, token introspection, and the BFF variant that reduces permissions to UI elements.
 * It also checks how a UserChanged event rewrites the cached login user. Each test starts from an
 * empty a:s: keyspace, courtesy of the shared support class, so any key seen here was written
 * during the test.
 */
package xyz.calmevik.authorizationserver;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

import xyz.calmevik.useridentity.application.event.UserChanged;
import xyz.calmevik.useridentity.infrastructure.event.payload.UserChangedPayload;

/**
 * The login-user queries, introspection, the BFF login user and the user-change refresh.
 */
class AuthQueryTest extends AuthServerTestSupport {

  /**
   * Used to publish events directly in the running context, without going through HTTP.
   */
  @Autowired
  private ApplicationContext applicationContext;

  @Test
  void loginUserIsReadFromTheLoginState() {
    String token = (String) loginAdmin().get("accessToken");

    // Every permission of the user is returned, the system:user:read one included.
    assertThat(get("/auth/login-user", "Bearer " + token).get("data")).isEqualTo(Map.of(
        "id", "1", "name", "管理员", "gender", "男", "username", "admin",
        "cellphoneNumber", "13800000000", "email", "admin@example.com",
        "permissions", List.of("ui_element#saveButton#operable", "ui_element#deleteButton#inoperable",
            "system:user:read")));
    // A Bearer header without a token is not an error: the call succeeds with null data.
    assertThat(get("/auth/login-user", "Bearer")).containsEntry("succeeded", true).containsEntry("data", null);
  }

  @Test
  void introspectTellsActiveTokensOnly() {
    Map<String, Object> login = loginAdmin();

    // An active token reports exactly active and the same exp that login returned.
    assertThat(post("/auth/introspect", null, "token", (String) login.get("accessToken")))
        .isEqualTo(Map.of("active", true, "exp", login.get("exp")));
    // Unknown and empty tokens both report inactive with a null exp rather than failing.
    assertThat(post("/auth/introspect", null, "token", "unknown"))
        .containsEntry("active", false).containsEntry("exp", null);
    assertThat(post("/auth/introspect", null, "token", ""))
        .containsEntry("active", false).containsEntry("exp", null);
  }

  @Test
  void bffLoginUserKeepsUiElementPermissionsOnly() {
    String token = (String) loginAdmin().get("accessToken");

    @SuppressWarnings("unchecked")
    Map<String, Object> data = (Map<String, Object>) get("/bff/auth/login-user", "Bearer " + token).get("data");
    // Only ui_element#<idCode>#<strategy> permissions are kept and split apart, so
    // ui_element#saveButton#operable becomes idCode saveButton with controlStrategy operable.
    // system:user:read is dropped.
    assertThat(data).containsEntry("username", "admin").containsEntry("permissions", List.of(
        Map.of("idCode", "saveButton", "controlStrategy", "operable"),
        Map.of("idCode", "deleteButton", "controlStrategy", "inoperable")));
    // A token sent without the Bearer prefix yields null data.
    assertThat(get("/bff/auth/login-user", token)).containsEntry("data", null);
  }

  @Test
  void userChangeRewritesTheCachedLoginUserOfALoggedInUserOnly() {
    String key = "a:s:t:" + loginAdmin().get("accessToken") + ":u";
    String cached = redis.opsForValue().get(key);
    // The cached user is replaced by a stub so that a rewrite can be told apart from no change.
    redis.opsForValue().set(key, "{\"username\":\"admin\"}");

    applicationContext.publishEvent(new UserChangedPayload(new UserChanged("1", "admin"), this));
    // The event for logged-in admin rebuilds the cached user, so the key again holds the original
    // value.
    assertThat(redis.opsForValue().get(key)).isEqualTo(cached);

    applicationContext.publishEvent(new UserChangedPayload(new UserChanged("2", "guest"), this));
    // For guest, who has no login state, the event writes nothing: the four admin keys stay the
    // only ones.
    assertThat(redis.keys("a:s:*")).hasSize(4).doesNotContain("a:s:u:guest:t");
  }
}
