package com.cyrinor.component.service.capi.config.configset;

/**
 * The configuration values of a service in a domain.
 */
public interface ConfigurationSet
{
}
