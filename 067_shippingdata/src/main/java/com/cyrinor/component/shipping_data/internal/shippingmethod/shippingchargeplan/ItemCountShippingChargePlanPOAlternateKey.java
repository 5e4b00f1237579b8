package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * Alternate key of id plus domain ID for item count shipping charge plans.
 */
public class ItemCountShippingChargePlanPOAlternateKey extends ORMObjectAlternateKey
{
    /**
     * Needed for Serializable interface
     */
    private static final long serialVersionUID = 1;

    /**
     * Stores the identification of an ItemCountShippingChargePlan
     */
    private String id;

    /**
     * Stores the domain ID of an ItemCountShippingChargePlan
     */
    private String domainID;

    /**
     * Default constructor.
     */
    public ItemCountShippingChargePlanPOAlternateKey()
    {
    }

    /**
     * Alternate key class for ItemCountShippingChargePlan.
     *
     * @param anID
     * parameter holds the identification of an ItemCountShippingChargePlan
     * @param aDomainID
     * parameter holds the domain ID of an ItemCountShippingChargePlan
     */
    public ItemCountShippingChargePlanPOAlternateKey( String anID, String aDomainID )
    {
        id = anID;
        domainID = aDomainID;
    }

    /**
     * Returns the identification of an ItemCountShippingChargePlan
     *
     */
    public String getId()
    {
        return id;
    }

    /**
     * Sets the identification of an ItemCountShippingChargePlan
     *
     */
    public void setId( String value )
    {
        id = value;
    }

    /**
     * Returns the domain ID of an ItemCountShippingChargePlan
     *
     */
    public String getDomainID()
    {
        return domainID;
    }

    /**
     * Sets the domain ID of an ItemCountShippingChargePlan
     *
     */
    public void setDomainID( String value )
    {
        domainID = value;
    }

    /**
     * True only when both parts are null; one null part still makes a usable key.
     */
    public boolean isNullKey()
    {
        return ( id == null && domainID == null );
    }

    /**
     * Returns a hash key appropriate for hash map access.
     *
     */
    @Override
    public int hashCode()
    {
        // XOR of the parts means swapping id and domainID gives the same hash, and equal parts
        // cancel to zero; equals still tells them apart.
        int hash = 0;
        if ( id != null )
        {
            hash ^= id.hashCode();
        }
        if ( domainID != null )
        {
            hash ^= domainID.hashCode();
        }
        return hash;
    }

    /**
     * Compares this object with the object that has been passed in to determine if the two objects are storing the same
     * data.
     *
     * @param anObject
     * the object to compare with this one
     * @return a boolean indicating if the two objects are identical
     */
    @Override
    public boolean equals( Object anObject )
    {
        if ( this == anObject )
        {
            return true;
        }

        // A null key equals only itself, so two distinct all-null keys are never equal even though
        // their hashes match.
        if ( isNullKey() )
        {
            return false;
        }

        if ( ( anObject == null ) || !( anObject instanceof ItemCountShippingChargePlanPOAlternateKey ) )
        {
            return false;
        }

        ItemCountShippingChargePlanPOAlternateKey that = (ItemCountShippingChargePlanPOAlternateKey)anObject;

        // Each part must be equal, or null on both sides.
        if ( ( id != null ) && !id.equals(that.id) )
        {
            return false;
        }
        if ( ( id == null ) && ( that.id != null ) )
        {
            return false;
        }

        if ( ( domainID != null ) && !domainID.equals(that.domainID) )
        {
            return false;
        }
        if ( ( domainID == null ) && ( that.domainID != null ) )
        {
            return false;
        }

        return true;
    }

    /**
     * Returns a String representation of this object.
     *
     */
    @Override
    public String toString()
    {
        StringBuilder buf = new StringBuilder(
                        "com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.ItemCountShippingChargePlanPOAlternateKey[");
        buf.append(id);
        buf.append(", ");
        buf.append(domainID);
        buf.append("]");
        return buf.toString();
    }
}
