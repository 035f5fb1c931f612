/*
 * Binds authorization-server.default-client to the id and secret of the one client that
 * OAuth2ServerConfig registers.
 */
package xyz.calmevik.authorizationserver.configuration.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 默认客户端的配置
 *
 */
@ConfigurationProperties("authorization-server.default-client")
public class DefaultClientProperties {

  private String clientId;

  /**
   * Configured in plain text; OAuth2ServerConfig encodes it before registering the client.
   */
  private String clientSecret;

  public String getClientId() {
    return clientId;
  }

  public void setClientId(String clientId) {
    this.clientId = clientId;
  }

  public String getClientSecret() {
    return clientSecret;
  }

  public void setClientSecret(String clientSecret) {
    this.clientSecret = clientSecret;
  }
}
