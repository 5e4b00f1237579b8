package com.cyrinor.component.service.capi.config;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.service.capi.config.configset.ConfigurationSet;

/**
 * Gives the configuration of services.
 */
public interface ConfigurationMgr
{
    /** The configuration of the service in the domain. */
    ConfigurationSet getConfig(Domain domain, String serviceID) throws ConfigurationException;
}
