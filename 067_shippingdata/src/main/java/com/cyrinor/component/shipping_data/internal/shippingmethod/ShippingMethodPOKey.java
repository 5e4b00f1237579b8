package com.cyrinor.component.shipping_data.internal.shippingmethod;

/**
 * The primary key class for class {@link ShippingMethodPO}.
 * 
 * The primary key consists of all primary key parts of this class and its
 * superclasses.
 * 
 * Its objects can be used to retrieve an object (or to check its existence)
 * from the DB or from the shared object pool.
 *
 */
public class ShippingMethodPOKey extends com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey 
{
    /**
     * The serial version UID for ensuring serialization compatibility.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new empty object key to be filled with content via
     * deserialization.
     */
    public ShippingMethodPOKey()
    {
        super();
    }

    /**
     * Creates a new object key with the specified attribute values.
     * 
     * @param UUID
     *            The value for the primary key part UUID.
     */
    public ShippingMethodPOKey(String UUID)
    {
        // The UUID is the only key part; all other key handling comes from the superclass.
        super(UUID);
    }
}
