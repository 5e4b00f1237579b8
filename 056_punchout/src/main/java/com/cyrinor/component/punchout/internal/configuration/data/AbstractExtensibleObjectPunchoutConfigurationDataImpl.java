package com.cyrinor.component.punchout.internal.configuration.data;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.component.punchout.capi.configuration.data.PunchoutConfigurationData;
import com.cyrinor.component.punchout.capi.configuration.data.PunchoutConfigurationDataEntry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * This class reads the punchout configuration data from the custom attributes of an extensible object. The relevant
 * attribute names have the following structure:
 * &lt;configurationKeyPrefix&gt;&lt;attributeName&gt;.&lt;formatter|transform|length|configurable&gt;
 */
public abstract class AbstractExtensibleObjectPunchoutConfigurationDataImpl
                extends AbstractPunchoutConfigurationDataImpl implements PunchoutConfigurationData
{

    protected ExtensibleObjectPO relatedCustomer;

    public AbstractExtensibleObjectPunchoutConfigurationDataImpl(ExtensibleObjectPO relatedCustomer,
                    String configurationType, String configurationVersion, String configurationKeyPrefix)
    {
        super(configurationType, configurationVersion, configurationKeyPrefix);
        this.relatedCustomer = relatedCustomer;
    }

    @Override
    public String getUniqueKey()
    {
        // The customer UUID makes the key unique per customer for the same catalog type and
        // version.
        return relatedCustomer.getUUID() + getPunchoutCatalogType() + getPunchoutCatalogVersion();
    }

    @Override
    public void extractConfigurationEntries()
    {
        // ok we are not initialized yet so lets read all of those values from the customer
        if (punchoutConfigurationDataCache == null)
        {

            // ok let's initialize the cache so we are not empty if we got a customer without relevant attributes
            punchoutConfigurationDataCache = new HashMap<>();
            // This collects the entry names, the part between the prefix and the first separator.
            // For example, "oci.name.length" gives "name".
            HashSet<String> uniqueOciAttributeNames = new HashSet<>();
            // holds the attribute-values for custom attributes concerning punchout-configurations (catalog-type specific)
            Map<String, AttributeValue> tempCustomAttributesPunchoutConfigurationData = new HashMap<>();

            // The attributes are collected first and entries built second, so all suffixes of one
            // name are present before its entry is built.
            determineCustomAttributesPunchoutConfigurationData(tempCustomAttributesPunchoutConfigurationData,
                            uniqueOciAttributeNames);
            putCustomAttributesPunchoutConfigurationDataIntoCache(tempCustomAttributesPunchoutConfigurationData,
                            uniqueOciAttributeNames);

        }

    }

    /**
     * Picks all OCI/punchout specific attributes and holds them in the temporary map.
     */
    protected void determineCustomAttributesPunchoutConfigurationData(
                    Map<String, AttributeValue> tempCAaPunchoutConfigData, HashSet<String> uniqueOciAttributeNames)
    {
        // first pick all OCI/punchout specific attributes
        Iterator<String> customAttributeNames = relatedCustomer.createAttributeNamesIterator();
        int separatorPos = -1;
        // A null or empty iterator leaves both collections empty, so the cache stays empty but is
        // no longer null.
        if (customAttributeNames != null && customAttributeNames.hasNext())
        {
            String attributeName = null;
            String keySuffix = null;
            while (customAttributeNames.hasNext())
            {
                attributeName = customAttributeNames.next();
                // starts with the oci configuration prefix
                if (attributeName.startsWith(getConfigurationEntryPrefix()))
                {
                    keySuffix = attributeName.substring(getConfigurationEntryPrefix().length());
                    // The stored key is the attribute name without the prefix, such as
                    // "name.formatter", which is the key the cache-building step looks up.
                    tempCAaPunchoutConfigData.put(keySuffix, relatedCustomer.getAttributeValue(attributeName));
                    // now lets find out if we haven't already parsed the unique part of the attribute
                    separatorPos = keySuffix.indexOf(getKeySeparator());
                    // Attributes with no separator after the prefix are stored but never produce
                    // an entry.
                    if (separatorPos > -1)
                    {
                        uniqueOciAttributeNames.add(keySuffix.substring(0, separatorPos));
                    }
                }
            }
        }

    }

    protected void putCustomAttributesPunchoutConfigurationDataIntoCache(
                    Map<String, AttributeValue> tempCustomAttributesPunchoutConfigurationData,
                    HashSet<String> uniqueOciAttributeNames)
    {
        // If we have attribute values then build the punchout/OCI cache
        if (!tempCustomAttributesPunchoutConfigurationData.isEmpty() && !uniqueOciAttributeNames.isEmpty())
        {
            PunchoutConfigurationDataEntry entry = null;
            AttributeValue attrValueFormatter = null;
            AttributeValue attrValueTransformer = null;
            AttributeValue attrValueLength = null;
            AttributeValue attrValueConfigurable = null;

            String attrValueFormatterString = null;
            String attrValueTransformerString = null;
            // build now the entries, check the already handled elements for entries
            for (String uniqueOciAttributeName : uniqueOciAttributeNames)
            {
                entry = new PunchoutConfigurationDataEntry(uniqueOciAttributeName);
                attrValueFormatter = tempCustomAttributesPunchoutConfigurationData
                                .get(uniqueOciAttributeName + getKeySeparator() + "formatter");
                attrValueFormatterString = getAttributeValueStringValue(attrValueFormatter);
                // A missing attribute, or one not of the string type, leaves the entry's own
                // formatter default in place.
                if (attrValueFormatterString != null)
                {
                    entry.setFormatterConfigurationString(attrValueFormatterString);
                }

                attrValueTransformer = tempCustomAttributesPunchoutConfigurationData
                                .get(uniqueOciAttributeName + getKeySeparator() + "transform");
                attrValueTransformerString = getAttributeValueStringValue(attrValueTransformer);
                if (attrValueTransformerString != null)
                {
                    entry.setTransformerConfigurationString(attrValueTransformerString);
                }
                attrValueLength = tempCustomAttributesPunchoutConfigurationData
                                .get(uniqueOciAttributeName + getKeySeparator() + "length");
                // A missing attribute, or one not of the integer type, gives -1.
                entry.setLength(getAttributeValueIntegerValue(attrValueLength));

                attrValueConfigurable = tempCustomAttributesPunchoutConfigurationData
                                .get(uniqueOciAttributeName + getKeySeparator() + "configurable");
                // A missing attribute, or one not of the boolean type, gives false. Configurable
                // entries are not added to the configurable list here.
                entry.setConfigurable(getAttributeValueBooleanValue(attrValueConfigurable));

                // ok if we have non of the above values (transform, formatter) then we do forget it
                if (attrValueTransformer != null || attrValueFormatter != null)
                {
                    punchoutConfigurationDataCache.put(uniqueOciAttributeName, entry);
                }
            }
        }
    }

    public String getAttributeValueStringValue(AttributeValue attrValue)
    {
        String configValue = null;
        // type string
        if (attrValue != null && attrValue.getType() == 3)
        {
            configValue = attrValue.getStringValue();
        }
        return configValue;
    }

    public int getAttributeValueIntegerValue(AttributeValue attrValue)
    {
        // -1 is the same "unlimited" value the property-based reader uses.
        int configValue = -1;
        // type Integer
        if (attrValue != null && attrValue.getType() == 1)
        {
            configValue = attrValue.getIntValue();
        }
        return configValue;
    }

    public boolean getAttributeValueBooleanValue(AttributeValue attrValue)
    {
        boolean configValue = false;
        // type boolean
        if (attrValue != null && attrValue.getType() == 9)
        {
            configValue = attrValue.getBooleanValue();
        }
        return configValue;
    }
}
