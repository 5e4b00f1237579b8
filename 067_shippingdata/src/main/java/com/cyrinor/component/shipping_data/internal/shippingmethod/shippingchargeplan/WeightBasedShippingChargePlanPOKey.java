package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * Primary key for the persistent object WeightBasedShippingChargePlanPO.
 */
public class WeightBasedShippingChargePlanPOKey extends ExtensibleObjectPOKey 
{
    /**
     * serial version unique identifier 
     */
	private static final long serialVersionUID = 1L;

    /**
     * Constructor for WeightBasedShippingChargePlanPOKey
     */
    public WeightBasedShippingChargePlanPOKey()
    {
    }

    /**
     * Constructor for WeightBasedShippingChargePlanPOKey
     * @param uuid the uuid of the object
     */
    public WeightBasedShippingChargePlanPOKey(String uuid)
    {
        // The UUID is the whole primary key; the no-argument constructor leaves it unset.
        super(uuid);
    }

}
