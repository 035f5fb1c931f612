/*
 * Sets up the OAuth2 authorization server as beans. One security chain covers just the OAuth2
 * endpoints and adds a password grant to the token endpoint. Beside it are one client taken from
 * properties, an in-memory store of authorizations, one RSA key set used both to sign and to
 * verify JWTs, and the issuer setting. The password provider and the built-in refresh grant are
 * wired to the same authorization service and token generator. A token issued by either is saved
 * where introspection and revocation look it up.
 */
package xyz.calmevik.authorizationserver.configuration;

import com.nimbusds.jose.jwk.JWKSet;
import com.nimbusds.jose.jwk.source.ImmutableJWKSet;
import com.nimbusds.jose.jwk.source.JWKSource;
import com.nimbusds.jose.proc.SecurityContext;

import java.util.UUID;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.security.config.annotation.authentication.configuration.AuthenticationConfiguration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.oauth2.core.AuthorizationGrantType;
import org.springframework.security.oauth2.core.ClientAuthenticationMethod;
import org.springframework.security.oauth2.jwt.JwtDecoder;
import org.springframework.security.oauth2.jwt.NimbusJwtEncoder;
import org.springframework.security.oauth2.server.authorization.InMemoryOAuth2AuthorizationService;
import org.springframework.security.oauth2.server.authorization.OAuth2AuthorizationService;
import org.springframework.security.oauth2.server.authorization.client.InMemoryRegisteredClientRepository;
import org.springframework.security.oauth2.server.authorization.client.RegisteredClient;
import org.springframework.security.oauth2.server.authorization.client.RegisteredClientRepository;
import org.springframework.security.oauth2.server.authorization.config.annotation.web.configuration.OAuth2AuthorizationServerConfiguration;
import org.springframework.security.oauth2.server.authorization.config.annotation.web.configurers.OAuth2AuthorizationServerConfigurer;
import org.springframework.security.oauth2.server.authorization.settings.AuthorizationServerSettings;
import org.springframework.security.oauth2.server.authorization.token.DelegatingOAuth2TokenGenerator;
import org.springframework.security.oauth2.server.authorization.token.JwtGenerator;
import org.springframework.security.oauth2.server.authorization.token.OAuth2RefreshTokenGenerator;
import org.springframework.security.oauth2.server.authorization.token.OAuth2TokenGenerator;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.util.matcher.RequestMatcher;

import xyz.calmevik.authorizationserver.configuration.properties.DefaultClientProperties;
import xyz.calmevik.authorizationserver.configuration.properties.SettingsProperties;
import xyz.calmevik.authorizationserver.oauth2.jose.JoseKeyGenerator;
import xyz.calmevik.authorizationserver.oauth2.password.OAuth2PasswordAuthenticationConverter;
import xyz.calmevik.authorizationserver.oauth2.password.OAuth2PasswordAuthenticationProvider;

/**
 * OAuth2 授权服务器的配置：/oauth2 端点、默认客户端、签名密钥和密码模式
 */
@Configuration(proxyBeanMethods = false)
public class OAuth2ServerConfig {

  /**
   * Only the OAuth2 endpoints are secured here; every other path passes without a security chain.
   */
  @Bean
  @Order(Ordered.HIGHEST_PRECEDENCE)
  public SecurityFilterChain authorizationServerSecurityFilterChain(HttpSecurity http,
      AuthenticationConfiguration authenticationConfiguration, OAuth2AuthorizationService authorizationService,
      OAuth2TokenGenerator<?> tokenGenerator) throws Exception {
    // The provider is built here by hand rather than as a bean. It takes the application's
    // AuthenticationManager to check user credentials, and the same authorization service and
    // generator the refresh grant uses.
    OAuth2PasswordAuthenticationProvider passwordAuthenticationProvider = new OAuth2PasswordAuthenticationProvider(
        authenticationConfiguration.getAuthenticationManager(), authorizationService, tokenGenerator);
    OAuth2AuthorizationServerConfigurer configurer = new OAuth2AuthorizationServerConfigurer();
    // The password converter returns null for any other grant_type, so requests for other grants
    // are left to the built-in converters.
    configurer.tokenEndpoint(tokenEndpoint -> tokenEndpoint
        .accessTokenRequestConverter(new OAuth2PasswordAuthenticationConverter())
        .authenticationProvider(passwordAuthenticationProvider));
    // Read only after tokenEndpoint has been customised, so the matcher reflects the configured
    // endpoints.
    RequestMatcher endpointsMatcher = configurer.getEndpointsMatcher();
    // The CSRF check is turned off for the endpoints because OAuth2 clients post token and revoke
    // requests without a CSRF token. Any endpoint request that no endpoint filter authenticates is
    // refused by the authenticated() rule.
    http.requestMatcher(endpointsMatcher)
        .authorizeRequests(requests -> requests.anyRequest().authenticated())
        .csrf(csrf -> csrf.ignoringRequestMatchers(endpointsMatcher))
        .apply(configurer);
    return http.build();
  }

  @Bean
  public RegisteredClientRepository registeredClientRepository(DefaultClientProperties defaultClientProperties,
      PasswordEncoder passwordEncoder) {
    // The registered id is a fresh UUID each time the application starts, while clients identify
    // themselves with the clientId from the properties. The secret is stored encoded by the
    // injected PasswordEncoder, not as the configured plain text. The client is allowed the
    // password and refresh grants with Basic client authentication and registers no scopes.
    RegisteredClient client = RegisteredClient.withId(UUID.randomUUID().toString())
        .clientId(defaultClientProperties.getClientId())
        .clientSecret(passwordEncoder.encode(defaultClientProperties.getClientSecret()))
        .clientAuthenticationMethod(ClientAuthenticationMethod.CLIENT_SECRET_BASIC)
        .authorizationGrantType(AuthorizationGrantType.PASSWORD)
        .authorizationGrantType(AuthorizationGrantType.REFRESH_TOKEN)
        .build();
    // Only this single client is known; any other client id fails client authentication.
    return new InMemoryRegisteredClientRepository(client);
  }

  @Bean
  public OAuth2AuthorizationService authorizationService() {
    // Authorizations live in memory only, so every issued token is forgotten on restart and is not
    // shared with another server instance.
    return new InMemoryOAuth2AuthorizationService();
  }

  @Bean
  public JWKSource<SecurityContext> jwkSource(JoseKeyGenerator joseKeyGenerator) {
    // The key is requested once, when the bean is created, and the immutable set never changes
    // while the application runs.
    return new ImmutableJWKSet<>(new JWKSet(joseKeyGenerator.generateRsaKey()));
  }

  @Bean
  public JwtDecoder jwtDecoder(JWKSource<SecurityContext> jwkSource) {
    // Decodes with the same key set that signs, so it accepts exactly the tokens this server
    // issues.
    return OAuth2AuthorizationServerConfiguration.jwtDecoder(jwkSource);
  }

  /**
   * Shared by the password grant and the built-in refresh grant.
   */
  @Bean
  public OAuth2TokenGenerator<?> tokenGenerator(JWKSource<SecurityContext> jwkSource) {
    // The delegating generator returns the first non-null result of its generators. The
    // JwtGenerator serves access tokens, and OAuth2RefreshTokenGenerator serves refresh tokens.
    return new DelegatingOAuth2TokenGenerator(new JwtGenerator(new NimbusJwtEncoder(jwkSource)),
        new OAuth2RefreshTokenGenerator());
  }

  @Bean
  public AuthorizationServerSettings authorizationServerSettings(SettingsProperties settingsProperties) {
    // Fixes the issuer to the configured value instead of deriving it from each request's host.
    return AuthorizationServerSettings.builder().issuer(settingsProperties.getIssuer()).build();
  }
}
