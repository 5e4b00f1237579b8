package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * Primary Key class for FlexShippingChargePlanPOAttributeValue
 * 
 */
public class FlexShippingChargePlanPOAttributeValuePOKey extends AttributeValuePOKey
{
    /**
     * Needed for Serializable interface
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor.
     */
    public FlexShippingChargePlanPOAttributeValuePOKey()
    {
        super();
    }

    /**
     * Creates a key that identifies a FlexShippingChargePlanPOAttributeValuePO object.
     * 
     * @param aOwnerId
     *            the UUID of the owner
     * @param aName
     *            the attribute name
     * @param aAttributeSetId
     *            the attribute set id
     */
    public FlexShippingChargePlanPOAttributeValuePOKey( String aOwnerId, String aName, String aAttributeSetId )
    {
        // The three parts are passed in owner, name, set order; swapping them yields a different
        // key.
        super(aOwnerId, aName, aAttributeSetId);
    }
}
