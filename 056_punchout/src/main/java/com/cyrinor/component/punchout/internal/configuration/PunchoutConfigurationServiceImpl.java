/*
 * Builds and caches the default punchout configuration for each catalog type, merges those
 * defaults into customer configurations, and caches user roles for each type. init() reads a
 * comma-separated list of standard types from the configuration manager, asks the data factory for
 * a default for each one, and publishes the finished map. Every public accessor calls init()
 * first, so the map exists before it is read. The user-role map is keyed by the same available
 * standards, and invalidateCachedVariables clears both caches so the next call rebuilds them from
 * the current configuration.
 */
package com.cyrinor.component.punchout.internal.configuration;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationConstants;
import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationService;
import com.cyrinor.component.punchout.capi.configuration.data.PunchoutConfigurationData;
import com.cyrinor.component.punchout.capi.configuration.data.PunchoutConfigurationDataEntry;
import com.cyrinor.component.punchout.capi.configuration.data.PunchoutConfigurationDataFactory;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class PunchoutConfigurationServiceImpl implements PunchoutConfigurationService, PunchoutConfigurationConstants
{
    @Inject
    private ConfigurationMgr configurationMgr;

    @Inject
    private PunchoutConfigurationDataFactory punchoutConfigurationDataFactory;

    private static final String PUNCHOUT_USER_ROLES_PROPERTY = ".users.roles";

    /**
     * Role names keyed by catalog type, built on first use by getPunchoutUserRoles; null means not
     * built yet, and volatile lets other threads see a map once it is assigned.
     */
    private volatile Map<String, Collection<String>> punchoutUserRoles = null;

    /**
     * Default configurations keyed by catalog type exactly as written in the property; null until
     * init() runs, and assigned only after it is completely filled.
     */
    private volatile Map<String, PunchoutConfigurationData> defaultConfigurations = null;


    /**
     * Initialize the service with default punchout configurations defined under internal property file
     */
    protected void init()
    {
        // Work happens only on the first call, or on the first call after
        // invalidateCachedVariables; later calls return at once.
        if (defaultConfigurations == null)
        {
            Map<String, PunchoutConfigurationData> configurations = new HashMap<String, PunchoutConfigurationData>();
            String types = configurationMgr.getConfiguration().getString("punchout.configuration.standard", "");

            // A missing or empty property falls back to the single type "oci".
            if ( ! StringUtils.isNotEmpty(types))
            {
                types = "oci";
                Logger.warn(this, Logger_Marker, "No Standard catalog types defined under property 'punchout.configuration.standard'. Use 'oci' as fall back.");
            }
            // Stripping all whitespace turns "oci, foo " into "oci,foo", so split keys carry no
            // spaces; their case is kept as written.
            types = types.replaceAll("\\s+", "");
            String[] typesArray = types.split(",");
            PunchoutConfigurationData data = null;
            for (String type : typesArray)
            {
                // A type for which the factory returns null is logged and left out of the map, so
                // it is never reported as an available standard.
                data = punchoutConfigurationDataFactory.createDefault(type);
                if (data != null)
                {
                    configurations.put(type, data);
                }
                else
                {
                    Logger.warn(this, Logger_Marker, "Standard catalog with type: {} doesn't exist.", type);
                }
            }
            // The map is published only after the loop, so a caller never reads a partly filled
            // map.
            defaultConfigurations = configurations;
        }
    }

    /**
     * Changes the passed customerConfiguration in place and returns that same object. For defaults
     * where A is configurable and B and C are not, and a customer holding A and B: A goes through
     * mergePunchoutConfigurationDataEntry, B is replaced by the default with a warning, and C is
     * added.
     */
    public PunchoutConfigurationData mergeDefaultConfigurationDataIntoFinalConfiguration(final PunchoutConfigurationData customerConfiguration)
    {
        init(); // prepare the default object to be available before preparing the final one!
        // With no defaults at all, the input comes back unchanged, and its catalog type is not
        // even read.
        if (defaultConfigurations == null || defaultConfigurations.isEmpty())
        {
            return customerConfiguration;
        }

        // find if there is a default configuration object in the PunchoutConfigurationDataCollection
        //    with the same punchoutCatalogType as the one that came under customerConfiguration.
        // If yes, then merge the two:
        //    - receive and treat each PunchoutConfigurationDataEntry
        //    - check if the given PunchoutConfigurationDataEntry for the same attribute exist into
        //        - customerConfiguration
        //    - if yes then check if in defaultConfiguration configurable=true:
        //        - if true it is valid, then OK
        //        - if false it is in valid, then remove this entry from the customerConfigurationData
        //            - overwrite the entry in the customerConfigurationData with data from the defaultConfigurationData
        //    - if no put the default one into the customerConfiguration and overwrite the default customerConfigurationData.configurationFields
        final String punchoutCatalogType = customerConfiguration.getPunchoutCatalogType();
        // The lookup uses the customer's type string as is, unlike
        // getDefaultPunchoutConfigurationDataByType, which lowercases it; an unknown type skips
        // the merge.
        PunchoutConfigurationData defaultPunchoutConfigurationData = defaultConfigurations.get(punchoutCatalogType);
        if (defaultPunchoutConfigurationData != null && ! defaultPunchoutConfigurationData.getPunchoutConfigurationDataCollection().isEmpty())
        {
            Logger.debug(this, Logger_Marker, "\n**** 1 * defaultConfigurationConfiguration(property file) contains data to merge:{}\n", defaultPunchoutConfigurationData.toString());
            Logger.debug(this, Logger_Marker, "\n**** 2 * customerConfiguration before the merge with default punchout configuration:{}\n", customerConfiguration.toString());

            String defaultEntryKeyName = null;
            PunchoutConfigurationDataEntry customerConfigurationEntry = null;
            final Collection<PunchoutConfigurationDataEntry> defaultConfigurationCollection = defaultPunchoutConfigurationData.getPunchoutConfigurationDataCollection();
            for (PunchoutConfigurationDataEntry defaultEntry : defaultConfigurationCollection)
            {
                defaultEntryKeyName = defaultEntry.getPunchoutCatalogAttributeName();
                customerConfigurationEntry = customerConfiguration.getPunchoutConfigurationDataEntry(defaultEntryKeyName);
                // Only an entry present on both sides whose default is configurable takes the
                // merge path; every other case falls through to putPunchoutConfigurationDataEntry
                // below.
                if (null != customerConfigurationEntry && defaultEntry.isConfigurable())
                {
                    // OK "configurable=true" -> continue to the next entry
                    customerConfiguration.mergePunchoutConfigurationDataEntry(defaultEntry);
                    continue;
                }
                else if (null != customerConfigurationEntry && ! defaultEntry.isConfigurable())
                {
                    // we have the same(defaultEntryKeyName) customerConfiguration but not "configurable=true" -> replace it with the default entry
                    Logger.warn(this, Logger_Marker,
                                "\nPunchoutConfigurationDataEntry for attribute '{}' is not 'configurable=true'.\n" +
                                "But the customer has a configuration stored. This invalid configuration will be ignored!\n" +
                                "# Ignored invalid configuration details:\n{}\n" +
                                "# Using default configuration from property file instead:\n{}\n",
                                defaultEntryKeyName, customerConfigurationEntry.toString(), defaultEntry.toString());
                }
                // Reached both when the customer has no entry for this attribute and when its
                // entry conflicts with a non-configurable default.
                customerConfiguration.putPunchoutConfigurationDataEntry(defaultEntry);
            }
            // ensure that all fields set correcting
            customerConfiguration.setConfigurationFields(defaultPunchoutConfigurationData.getConfigurationFields());

            // ensure that all "configurable=true" business object field names are set correcting
            customerConfiguration.setConfigurableConfigurations(defaultPunchoutConfigurationData.getConfigurableConfigurations());

            // Afterwards the customer also carries the default's field list and configurable-name
            // list, so the default's metadata replaces the customer's.
            Logger.debug(this, Logger_Marker, "\n**** 3 * customerConfiguration after the merge with default punchout configuration:{}\n", customerConfiguration.toString());
        }

        return customerConfiguration;
    }

    @Override
    public final Map<String, PunchoutConfigurationData> getDefaultPunchoutConfigurationData()
    {
        init();
        // Returns the cached map instance itself, not a copy.
        return defaultConfigurations;
    }

    @Override
    public PunchoutConfigurationData getDefaultPunchoutConfigurationDataByType(String punchoutCatalogType)
    {
        Objects.requireNonNull(punchoutCatalogType, "The 'punchout catalog type' string object is null.");
        init();
        // The type is lowercased before lookup, so only property types written in lowercase can be
        // found here; a null type fails before init() runs.
        return defaultConfigurations.get(punchoutCatalogType.toLowerCase());
    }

    @Override
    public PunchoutConfigurationData getFinalPunchoutConfigurationData(PunchoutConfigurationData extendedObjectConfiguration)
    {
        init();
        return mergeDefaultConfigurationDataIntoFinalConfiguration(extendedObjectConfiguration);
    }

    @Override
    public Collection<String> getAvailableStandards()
    {
        init();
        // A key-set view of the map that is current at this moment; after invalidation it still
        // shows the old map.
        return defaultConfigurations.keySet();
    }

    @Override
    public Collection<String> getPunchoutUserRolesByType(String type)
    {
        // Returns null when a type has no roles configured or is not an available standard.
        return getPunchoutUserRoles().get(type);
    }

    protected Map<String, Collection<String>> getPunchoutUserRoles()
    {
        if (punchoutUserRoles == null)
        {
            Map<String, Collection<String>> userRoles = new HashMap<>();
            for (String punchoutType : getAvailableStandards())
            {
                // The key is the type plus ".users.roles", for example "oci.users.roles"; the
                // value "a, b" becomes the list ["a", "b"] after whitespace removal and splitting.
                String userRolesString = configurationMgr.getConfiguration().getString(punchoutType + PUNCHOUT_USER_ROLES_PROPERTY, "");
                userRolesString = userRolesString.replaceAll("\\s+", "");
                if ( ! userRolesString.isEmpty())
                {
                    userRoles.put(punchoutType, Arrays.asList(userRolesString.split(",")));
                }
                else
                {
                    // A type with an empty role property is logged and left out, which makes
                    // getPunchoutUserRolesByType return null for it.
                    Logger.error(this, "No user rules defined for punchout type '{}'", punchoutType);
                }
            }
            punchoutUserRoles = userRoles;
        }
        return punchoutUserRoles;
    }

    /**
     * Both caches are cleared together, so roles are rebuilt against the rebuilt set of standards.
     */
    protected void invalidateCachedVariables()
    {
        defaultConfigurations = null;
        punchoutUserRoles = null;
    }

}
