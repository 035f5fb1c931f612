package xyz.calmevik.authorizationserver.oauth2.jose;

import com.nimbusds.jose.jwk.RSAKey;

/**
 * Supplies the RSA key that signs the issued JWTs.
 */
public interface JoseKeyGenerator {

  /**
   * The shown implementation returns the same key on every call, or null when none was loaded.
   */
  RSAKey generateRsaKey();
}
