package com.cyrinor.component.pmc.internal.pagelet.overloading;

import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrPOKey;

/**
 * DerivedPageletPOKey is a primary key object and contains the ID of
 * DerivedPagelet.
 * 
 */
public class DerivedPageletPOKey extends ConfigurationParameterCtnrPOKey
{

    private static final long serialVersionUID = 1L;

    /**
     * Create default key object.
     * 
     */
    public DerivedPageletPOKey()
    {
        super();
    }

    /**
     * Create pagelet key with the given UUID.
     * 
     */
    public DerivedPageletPOKey(String UUID)
    {
        // The UUID is the derived pagelet's own ID, not the base pagelet's.
        super(UUID);
    }
}
