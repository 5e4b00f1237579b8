/*
 * Finds the service configuration of an ID in the repository whose UUID is the domain's UUID,
 * reached through the business object context of the current application. It returns that
 * configuration as a ConfigurationSet whose only behaviour is its text. A missing repository or a
 * missing configuration ends in a ConfigurationException that names the service ID.
 */
package com.cyrinor.component.service.internal.config;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.repository.capi.RepositoryBORepository;
import com.cyrinor.component.service.capi.config.ConfigurationException;
import com.cyrinor.component.service.capi.config.ConfigurationMgr;
import com.cyrinor.component.service.capi.config.configset.ConfigurationSet;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;
import javax.inject.Inject;

/**
 * Gives the configuration of the service configuration of an ID in a domain (its repository's, as the service
 * manager finds the services).
 */
public class ConfigurationMgrImpl implements ConfigurationMgr
{
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    @Override
    public ConfigurationSet getConfig(Domain domain, String serviceID) throws ConfigurationException
    {
        // The repository factory is asked for a fresh RepositoryBORepository on each call, built
        // on the current application's context.
        BusinessObjectContext context = applicationBOProvider.get().getContext();
        RepositoryBO repository = context.getEngine().getRepositoryFactory(RepositoryBORepository.class).createRepository(context)
                        .getRepositoryBOByID(domain.getUUID());
        // A domain without a repository yields null here, so getExtension is never called on null.
        ServiceConfigurationBO configuration = repository == null ? null
                        : repository.getExtension(ServiceConfigurationBORepository.class).getServiceConfigurationBOByID(serviceID);
        if (configuration == null)
        {
            // There is no cause; the message reads "Invalid configuration value " followed by the
            // service ID.
            throw new ConfigurationException(serviceID, null);
        }
        // The set has no methods of its own, so callers can only print it.
        return new ConfigurationSet()
        {
            @Override
            public String toString()
            {
                // The settings are read at each toString call, not copied when the set is made.
                return String.valueOf(configuration.getConfiguration());
            }
        };
    }
}
