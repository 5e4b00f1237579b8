package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Key class based on {@link ExtensibleObjectPOKey}
 */
public class FlatRateShippingChargePlanPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;
    
    
    /**
     * The empty constructor.
     * 
     */
    public FlatRateShippingChargePlanPOKey()
    {
        // The empty constructor leaves the UUID unset until the superclass fills it.
        super();
    }
    
    
    /**
     * The constructor with all key values. 
     * 
     * @param UUID
     */
    public FlatRateShippingChargePlanPOKey(String UUID)
    {
        // The UUID is the whole primary key for a flat rate plan.
        super(UUID);
        
        
    }
    
    
    
}
