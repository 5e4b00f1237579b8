package com.cyrinor.component.pmc.capi.viewcontext;

import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrPOKey;

/**
 * 
 * <p>
 * Customer extended parts should be placed between following distinguishers
 * <ul>
 * <li>CUSTOMER EXTENSION BEGIN</li>
 * <li>CUSTOMER EXTENSION END</li>
 * </ul>
 * </p>
 */
public class AbstractViewContextPOKey extends ConfigurationParameterCtnrPOKey
{
    /**
     * Keys are serializable; keep this value fixed so serialized keys stay readable after
     * compatible changes.
     */
    private static final long serialVersionUID = 1L;
    // CUSTOMER EXTENSION BEGIN
    // CUSTOMER EXTENSION END
    
    // CUSTOMER EXTENSION BEGIN
    // CUSTOMER EXTENSION END
    
    /**
     * Default constructor of an object that makes use of all attributes of the primary key.
     */
    public AbstractViewContextPOKey()
    {
        // All primary key attributes come from the parent key; this class adds no fields of its
        // own.
        super();
    }
    
    /**
     * Constructor of an object with all attributes of the primary key.
     */
    public AbstractViewContextPOKey(String UUID)
    {
        // The UUID is the only primary key attribute, so two keys with the same UUID denote the
        // same view context.
        super(UUID);
    }
    
}
