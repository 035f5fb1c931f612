/*
 * Binds the authorization-server prefix of the application properties; the issuer is the only
 * value held.
 */
package xyz.calmevik.authorizationserver.configuration.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 参数设置的配置
 *
 */
@ConfigurationProperties("authorization-server")
public class SettingsProperties {

  /**
   * Used when authorization-server.issuer is not set.
   */
  private String issuer = "http://localhost:8080";

  public String getIssuer() {
    return issuer;
  }

  public void setIssuer(String issuer) {
    this.issuer = issuer;
  }
}
