/*
 * Binds the settings under authorization-server.jwk: where a JKS keystore lies on the classpath,
 * which entry in it to use, and the keystore password.
 */
package xyz.calmevik.authorizationserver.configuration.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * JWK 密钥库的配置
 *
 */
@ConfigurationProperties("authorization-server.jwk")
public class JwkKeystoreProperties {

  /**
   * Classpath location of the JKS keystore.
   */
  private String keystore;

  /**
   * Alias of the keystore entry that holds the key pair.
   */
  private String keystoreAlias;

  /**
   * Keystore password, held here in plain text as configured.
   */
  private String keystorePass;

  public String getKeystore() {
    return keystore;
  }

  public void setKeystore(String keystore) {
    this.keystore = keystore;
  }

  public String getKeystoreAlias() {
    return keystoreAlias;
  }

  public void setKeystoreAlias(String keystoreAlias) {
    this.keystoreAlias = keystoreAlias;
  }

  public String getKeystorePass() {
    return keystorePass;
  }

  public void setKeystorePass(String keystorePass) {
    this.keystorePass = keystorePass;
  }
}
