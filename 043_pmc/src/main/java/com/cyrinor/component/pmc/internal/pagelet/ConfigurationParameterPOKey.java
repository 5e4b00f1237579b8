package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.domain.XMLExtensibleObjectPOKey;

/**
 * This class is a persistent key of the <code>ConfigurationParameterPO</code> persistent
 * object type. 
 */
public class ConfigurationParameterPOKey
    extends XMLExtensibleObjectPOKey
{
    /** add serial version UID */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor.
     */
    public ConfigurationParameterPOKey()
    {
    }

    /**
     * Constructor initializes the key instance with the specified UUID
     * value. Instances of this key type can be used for
     * primary key and object references.
     *
     * @param UUID initial UUID
     */
    public ConfigurationParameterPOKey(String UUID)
    {
        // The key carries the UUID alone; creation in the factory builds it from the UUID that was
        // passed in or newly generated.
        super(UUID);
    }
}
