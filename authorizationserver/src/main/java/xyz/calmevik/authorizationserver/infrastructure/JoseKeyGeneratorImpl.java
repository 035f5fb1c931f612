/*
 * Supplies the RSA JWK by loading it once from a JKS keystore on the classpath when the component
 * is built, using the path, alias and password from JwkKeystoreProperties. generateRsaKey hands
 * back that same cached key on every call, so no key is created per request, and the key is null
 * whenever loading failed.
 */
package xyz.calmevik.authorizationserver.infrastructure;

import com.nimbusds.jose.jwk.RSAKey;

import java.io.InputStream;
import java.security.KeyStore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

import xyz.calmevik.authorizationserver.configuration.properties.JwkKeystoreProperties;
import xyz.calmevik.authorizationserver.oauth2.jose.JoseKeyGenerator;

@Component
public class JoseKeyGeneratorImpl implements JoseKeyGenerator {

  private final JwkKeystoreProperties jwkKeystoreProperties;
  private final RSAKey localRsaKey;

  @Autowired
  public JoseKeyGeneratorImpl(JwkKeystoreProperties jwkKeystoreProperties) {
    this.jwkKeystoreProperties = jwkKeystoreProperties;
    // Loaded eagerly here, so a bad keystore shows up as an error log at startup rather than as an
    // exception.
    this.localRsaKey = loadLocalRsaKey();
  }

  @Override
  public RSAKey generateRsaKey() {
    return this.localRsaKey;
  }

  /**
   * 加载本地的RSAKey
   */
  private RSAKey loadLocalRsaKey() {
    try {
      String path = jwkKeystoreProperties.getKeystore();
      // With no keystore path configured, null is returned without an error log.
      if (path == null) {
        return null;
      }
      String alias = jwkKeystoreProperties.getKeystoreAlias();
      String pass = jwkKeystoreProperties.getKeystorePass();
      ClassPathResource resource = new ClassPathResource(path);
      if (resource.exists()) {
        KeyStore jks = KeyStore.getInstance("jks");
        // The same password opens the store and the private key entry.
        char[] pin = pass.toCharArray();
        try (InputStream inputStream = resource.getInputStream()) {
          jks.load(inputStream, pin);
        }
        return RSAKey.load(jks, alias, pin);
      }
      return null;
    } catch (Exception e) {
      LOGGER.error("加载本地RSAKey异常", e);
      return null;
    }
  }

  private static final Logger LOGGER = LoggerFactory.getLogger(JoseKeyGeneratorImpl.class);

}
