/*
 * Reads punchout field configurations from application properties and caches one entry per
 * configured field name. The factory injects the members and then calls init(), which creates the
 * validator. The first call to extractConfigurationEntries then reads the comma-separated "fields"
 * list. For each enabled key it reads the fieldname, formatter, transform, length and configurable
 * properties. Invalid formatter or transform values become empty strings, and unparsable lengths
 * or flags fall back to defaults, each with an error log; configurable fields are also added to
 * the base class's configurable list.
 */
package com.cyrinor.component.punchout.internal.configuration.data;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.punchout.capi.PunchoutPlaceholderFormatterProvider;
import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationConstants;
import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationValidator;
import com.cyrinor.component.punchout.capi.configuration.data.PunchoutConfigurationData;
import com.cyrinor.component.punchout.capi.configuration.data.PunchoutConfigurationDataEntry;
import com.cyrinor.component.punchout.internal.configuration.PunchoutConfigurationValidatorImpl;

import java.util.Collection;
import java.util.HashMap;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * This class reads the punchout configuration data from the properties file. The relevant keys have the following
 * structure:
 * &lt;configurationKeyPrefix&gt;fields=&lt;comma separated list of enabled keys&gt;
 * &lt;configurationKeyPrefix&gt;&lt;key&gt;.fieldname
 * &lt;configurationKeyPrefix&gt;&lt;key&gt;.formatter
 * &lt;configurationKeyPrefix&gt;&lt;key&gt;.transform
 * &lt;configurationKeyPrefix&gt;&lt;key&gt;.length
 * &lt;configurationKeyPrefix&gt;&lt;key&gt;.configurable
 */
public abstract class AbstractDefaultPunchoutConfigurationDataImpl extends AbstractPunchoutConfigurationDataImpl
                implements PunchoutConfigurationData, PunchoutConfigurationConstants
{

    /**
     * Source of every value read through getPropertyValue.
     */
    @Inject
    protected ConfigurationMgr configurationMgr;

    /**
     * Needed by init to build the validator, and stays null until the factory injects members.
     */
    @Inject
    protected PunchoutPlaceholderFormatterProvider punchoutPlaceholderFormatterProvider;

    /** Instance of the {@link PunchoutConfigurationValidator} interface. */
    protected PunchoutConfigurationValidator configValidator;

    public AbstractDefaultPunchoutConfigurationDataImpl(String configurationType, String configurationVersion,
                    String configurationKeyPrefix)
    {
        super(configurationType, configurationVersion, configurationKeyPrefix);
    }

    /**
     * Sets up the validator once the injected fields like the {@link PunchoutPlaceholderFormatterProvider} are
     * available. The class is instantiated via a factory which injects the members and then calls this method.
     */
    @Override
    public void init()
    {
        // Must run after injection and before any extraction, since validateFormatter and
        // validatePlaceholder both call configValidator.
        this.configValidator = new PunchoutConfigurationValidatorImpl(punchoutPlaceholderFormatterProvider);
    }

    @Override
    public String getUniqueKey()
    {
        // Class name plus type and version, so two subclasses sharing a type and version still get
        // different keys.
        return this.getClass().getSimpleName() + getPunchoutCatalogType() + getPunchoutCatalogVersion();
    }

    public String compilePropertyKey(String key, String suffix)
    {
        // A null suffix gives prefix plus key; otherwise the dot separator joins them, so key NAME
        // with suffix length becomes the prefix followed by "NAME.length".
        return getConfigurationEntryPrefix() + key + (suffix != null ? getKeySeparator() + suffix : "");
    }

    public String getEnabledConfigurationKeys()
    {
        // A missing property yields an empty string, which splits into no enabled keys, so no
        // entries are read.
        return getPropertyValue(compilePropertyKey("fields", null), "");
    }

    @Override
    public void extractConfigurationEntries()
    {
        // One-time lazy load: once the cache exists, later calls do nothing until the base class
        // invalidates it.
        if (punchoutConfigurationDataCache == null)
        {
            // Created before reading, so the cache is non-null and empty even when no keys are
            // enabled or none has a fieldname.
            punchoutConfigurationDataCache = new HashMap<>();

            // first of all lets find out which entries we read from the properties to reduce the number of property
            // calls
            setConfigurationFields(getEnabledConfigurationKeys());
            Collection<String> enabledKeys = getConfigurationFieldsList();

            if (!enabledKeys.isEmpty())
            {
                extractConfigurationFromProperties(enabledKeys);
            }
        }
    }

    public void extractConfigurationFromProperties(Collection<String> enabledKeys)
    {
        String fieldname = null;
        for (String enabledKey : enabledKeys)
        {
            // Keys without a fieldname property are skipped. The cache is keyed by this fieldname
            // rather than by the enabled key, so two keys naming the same field leave only the
            // later entry in the cache.
            fieldname = getPropertyValue(compilePropertyKey(enabledKey, "fieldname"), null);
            // ok we do have a fieldname then lets continue
            if (fieldname != null)
            {

                PunchoutConfigurationDataEntry entry = new PunchoutConfigurationDataEntry(fieldname);
                entry.setFormatterConfigurationString(
                                this.validateFormatter(compilePropertyKey(enabledKey, "formatter")));
                entry.setTransformerConfigurationString(
                                this.validatePlaceholder(compilePropertyKey(enabledKey, "transform")));
                entry.setLength(getParsedLength(compilePropertyKey(enabledKey, "length")));
                entry.setConfigurable(getParsedBoolean(compilePropertyKey(enabledKey, "configurable")));

                // ok we do have an entry for a fieldname so lets put it into the map for later use
                punchoutConfigurationDataCache.put(fieldname, entry);

                if (entry.isConfigurable())
                {
                    // Feeds getConfigurableConfigurations in the base class.
                    punchoutConfigurationDataConfigurable.add(fieldname);
                }

            }
        }
    }

    private String validatePlaceholder(String placeholderToValidateKey)
    {
        String placeholderToValidate = getPropertyValue(placeholderToValidateKey, "");
        // An empty list from the validator means the value produced no errors.
        if (configValidator.validatePlaceholder(placeholderToValidate).isEmpty())
        {
            return placeholderToValidate;
        }
        else
        {
            Logger.error(this, Logger_Marker,
                            "\nThe value '{}' for property: '{}' is or contains an invalid placeholder. Using empty string instead!",
                            placeholderToValidate, placeholderToValidateKey);
            return "";
        }
    }

    private String validateFormatter(String formatterToValidateKey)
    {
        String formatterToValidate = getPropertyValue(formatterToValidateKey, "");
        if (configValidator.validateFormatter(formatterToValidate).isEmpty())
        {
            return formatterToValidate;
        }
        else
        {
            Logger.error(this, Logger_Marker,
                            "\nThe value '{}' for property: '{}' is not a valid formatter. Using empty string instead!",
                            formatterToValidate, formatterToValidateKey);
            return "";
        }
    }

    private String getParsedBoolean(String configurableFlagFromPropertyKey)
    {
        boolean parsedConfigurableFlag = false;
        // An absent property counts as "false".
        String value = getPropertyValue(configurableFlagFromPropertyKey, "false");
        // Only "true" or "false", in any case, pass without a log; any other text, such as "yes",
        // is logged and then parses to false below.
        if (value != null
                        && (!value.equalsIgnoreCase(Boolean.toString(Boolean.TRUE))
                                        && !value.equalsIgnoreCase(Boolean.toString(Boolean.FALSE))))
        {
            Logger.error(this, Logger_Marker,
                            "\nThe value '{}' for property '{}' is not a valid configurable setting. Using 'false' instead!",
                            value, configurableFlagFromPropertyKey);
        }

        // Trimmed because parseBoolean does not trim. The result is returned as the String that
        // the entry's setter receives.
        parsedConfigurableFlag = Boolean.parseBoolean(value != null ? value.trim() : value);

        return Boolean.toString(parsedConfigurableFlag);
    }

    private int getParsedLength(String lenghtFromPropertyKey)
    {
        int parsedLenght = DEFAULT_LENGTH;

        // An absent property reads as "-1", while a present but blank value keeps DEFAULT_LENGTH.
        String value = getPropertyValue(lenghtFromPropertyKey, "-1");
        if (StringUtils.isNotBlank(value))
        {
            try
            {
                // For example, " 40 " gives 40, while "abc" throws and falls back to
                // DEFAULT_LENGTH with an error log.
                parsedLenght = Integer.parseInt(value.trim());
            }
            catch (NumberFormatException nfe)
            {
                parsedLenght = DEFAULT_LENGTH;
                Logger.error(this, Logger_Marker,
                                "\nThe value '{}' for property '{}' is not a valid length. Using unlimited length(-1) instead! NumberFormatException: '{}'",
                                value, lenghtFromPropertyKey, nfe.getMessage());
            }
        }
        return parsedLenght;
    }

    public String getPropertyValue(String key, String defaultValue)
    {
        // Queries the current configuration on every call, passing defaultValue along for keys
        // that are not set.
        return configurationMgr.getConfiguration().getString(key, defaultValue);
    }

}
