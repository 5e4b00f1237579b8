package com.cyrinor.component.shipping_data.internal.shippingmethod;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * Alternate lookup key for a shipping method made of its id and domain ID, with either part
 * allowed to be null.
 */
public class ShippingMethodPOAlternateKey 
extends ORMObjectAlternateKey
{

    private static final long serialVersionUID = 1L;
    private String id;
    private String domainID;

    /**
     * Creates new ShippingMethodPOAlternateKey
     */

    public ShippingMethodPOAlternateKey() 
    {
    }

    /**
     * Creates new instance
     *
     * @param id
     * @param domainID
     */
    public ShippingMethodPOAlternateKey(String id, String domainID) 
    {
        this.id = id;
        this.domainID = domainID;
    }

    /**
     * Returns the id.
     *
     * @return the id value stored in this object
     */
    public String getId() 
    {
        return id;
    }

    /**
     * Sets the id.
     *
     * @param value
     */
    public void setId(String value) 
    {
        id = value;
    }

    /**
     * Returns the domain id.
     *
     * @return the domainID value stored in this object
     */
    public String getDomainID() 
    {
        return domainID;
    }

    /**
     * Sets the domain id.
     *
     * @param value
     */
    public void setDomainID(String value) 
    {
        domainID = value;
    }
    
    /**
     * Checks if this key is a null key, i.e. all the columns are null.
     */
	public boolean isNullKey()
    {
        // A key with both parts null is never equal to any other instance, which equals enforces.
        return id == null && domainID == null;
    }

    /**
     * Returns a hashcode for this ShippingMethodPOAlternateKey
     *
     * @return a hashcode for this ShippingMethodPOAlternateKey
     */
    @Override
    public int hashCode()
    {
        // The two hashes are combined with XOR, so a key and its swapped twin, such as ("a","b")
        // and ("b","a"), get the same hash.
        int hash = 0;

        if (id != null)
            hash ^= id.hashCode();
        if (domainID != null)
            hash ^= domainID.hashCode();

        return hash;
    }

    /**
     * Compares two ShippingMethodPOAlternateKey objects for equality
     *
     * @param anObject
     * @return true in case both ShippingMethodPOAlternateKey objects are equal, otherwise false
     */
    @Override
    public boolean equals(Object anObject) 
    {
        if (this == anObject) 
        {
            return true;
        }
        else if (isNullKey()){
            return false;
        }
        else if (anObject != null && anObject instanceof ShippingMethodPOAlternateKey) 
        {
            ShippingMethodPOAlternateKey that = (ShippingMethodPOAlternateKey)anObject;

            // Each part must match exactly, with null only equal to null.
            if (this.id != null && !this.id.equals(that.id))
                return false;
            else if (this.id == null && that.id != null)
                return false;
            if (this.domainID != null && !this.domainID.equals(that.domainID))
                return false;
            else if (this.domainID == null && that.domainID != null)
                return false;

            return true;
        }
        else 
        {
            return false;
        }
    }

    /**
     * Returns a string representation of ShippingMethodPOAlternateKey
     *
     * @return the string representation
     */
    @Override
    public String toString() 
    {
        StringBuilder buf = new StringBuilder("com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPOAlternateKey[");

        buf.append(id);
        buf.append(", ");
        buf.append(domainID);
        buf.append("]");

        return buf.toString();
    }

}
