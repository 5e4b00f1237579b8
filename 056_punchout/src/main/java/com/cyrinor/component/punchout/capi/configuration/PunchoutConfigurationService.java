package com.cyrinor.component.punchout.capi.configuration;

import com.cyrinor.beehive.core.rapi.common.Service;
import com.cyrinor.component.punchout.capi.configuration.data.PunchoutConfigurationData;

import java.util.Collection;
import java.util.Map;

/**
 * The Service which provides some utility functions around the punchout configuration.
 *
 *
 */
public interface PunchoutConfigurationService extends Service
{

    /**
     * Name of this service for usage with Services.Service(Name)
     */
    String SERVICE_NAME = "PunchoutConfigurationService";

    /**
     * The default configurations for all supported punchout standards.
     *
     * @return a map of Id and the default configuration for this context
     */
    Map<String, PunchoutConfigurationData> getDefaultPunchoutConfigurationData();

    /**
     * The default configuration for this punchout standard.
     *
     * @param standardIdentifier
     * @return the default configuration for this punchout standard.
     */
    PunchoutConfigurationData getDefaultPunchoutConfigurationDataByType(String standardIdentifier);

    /**
     * Get the final {@link PunchoutConfigurationData} for an ExtendedObject specific configuration
     * and the dynamic {@link PunchoutConfigurationDataSource}.
     *
     * @param objectConfiguration
     *            - the configuration for a specific object e.g. extracted from {@link PunchoutConfigurationDataSource}
     *            by {@code ExtendedObject#getExtension(id)}.
     * @return the punchout configuration which should be useable for a specific ExtendedObject
     */
    PunchoutConfigurationData getFinalPunchoutConfigurationData(PunchoutConfigurationData objectConfiguration);
    
    /**
     * @deprecated - has no effect.
     *
     * @param extendedObjectConfiguration
     * @return always true
     */
    @Deprecated
    default boolean removeCachedStoredPunchoutConfigurationData(PunchoutConfigurationData extendedObjectConfiguration)
    {
        // Does nothing and always reports success, so callers can no longer detect a failed
        // removal.
        return true;
    }


    /**
     * Get a list of all supporting standards.
     *
     * @return all available punchout standards
     */
    Collection<String> getAvailableStandards();

    /**
     * Get a list of user roles which are relevant for the given punchout type.
     * 
     * @param punchoutType by default, this means the punchout standard id as String value.
     * @return all available user roles for given punchout type
     */
    Collection<String> getPunchoutUserRolesByType(String punchoutType);

}
