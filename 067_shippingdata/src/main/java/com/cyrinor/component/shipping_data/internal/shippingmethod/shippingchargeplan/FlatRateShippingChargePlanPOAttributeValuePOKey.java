package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

/**
 * The primary key class for class {@link FlatRateShippingChargePlanPOAttributeValuePO}.
 * 
 * The primary key consists of all primary key parts of this class and its superclasses.
 * 
 * Its objects can be used to retrieve an object (or to check its existence) from the DB or from the shared object
 * pool.
 *
 */
public class FlatRateShippingChargePlanPOAttributeValuePOKey extends com.cyrinor.beehive.core.capi.domain.AttributeValuePOKey 
{
    /**
     * The serial version UID for ensuring serialization compatibility.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new empty object key to be filled with content via deserialization.
     */
    public FlatRateShippingChargePlanPOAttributeValuePOKey()
    {
        super();
    }

    /**
     * Creates a new object key with the specified attribute values.
     * 
     * @param ownerID
     *            The value for the primary key part ownerID.
     * @param name
     *            The value for the primary key part name.
     * @param localeID
     *            The value for the primary key part localeID.
     */
    public FlatRateShippingChargePlanPOAttributeValuePOKey(String ownerID, String name, String localeID)
    {
        // The key parts are ordered owner UUID, attribute name, locale ID; callers must keep this
        // order, since all three are strings and a swap still compiles.
        super(ownerID, name, localeID);
    }
}
