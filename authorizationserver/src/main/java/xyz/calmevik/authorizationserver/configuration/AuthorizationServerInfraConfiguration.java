/*
 * Registers the infrastructure package's components, such as the user lookup adapter and event
 * bridges, as beans through component scanning.
 */
package xyz.calmevik.authorizationserver.configuration;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackages = "xyz.calmevik.authorizationserver.infrastructure")
public class AuthorizationServerInfraConfiguration {}
