/*
 * Enables Spring web security and wires the global authentication manager to load users through
 * UserPrincipalService and to check passwords with the injected encoder, which is the BCrypt bean
 * from AuthorizationServerConfiguration.
 */
package xyz.calmevik.authorizationserver.configuration;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.authentication.configurers.userdetails.DaoAuthenticationConfigurer;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.crypto.password.PasswordEncoder;

import xyz.calmevik.authorizationserver.oauth2.service.UserPrincipalService;

@EnableWebSecurity
public class DefaultSecurityConfig {

  private final UserPrincipalService userPrincipalService;
  private final PasswordEncoder passwordEncoder;

  @Autowired
  public DefaultSecurityConfig(UserPrincipalService userPrincipalService, PasswordEncoder passwordEncoder) {
    this.userPrincipalService = userPrincipalService;
    this.passwordEncoder = passwordEncoder;
  }

  @Autowired
  protected void configureGlobal(AuthenticationManagerBuilder auth) throws Exception {
    // Spring calls this method with the shared builder because it is @Autowired;
    // eraseCredentials(true) makes the manager clear the password from the Authentication once
    // authentication completes.
    auth
        .userDetailsService(userPrincipalService)
        .passwordEncoder(passwordEncoder)
        .and()
        .eraseCredentials(true);
  }
}
