package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/*
 * ObjectPersistenceKey implementation of alternate key for table WeightBasedShippingChargePlan
 */
public class WeightBasedShippingChargePlanPOAlternateKey extends ORMObjectAlternateKey
{
    private static final long serialVersionUID = 1L;

    private String id;

    private String domainID;

    /*
     * empty version of the constructor
     */
    public WeightBasedShippingChargePlanPOAlternateKey()
    {
        // nothing to do
    }

    /*
     * version of the constructor with additional initialization parameters
     */
    public WeightBasedShippingChargePlanPOAlternateKey(String id, String domainID)
    {
        this.id = id;
        this.domainID = domainID;
    }

    /*
     * getter for persistence key attribute id
     */
    public String getId()
    {
        return this.id;
    }

    /*
     * setter for persistence key attribute id
     */
    public void setId(String value)
    {
        this.id = value;
    }

    /*
     * getter for persistence key attribute domainID
     */
    public String getDomainID()
    {
        return this.domainID;
    }

    /*
     * setter for persistence key attribute domainID
     */
    public void setDomainID(String value)
    {
        this.domainID = value;
    }

    /*
     * tests if this key is a null key
     */
    public boolean isNullKey()
    {
        // A key counts as null only when both parts are null. A key with a single null part is
        // still compared by value.
        return (null == id) && (null == domainID);
    }

    /*
     * overwritten hashCode method for this key class
     */
    @Override
    public int hashCode()
    {
        // XOR of the part hashes, with a null part contributing nothing. Swapping id and domainID
        // between two keys gives the same hash, which equals still tells apart.
        int hash = 0;

        if(null != id)
        {
            hash ^= id.hashCode();
        }
        if(null != domainID)
        {
            hash ^= domainID.hashCode();
        }

        return hash;
    }

    /*
     * overwritten equals method for this key class
     */
    @Override
    public boolean equals(final Object anObject)
    {
        if(this == anObject)
        {
            return true;
        }
        // A null key equals only the same instance, never another null key.
        if(isNullKey())
        {
            return false;
        }
        if((null == anObject) || !(anObject instanceof WeightBasedShippingChargePlanPOAlternateKey))
        {
            return false;
        }

        final WeightBasedShippingChargePlanPOAlternateKey that = (WeightBasedShippingChargePlanPOAlternateKey)anObject;

        if(null != id)
        {
            if(!id.equals(that.id))
            {
                return false;
            }
        }
        else if(null != that.id)
        {
            return false;
        }
        if(null != domainID)
        {
            if(!domainID.equals(that.domainID))
            {
                return false;
            }
        }
        else if(null != that.domainID)
        {
            return false;
        }
        return true;
    }

    /*
     * overwritten toString method for this key class
     */
    @Override
    public String toString()
    {
        final StringBuilder buf = new StringBuilder(
                        "com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlanPOAlternateKey["); //$NON-NLS-1$
        buf.append(id);
        buf.append(", "); //$NON-NLS-1$
        buf.append(domainID);
        buf.append("]"); //$NON-NLS-1$
        return buf.toString();
    }
}
