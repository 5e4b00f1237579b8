package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

/**
 * The alternate key class for class {@link FlatRateShippingChargePlanPO}.
 *
 */
public class FlatRateShippingChargePlanPOAlternateKey extends com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey 
{
    /**
     * The serial version UID for ensuring serialization compatibility.
     */
    private static final long serialVersionUID = 1L;

    // --------------------------------------------------------------------------
    // ALTERNATE KEY VALUE PARTS
    // --------------------------------------------------------------------------

    /**
     * The value part of the alternate key corresponding to attribute <code>id</code> .
     */
    private String id;

    /**
     * The value part of the alternate key corresponding to attribute <code>domainID</code> .
     */
    private String domainID;

    /**
     * Creates a new empty object key to be filled with content via deserialization.
     */
    public FlatRateShippingChargePlanPOAlternateKey()
    {
        super();
    }

    /**
     * Creates a new object key with the specified attribute values.
     * 
     * @param aId
     *            Value for the alternate key value part <code>id</code> .
     * @param aDomainID
     *            Value for the alternate key value part <code>domainID</code> .
     */
    public FlatRateShippingChargePlanPOAlternateKey(String aId, String aDomainID)
    {
        // Either part can be null; a key with both parts null never equals anything but itself.
        this.id = aId;
        this.domainID = aDomainID;
    }

    /**
     * Returns the value of alternate key value part <code>Id</code> .
     */
    public String getId()
    {
        return this.id;
    }

    /**
     * Sets the value of alternate key value part <code>Id</code> .
     */ 
    public void setId(String value)
    {
        this.id = value;
    }

    /**
     * Returns the value of alternate key value part <code>domainID</code> .
     */
    public String getDomainID()
    {
        return this.domainID;
    }

    /**
     * Sets the value of alternate key value part <code>domainID</code> .
     */ 
    public void setDomainID(String value)
    {
        this.domainID = value;
    }

    /**
     * Returns whether all key value parts are null.
     */
    public boolean isNullKey()
    {
        return (id == null && domainID == null);
    }

    /**
     * Returns a hash code value for the object. This method is supported to implement the desired behavior of the
     * {@link java.util.Hashtable} class.
     */
    public int hashCode()
    {
        // The hash XORs both parts, so swapping id and domainID gives the same hash; equals still
        // tells such keys apart.
        int hash = 0;
        if (id != null)
        {
            hash ^= id.hashCode();
        }
        if (domainID != null)
        {
            hash ^= domainID.hashCode();
        }
        return hash;
    }

    /**
     * Returns whether this object and the given object are equal. This method is supported to implement the desired
     * behavior of the {@link java.util.Hashtable} class.
     */
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }
        // Even two different all-null keys are unequal, so a null key never matches a stored
        // entry.
        if (isNullKey())
        {
            return false;
        }
        if ((anObject != null) && (anObject instanceof FlatRateShippingChargePlanPOAlternateKey))
        {
            FlatRateShippingChargePlanPOAlternateKey that = (FlatRateShippingChargePlanPOAlternateKey) anObject;
            // Null-safe comparison: two null parts count as equal, and a null part never equals a
            // non-null one.
            if (this.id != null ? !this.id.equals(that.id) : that.id != null)
            {
                return false;
            }
            if (this.domainID != null ? !this.domainID.equals(that.domainID) : that.domainID != null)
            {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns a string representation for debugging purposes.
     */
    public String toString()
    {
        StringBuilder buf = new StringBuilder("com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.FlatRateShippingChargePlanPOAlternateKey[");
        buf.append(id).append(", ").append(domainID);
        buf.append("]");
        return buf.toString();
    }
}
