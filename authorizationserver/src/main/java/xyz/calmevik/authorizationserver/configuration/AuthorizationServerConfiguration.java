/*
 * Root Spring configuration for the authorization server: it imports the web security, OAuth2
 * server and auth filter configurations, scans the infrastructure and auth packages for
 * components, binds the keystore, default client and settings properties, and supplies the
 * password encoder.
 */
package xyz.calmevik.authorizationserver.configuration;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;

import xyz.calmevik.authorizationserver.auth.infrastructure.ohs.filter.AuthFilterConfig;
import xyz.calmevik.authorizationserver.configuration.properties.DefaultClientProperties;
import xyz.calmevik.authorizationserver.configuration.properties.JwkKeystoreProperties;
import xyz.calmevik.authorizationserver.configuration.properties.SettingsProperties;

/**
 * 授权服务器配置化
 */
@Configuration
@Import({DefaultSecurityConfig.class, OAuth2ServerConfig.class, AuthFilterConfig.class})
@ComponentScan(basePackages = {"xyz.calmevik.authorizationserver.infrastructure",
    "xyz.calmevik.authorizationserver.auth"})
@EnableConfigurationProperties(value = {JwkKeystoreProperties.class, DefaultClientProperties.class, SettingsProperties.class})
public class AuthorizationServerConfiguration {

  /**
   * 密码加密器
   */
  @Bean
  public PasswordEncoder passwordEncoder() {
    // Stored passwords must be BCrypt hashes for the login check wired in DefaultSecurityConfig to
    // match them.
    return new BCryptPasswordEncoder();
  }

  @Autowired
  public AuthorizationServerConfiguration(RedisTemplate redisTemplate) {
    // Performs one read through the template while this configuration is constructed; the returned
    // value is discarded, so construction waits on that Redis call.
    redisTemplate.opsForValue().get("foo");
  }
}
