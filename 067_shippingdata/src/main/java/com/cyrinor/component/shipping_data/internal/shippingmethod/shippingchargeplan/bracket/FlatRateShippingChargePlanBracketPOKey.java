package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

/**
 * This class represents the key for a FlatRateShippingChargePlanBracketPO.
 */
public class FlatRateShippingChargePlanBracketPOKey extends ExtensibleObjectPOKey
{
    /**
     * Keys are serializable; keep this value unless the serialized form changes.
     */
    private static final long serialVersionUID = 1L;

    /********************************************************************************************
     * Default constructor for use by persistence manager.
     */
    public FlatRateShippingChargePlanBracketPOKey()
    {
        super();
    }

    /********************************************************************************************
     * Standard constructor that creates a new instance of FlatRateShippingChargePlanBracketPOKey.
     *
     * @param UUID String identifying the O part of the object
     */
    public FlatRateShippingChargePlanBracketPOKey(String UUID)
    {
        // The UUID alone identifies the bracket.
        super(UUID);
    }

}
