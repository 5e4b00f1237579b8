package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * This class represents the primary key of a ConfigurationParameterCtnrPO object in
 * the persistence layer.
 */
public class ConfigurationParameterCtnrPOKey extends ExtensibleObjectPOKey {
    /**
     * Constant specifying the version of this class
     */
    private static final long serialVersionUID = 1L;

    /**
     * This constructs a ConfigurationParameterCtnrPOKey
     */
    public ConfigurationParameterCtnrPOKey() {
        super();
    }

    /**
     * This constructs a ConfigurationParameterCtnrPOKey
     */
    public ConfigurationParameterCtnrPOKey(String UUID) {
        // The UUID string becomes the key value through the ExtensibleObjectPOKey constructor.
        super(UUID);
    }
}
