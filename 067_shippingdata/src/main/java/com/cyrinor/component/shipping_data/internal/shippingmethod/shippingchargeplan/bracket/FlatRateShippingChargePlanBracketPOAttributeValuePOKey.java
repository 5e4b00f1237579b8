package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey;

/**
 * This class represents the attribute value key for a FlatRateShippingChargePlanBracketPOAttributeValuePO.
 */
public class FlatRateShippingChargePlanBracketPOAttributeValuePOKey extends AttributeValuePOKey
{
    private static final long serialVersionUID = 1L;

    /********************************************************************************************
     * Default constructor for use by persistence manager.
     */
    public FlatRateShippingChargePlanBracketPOAttributeValuePOKey()
    {
        // Used by the persistence manager to rebuild keys; the fields are filled by the
        // superclass.
        super();
    }


    /********************************************************************************************
     * Extended standard constructor creates a new instance of FlatRateShippingChargePlanBracketPOAttributeValuePOKey
     * utilizing the object id, the attribute name and the locale id as its key.
     *
     * @param objectID object identifier key identifying the O part of object
     * @param name String identifying the attribute name
     * @param localeID String identifying the locale
     */
    public FlatRateShippingChargePlanBracketPOAttributeValuePOKey(String objectID, String name, String localeID)
    {
        // Owner UUID, attribute name and locale together make up the key; two equal triples
        // identify the same row.
        super(objectID, name, localeID);
    }

}
