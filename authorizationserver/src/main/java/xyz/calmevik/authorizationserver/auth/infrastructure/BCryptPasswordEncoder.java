/*
 * Adapts Spring Security's BCrypt encoder to the support library's password encoder interface,
 * creating a new Spring encoder with default settings on each call.
 */
package xyz.calmevik.authorizationserver.auth.infrastructure;

import xyz.calmevik.support.util.PasswordEncoder;

public class BCryptPasswordEncoder implements PasswordEncoder
{

    public String encode(CharSequence rawPassword)
    {
        return new org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder().encode(rawPassword);
    }

    @Override
    public boolean matches(CharSequence rawPassword, String encodedPassword)
    {
        return new org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder().matches(rawPassword,
                encodedPassword);
    }

}
