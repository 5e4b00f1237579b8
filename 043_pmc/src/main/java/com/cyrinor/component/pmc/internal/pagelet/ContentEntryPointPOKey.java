package com.cyrinor.component.pmc.internal.pagelet;

/**
 * This class is a persistent key of the <code>ContentEntryPointPO</code>
 * persistent object type.
 */
public class ContentEntryPointPOKey extends ConfigurationParameterCtnrPOKey
{
    /** add serial version UID */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor.
     */
    public ContentEntryPointPOKey()
    {}

    /**
     * Constructor initializes the key instance with the specified UUID value.
     * Instances of this key type can be used for primary key and object
     * references.
     * 
     * @param UUID initial UUID
     */
    public ContentEntryPointPOKey(String UUID)
    {
        // The key is built on ConfigurationParameterCtnrPOKey, matching ContentEntryPointPO
        // extending ConfigurationParameterCtnrPO.
        super(UUID);
    }
}
