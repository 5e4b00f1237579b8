/*
 * Composite primary key for weight-bracket attribute values, built by its factory's create from
 * the owning bracket's UUID, the attribute name and the locale ID.
 */
package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Primary key class for the WeightBasedShippingChargePlanBracketPOAttributeValuePO.
 */
public class WeightBasedShippingChargePlanBracketPOAttributeValuePOKey extends AttributeValuePOKey
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public WeightBasedShippingChargePlanBracketPOAttributeValuePOKey()
    {
        super();
    }

    /**
     * Constructor
     */
    public WeightBasedShippingChargePlanBracketPOAttributeValuePOKey(String _ownerID, String _name, String _localeID)
    {
        // Order matters: owner UUID first, then name, then locale, as the factory passes them.
        super(_ownerID, _name, _localeID);
    }
}
