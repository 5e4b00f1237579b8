package com.cyrinor.component.service.capi.config;

/**
 * A configuration value of a service or chain element that cannot be used.
 */
public class ConfigurationException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ConfigurationException(String key, Throwable cause)
    {
        // The key follows the text directly. The cause may be null, as ConfigurationMgrImpl
        // passes.
        super("Invalid configuration value " + key, cause);
    }
}
