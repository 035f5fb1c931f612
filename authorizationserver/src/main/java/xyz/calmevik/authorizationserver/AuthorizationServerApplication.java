package xyz.calmevik.authorizationserver;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the authorization server, with the neighbouring modules, as one application.
 */
@SpringBootApplication(scanBasePackages = "xyz.calmevik")
public class AuthorizationServerApplication {

  /**
   * Scanning all of xyz.calmevik, not just this package, is what loads beans from the support
   * module.
   */
  public static void main(String[] args) {
    SpringApplication.run(AuthorizationServerApplication.class, args);
  }
}
