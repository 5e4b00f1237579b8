package com.cyrinor.component.punchout.orm.internal.punchout.bo;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationService;
import com.cyrinor.component.punchout.capi.configuration.data.PunchoutConfigurationData;
import com.cyrinor.component.punchout.capi.configuration.data.PunchoutConfigurationDataFactory;
import com.cyrinor.component.punchout.capi.configuration.data.PunchoutConfigurationDataSource;
import com.cyrinor.component.punchout.internal.configuration.data.AbstractExtensibleObjectPunchoutConfigurationDataImpl;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Abstract implementation of the AbstractExtensibleObjectPunchoutConfigurationExtension.
 */
public abstract class ORMAbstractExtensibleObjectPunchoutConfigurationExtensionImpl<B extends BusinessObject> extends AbstractPersistentObjectBOExtension<B>
        implements PunchoutConfigurationDataSource {
    // the extensible object to talk to
    protected ExtensibleObjectPO extensibleObject = null;

    /**
     * Per-instance cache of catalog type name to key prefix, filled on first lookup and never
     * cleared, so a prefix change needs a new extension instance.
     */
    private Map<String, String> configurationKeyPrefixCache = new HashMap<String, String>();

    private final String DefaultStandardCatalogType = "oci";

    private final String SuffixTransform = "transform";

    private final String SuffixFormatter = "formatter";

    private final String SuffixLength = "length";

    private final String KeySeparator = AbstractExtensibleObjectPunchoutConfigurationDataImpl.getKeySeparator();

    // cache for the merged configuration result
    private Map<String, PunchoutConfigurationData> finalMergedConfigurationCache = new HashMap<String, PunchoutConfigurationData>();

    @Inject
    private PunchoutConfigurationService configurationService;

    // configuration factory
    @Inject
    private PunchoutConfigurationDataFactory configurationFactory;

    /**
     * Constructor: The owner, i.e. the extended object is automatically providen. The object is
     * resolved as a PersistentObject to handle AVs.
     */
    public ORMAbstractExtensibleObjectPunchoutConfigurationExtensionImpl(String extensionID, B extendedObject) {
        super(extensionID, extendedObject);
    }

    @Override
    public PunchoutConfigurationData getConfigurationData() {
        return getPunchoutConfigurationData(DefaultStandardCatalogType);
    }

    @Override
    public PunchoutConfigurationData getConfigurationData(String standardCatalogType) {
        return getPunchoutConfigurationData(standardCatalogType);
    }

    /**
     * Sets the formatter property to given value.
     *
     * @param attributeName The attribute name.
     * @param formatterValue The formatter value.
     */
    @Override
    public void setFormatter(String attributeName, String formatterValue) {
        // A null attribute name is ignored silently, and no cache is cleared in that case.
        if (attributeName != null) {
            storeParameter(attributeName, SuffixFormatter, formatterValue, DefaultStandardCatalogType);
        }
    }

    @Override
    public void setTransformer(String attributeName, String transformValue) {
        if (attributeName != null) {
            storeParameter(attributeName, SuffixTransform, transformValue, DefaultStandardCatalogType);
        }
    }

    @Override
    public String getFormatter(String attributeName) {
        return retrieveParameter(attributeName, SuffixFormatter, DefaultStandardCatalogType);
    }

    @Override
    public String getTransformer(String attributeName) {
        return retrieveParameter(attributeName, SuffixTransform, DefaultStandardCatalogType);
    }

    @Override
    public void setFormatter(String attributeName, String formatterValue, String standardCatalogType) {
        if (attributeName != null) {
            storeParameter(attributeName, SuffixFormatter, formatterValue, standardCatalogType);
        }
    }

    @Override
    public void setTransformer(String attributeName, String transformValue, String standardCatalogType) {
        if (attributeName != null) {
            storeParameter(attributeName, SuffixTransform, transformValue, standardCatalogType);
        }
    }

    @Override
    public String getFormatter(String attributeName, String standardCatalogType) {
        return retrieveParameter(attributeName, SuffixFormatter, standardCatalogType);
    }

    @Override
    public String getTransformer(String attributeName, String standardCatalogType) {
        return retrieveParameter(attributeName, SuffixTransform, standardCatalogType);
    }

    /**
     * Sets the max. allowed length for the attribute name for the default punchout type/standard catalog type.
     * 
     * @param attributeName The attribute name.
     * @param lengthValue The string containing the numerical length value.
     * @return true if the given stringValue can be converted to a numerical value, false otherwise.
     */
    @Override
    public boolean setLength(String attributeName, String lengthValue) {
        return storeLengthParameter(attributeName, lengthValue, DefaultStandardCatalogType);
    }

    /**
     * Sets the max. allowed length for the attribute name for provided standard catalog type.
     * 
     * @param attributeName The attribute name.
     * @param lengthValue The string containing the numerical length value.
     * @return true if the given stringValue can be converted to a numerical value, false otherwise.
     */
    @Override
    public boolean setLength(String attributeName, String lengthValue, String standardCatalogType) {
        return storeLengthParameter(attributeName, lengthValue, standardCatalogType);
    }
    
    /**
     * Sets max. allowed length of the attribute name.
     *
     * @param attributeName The attribute name.
     * @param lengthValue The value string.
     * @return true if the given stringValue can be converted to a numerical value, false otherwise.
     */
    protected boolean storeLengthParameter(String attributeName, String lengthValue, String standardCatalogType) {
        boolean validLengthValueFlag = true;
        int parsedLength = -1;

        try {
            // Integer.parseInt throws NumberFormatException on null, empty or out-of-range text,
            // so all of those end up as -1 with a false return.
            parsedLength = Integer.parseInt(lengthValue);
        } catch (NumberFormatException nfe) {
            Logger.warn(this, "Length '{}' is not valid integer! Storing -1 instead", lengthValue);
            validLengthValueFlag = false;
        }

        // Reached with -1 when parsing fails, so an invalid string is stored as -1 rather than
        // removed; only explicit values below -1 remove the attribute.
        if (parsedLength >= -1) {
            getExtensibleObjectPO().putInteger(compileCustomerAVKey(attributeName, SuffixLength, standardCatalogType), parsedLength);
        } else {
            getExtensibleObjectPO().removeAttribute(compileCustomerAVKey(attributeName, SuffixLength, standardCatalogType));
        }

        // force reload of the data!
        configurationService.removeCachedStoredPunchoutConfigurationData(getConfigurationData(standardCatalogType));
        clearPunchoutConfigCache(standardCatalogType);

        return validLengthValueFlag;
    }
    
    /**
     * Get max. allowed length of the attribute name for default standard catalog type.
     * 
     * @param attributeName The attribute name.
     * @return length The length of the string attribute.
     */
    @Override
    public int getLength(String attributeName) {
        return retrieveLengthParameter(attributeName, DefaultStandardCatalogType);
    }

    /**
     * Get max. allowed length of the attribute name for provided standard catalog type.
     * 
     * @param attributeName The attribute name.
     * @return length The length of the string attribute.
     */
    @Override
    public int getLength(String attributeName, String standardCatalogType) {
        return retrieveLengthParameter(attributeName, standardCatalogType);
    }
    
    /**
     * Gets max. allowed length of the attribute name for provided standard catalog type.
     *
     * @param attributeName The attribute name.
     * @return length The length of the string attribute.
     */
    protected int retrieveLengthParameter(String attributeName, String standardCatalogType) {
        return getExtensibleObjectPO().getInteger(compileCustomerAVKey(attributeName, SuffixLength, standardCatalogType));
    }

    /**
     * Stores a parameter for a customer on a given key/suffix.
     *
     * @param key The key string.
     * @param suffix The suffix string.
     * @param value The value string.
     */
    private void storeParameter(String key, String suffix, String value, String standardCatalogType) {
        // Null or empty values delete the attribute instead of storing an empty string, so reading
        // it back afterwards gives whatever getString returns for a missing key.
        if (StringUtils.isNotEmpty(value)) {
            getExtensibleObjectPO().putString(compileCustomerAVKey(key, suffix, standardCatalogType), value);
        } else {
            getExtensibleObjectPO().removeAttribute(compileCustomerAVKey(key, suffix, standardCatalogType));
        }

        // force reload of the data!
        configurationService.removeCachedStoredPunchoutConfigurationData(getConfigurationData(standardCatalogType));
        clearPunchoutConfigCache(standardCatalogType);
    }

    /**
     * Retrieves a parameter for a customer on a given key/suffix.
     *
     * @param key The key string.
     * @param suffix The suffix string.
     */
    private String retrieveParameter(String key, String suffix, String standardCatalogType) {
        return getExtensibleObjectPO().getString(compileCustomerAVKey(key, suffix, standardCatalogType));
    }

    /**
     * Compiles a AV key from a AV name and a suffix.
     *
     * @param key The key string.
     * @param suffix The suffix string.
     * @return A String containing a AV key string.
     */
    private String compileCustomerAVKey(String key, String suffix, String standardCatalogType) {
        // Key layout is prefix + attribute + separator + suffix; with prefix "p_", attribute
        // "Name" and separator "_" the length key is "p_Name_length".
        return getConfigurationKeyPrefix(standardCatalogType) + key + KeySeparator + suffix;
    }

    /**
     * Provides the extensible object.
     */
    protected ExtensibleObjectPO getExtensibleObjectPO() {
        // Resolved lazily on first use and kept afterwards; every read and write goes through this
        // same object.
        if (extensibleObject == null) {
            extensibleObject = (ExtensibleObjectPO) getPersistentObject();
        }
        return extensibleObject;
    }

    /**
     * Returns configuration key prefix for provided punchout type/standard catalogType name.
     * 
     * @param standardCatalogTypeName The name of the punchout type/standard catalog type.
     * 
     * @return Configuration key prefix.
     */
    private String getConfigurationKeyPrefix(String standardCatalogTypeName) {
        String returnValue = null;

        // Null or empty type names fall back to "oci" for the prefix, but the merged cache below
        // still uses the name as given.
        if (StringUtils.isEmpty(standardCatalogTypeName)) {
            standardCatalogTypeName = DefaultStandardCatalogType;
        }

        // An empty cached prefix counts as a miss, so a type whose prefix is empty goes back to
        // the service on every lookup.
        returnValue = configurationKeyPrefixCache.get(standardCatalogTypeName);

        if (StringUtils.isEmpty(returnValue)) {
            PunchoutConfigurationData data = configurationService.getDefaultPunchoutConfigurationDataByType(standardCatalogTypeName);
            // When the service knows no such type, nothing is cached and null is returned, which
            // string concatenation turns into the text "null" in the key.
            if (data != null) {
                returnValue = data.getConfigurationEntryPrefix();

                configurationKeyPrefixCache.put(standardCatalogTypeName, returnValue);
            }
        }

        return returnValue;
    }
    
    /**
     * Clear the cached merged configurations.
     * 
     * @param punchoutTypeName Punchout type name for lookup.
     * @return true if successful, false if not found.
     */
    protected boolean clearPunchoutConfigCache(String punchoutTypeName) {
        // Returns false when nothing was cached for the type, which is the normal case before the
        // first read.
        if (finalMergedConfigurationCache.containsKey(punchoutTypeName)) {
            finalMergedConfigurationCache.remove(punchoutTypeName);
            return true;
        }

        return false;
    }

    /**
     * Returns configuration data for standard catalog type.
     * 
     * @param punchoutTypeName
     *            Punchout type name for lookup.
     * @return Punchout configuration data.
     */
    protected PunchoutConfigurationData getPunchoutConfigurationData(String punchoutTypeName) {
        // Merged data is built once per type name and reused until a store call clears that entry;
        // a null type name is a valid key of its own.
        if (!finalMergedConfigurationCache.containsKey(punchoutTypeName)) {
            PunchoutConfigurationData extensibleObjectPunchoutConfigurationData = configurationFactory.createExtendedObject(punchoutTypeName, this.getExtensibleObjectPO());
            finalMergedConfigurationCache.put(punchoutTypeName, configurationService.getFinalPunchoutConfigurationData(extensibleObjectPunchoutConfigurationData));
        }
        return finalMergedConfigurationCache.get(punchoutTypeName);
    }
}
