package com.cyrinor.component.punchout.internal.configuration.data;

import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationConstants;
import com.cyrinor.component.punchout.capi.configuration.data.PunchoutConfigurationData;
import com.cyrinor.component.punchout.capi.configuration.data.PunchoutConfigurationDataEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Base class for punchout configuration data. Subclasses define where the configuration entries are read from; the
 * entries are identified by the configuration key prefix, the catalog type and the catalog version.
 */
public abstract class AbstractPunchoutConfigurationDataImpl
                implements PunchoutConfigurationData, PunchoutConfigurationConstants
{

    /** Internal variable that represents all active field names */
    private String fieldsWithEnabledNames = null;

    /** Internal variable that represents all active field names as list */
    private Collection<String> fieldsWithEnabledNamesList = Collections.emptyList();

    /** Internal variable that represents all configuration entries based on the fields names */
    protected Map<String, PunchoutConfigurationDataEntry> punchoutConfigurationDataCache;

    /** Internal variable that represents also all configurable entries */
    protected Collection<String> punchoutConfigurationDataConfigurable = new ArrayList<>();

    /** Internal punchout configurations type */
    private final String configurationType;

    /** Internal punchout configurations version */
    private final String configurationVersion;

    /** Internal punchout configurations key */
    private final String configurationKeyPrefix;

    public AbstractPunchoutConfigurationDataImpl(String configurationType, String configurationVersion,
                    String configurationKeyPrefix)
    {
        this.configurationType = configurationType;
        this.configurationVersion = configurationVersion;
        this.configurationKeyPrefix = configurationKeyPrefix;
    }

    /**
     * Access method to get the configuration keys if not already initialized.
     */
    public abstract void extractConfigurationEntries();

    @Override
    public abstract String getUniqueKey();

    @Override
    public String getPunchoutCatalogType()
    {
        // The catalog type, version and prefix are fixed at construction. Subclasses build their
        // unique keys from them.
        return configurationType;
    }

    @Override
    public String getPunchoutCatalogVersion()
    {
        return configurationVersion;
    }

    @Override
    public String getConfigurationEntryPrefix()
    {
        return configurationKeyPrefix;
    }

    @Override
    public String getConfigurationFields()
    {
        return fieldsWithEnabledNames;
    }

    @Override
    public Collection<String> getConfigurationFieldsList()
    {
        // This is never null. It starts as an empty immutable list and is replaced by a fixed-size
        // list from setConfigurationFields.
        return fieldsWithEnabledNamesList;
    }

    @Override
    public void setConfigurationFields(String configurationFields)
    {
        // strips whitespaces of the String
        if (configurationFields != null)
        {
            // All whitespace is removed before splitting, so "a, b ,c" becomes "a,b,c".
            // StringUtils.split then drops empty tokens, so "a,,b" gives [a, b].
            fieldsWithEnabledNames = configurationFields.replaceAll("\\s", "");
            fieldsWithEnabledNamesList = Arrays.asList(StringUtils.split(fieldsWithEnabledNames, ","));
        }
    }

    @Override
    public void putPunchoutConfigurationDataEntry(PunchoutConfigurationDataEntry entry)
    {
        if (entry != null)
        {
            String key = entry.getPunchoutCatalogAttributeName();
            // This uses the cache directly without calling extractConfigurationEntries, so the
            // cache must already have been built or this call fails.
            punchoutConfigurationDataCache.put(key, entry);                         
        }
    }

    @Override
    public void mergePunchoutConfigurationDataEntry(PunchoutConfigurationDataEntry entry)
    {
        if (entry != null)
        {
            String key = entry.getPunchoutCatalogAttributeName();
            // A new key is added as given. An existing entry is changed in place by
            // mergeWithGivenEntry, not replaced.
            if (!punchoutConfigurationDataCache.containsKey(key))
            {
                punchoutConfigurationDataCache.put(key, entry);
            }
            else
            {
                PunchoutConfigurationDataEntry existingEntry = punchoutConfigurationDataCache.get(key);
                existingEntry.mergeWithGivenEntry(entry);
            }
        }        
    }
    
    @Override
    public Collection<PunchoutConfigurationDataEntry> getPunchoutConfigurationDataCollection()
    {
        // Every reader triggers the lazy load first, so callers never see a null cache.
        extractConfigurationEntries();
        // This returns the live view of the cache, so later puts and merges are visible to holders
        // of the returned collection.
        return punchoutConfigurationDataCache.values();
    }

    @Override
    public Collection<String> getPunchoutConfigurationDataEntryKeys()
    {
        extractConfigurationEntries();
        return punchoutConfigurationDataCache.keySet();
    }

    @Override
    public PunchoutConfigurationDataEntry getPunchoutConfigurationDataEntry(String key)
    {
        extractConfigurationEntries();

        PunchoutConfigurationDataEntry entry = null;
        // This is built before the null check, so a null key would give "<prefix>null", but that
        // value is never used for null.
        String fullKey = getConfigurationEntryPrefix() + key;

        /* Nothing to do if the input was null */
        if (key != null)
        {
            /*
             * This section modifies the behavior of finding the entry for a key. We are going to try 2 different key
             * variants for key lookup. One is based on the key we get and the other one contains the prefix.
             */

            /* Check if this is a valid key. */
            entry = punchoutConfigurationDataCache.get(key);

            /*
             * If it is not a valid key we are going to extend the search to the prefixed key.
             */
            if (entry == null)
            {
                // The fallback lets callers pass either "name" or the prefixed "oci.name". The
                // bare key wins if both exist.
                entry = punchoutConfigurationDataCache.get(fullKey);
            }
        }

        return entry;
    }

    @Override
    public Collection<String> getConfigurableConfigurations()
    {
        // This returns the internal list itself, so changes by the caller change this object.
        return punchoutConfigurationDataConfigurable;
    }

    @Override
    public void setConfigurableConfigurations(Collection<String> punchoutConfigurationDataConfigurable)
    {
        // This replaces the list by reference. A later invalidateCachedVariables clears the
        // collection passed in here.
        this.punchoutConfigurationDataConfigurable = punchoutConfigurationDataConfigurable;
    }

    /**
     * This method can be used to add a configuration to the collection of those that can be set as part of the
     * additional configurations per punchout session.
     * 
     * @param configurableName the name of the configurable configuration
     */
    public void addConfigurableConfiguration(String configurableName)
    {
        punchoutConfigurationDataConfigurable.add(configurableName);
    }

    /**
     * As we have some internal structure to organize the configuration keys we need a separator. The dot is used as
     * the separator. We are providing this as a single definition for style conformance.
     * 
     * @return the key separator
     */
    public static String getKeySeparator()
    {
        // This is the separator used both when building property keys and when splitting attribute
        // names into a name and a suffix.
        return ".";
    }

    /**
     * Method to invalidate the cached values
     */
    protected void invalidateCachedVariables()
    {
        // Setting the cache to null makes the next read run extractConfigurationEntries again. The
        // configurable list is cleared so it is not duplicated on reload.
        punchoutConfigurationDataCache = null;
        punchoutConfigurationDataConfigurable.clear();
        fieldsWithEnabledNames = null;
        fieldsWithEnabledNamesList = Collections.emptyList();
    }

    @Override
    public String toString()
    {
        // The load runs first so the counts below reflect loaded data; the field counts stay at
        // zero in the extensible-object subclass, which never sets them.
        extractConfigurationEntries();

        StringBuffer buffer = new StringBuffer();
        buffer.append("\nConfigurationEntryPrefix: '" + getConfigurationEntryPrefix() + "'\n");
        buffer.append("PunchoutCatalogType: '" + getPunchoutCatalogType() + "'  /  ");
        buffer.append("PunchoutCatalogVersion: '" + getPunchoutCatalogVersion() + "'  /  ");
        buffer.append("KeySeparator: '" + getKeySeparator() + "'\n");

        buffer.append("ConfigurationFields: " + getConfigurationFields() + "\n");
        buffer.append("ConfigurationFieldsList(" + getConfigurationFieldsList().size() + "): "
                        + getConfigurationFieldsList().stream().map(entry -> entry.toString())
                                        .collect(Collectors.joining(","))
                        + "\n");

        buffer.append("ConfigurableConfigurations(" + getConfigurableConfigurations().size() + "): "
                        + getConfigurableConfigurations().stream().map(entry -> entry.toString())
                                        .collect(Collectors.joining(","))
                        + "\n");

        // The collection is read twice, but the second read only re-checks the cache and does not
        // reload it.
        buffer.append("PunchoutConfigurationDataCollection(" + getPunchoutConfigurationDataCollection().size() + "): \n"
                        + getPunchoutConfigurationDataCollection().stream().map(entry -> entry.toString())
                                        .collect(Collectors.joining("\n")));

        return buffer.toString();
    }
}
