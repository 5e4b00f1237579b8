package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/*
 * ObjectPersistenceKey implementation of primary key for table WeightBasedShippingChargePlanAttributeValue
 */
public class WeightBasedShippingChargePlanPOAttributeValuePOKey extends AttributeValuePOKey
{
    private static final long serialVersionUID = 1L;

    /*
     * empty version of the constructor
     */
    public WeightBasedShippingChargePlanPOAttributeValuePOKey()
    {
        // nothing to do
    }

    /*
     * version of the constructor with additional initialization parameters
     */
    public WeightBasedShippingChargePlanPOAttributeValuePOKey(String ownerID, String name,
                    String locale)
    {
        super(ownerID, name, locale);
    }
}
