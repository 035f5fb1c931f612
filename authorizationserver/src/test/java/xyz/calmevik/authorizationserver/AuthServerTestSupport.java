/*
 * Gives each test an HTTP client, direct Redis access and a recorder of published events. Helpers
 * post form-encoded bodies, send GETs with an Authorization header and log in as admin, each
 * returning the response body as a map without checking the status. EventRecorder is added to the
 * context classes so that it becomes a bean and its listener collects every
 * ApplicationEventPayload published during a test.
 */
package xyz.calmevik.authorizationserver;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.event.EventListener;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import xyz.calmevik.support.event.ApplicationEventPayload;

/**
 * Runs the started server on a random port against the real Redis; the login state of every test
 * is removed before and after it, so no session of another server instance is taken over.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
    classes = {AuthorizationServerApplication.class, AuthServerTestSupport.EventRecorder.class})
abstract class AuthServerTestSupport {

  @Autowired
  protected TestRestTemplate rest;

  @Autowired
  protected StringRedisTemplate redis;

  @Autowired
  protected EventRecorder events;

  @BeforeEach
  @AfterEach
  void removeLoginState() {
    // KEYS can return null, hence the check before deleting. Deleting an empty set is skipped.
    Set<String> keys = redis.keys("a:s:*");
    if (keys != null && !keys.isEmpty()) {
      redis.delete(keys);
    }
    // Events are cleared along with Redis so that each test counts only its own.
    events.received.clear();
  }

  @SuppressWarnings("unchecked")
  protected Map<String, Object> post(String path, String authorization, String... nameValues) {
    HttpHeaders headers = new HttpHeaders();
    if (authorization != null) {
      headers.set(HttpHeaders.AUTHORIZATION, authorization);
    }
    return rest.exchange(path, HttpMethod.POST, new HttpEntity<>(form(nameValues), headers), Map.class).getBody();
  }

  protected static MultiValueMap<String, String> form(String... nameValues) {
    MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
    // Arguments are read in pairs, so ("token", t) gives the form token=t. No arguments give an
    // empty form, and an odd count throws ArrayIndexOutOfBoundsException.
    for (int i = 0; i < nameValues.length; i += 2) {
      form.add(nameValues[i], nameValues[i + 1]);
    }
    return form;
  }

  @SuppressWarnings("unchecked")
  protected Map<String, Object> get(String path, String authorization) {
    HttpHeaders headers = new HttpHeaders();
    // Unlike post, the header is set unconditionally.
    headers.set(HttpHeaders.AUTHORIZATION, authorization);
    return rest.exchange(path, HttpMethod.GET, new HttpEntity<>(headers), Map.class).getBody();
  }

  @SuppressWarnings("unchecked")
  protected Map<String, Object> loginAdmin() {
    // Returns only the data object of the login reply, holding accessToken, refreshToken, exp and
    // the other login fields.
    return (Map<String, Object>) post("/auth/login", null, "username", "admin", "password", "admin123").get("data");
  }

  static class EventRecorder {

    /**
     * A CopyOnWriteArrayList, so adds from the publishing thread and reads or clears from the test
     * thread do not interfere.
     */
    final List<ApplicationEventPayload<?>> received = new CopyOnWriteArrayList<>();

    @EventListener
    public void on(ApplicationEventPayload<?> payload) {
      received.add(payload);
    }
  }
}
