package com.cyrinor.component.region.internal.region;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * Object Relational Mapping alternate key for persistent region objects. This
 * class provides all necessary support to make RegionPO suitable for being
 * collected in a ORMObjectCollection.
 *
 * @generated
 */
public class RegionPOAlternateKey extends ORMObjectAlternateKey
{
    private static final long serialVersionUID = 1L;

    /**
     * The member variable storing the id of the region. Part of the alternate
     * key. This ID of the region can be assigned when the region is created and
     * can never change afterwards. This ID of the region is unique within the
     * domain.
     */
    private String id;

    /**
     * The member variable storing the domain ID of the region. Part of the
     * alternate key. This value represents the domain ID of the domain where this
     * objects resides.
     */
    private String domainID;

    /**
     * Default constructor.
     */
    public RegionPOAlternateKey()
    {
        // default constructor
    }

    /**
     * Constructor with all alternate key attributes.
     * 
     * @param id
     *            The value of the ID.
     * @param domainID
     *            The value of the domain ID.
     */
    public RegionPOAlternateKey(String id, String domainID)
    {
        super();
        this.id = id;
        this.domainID = domainID;
    }

    /**
     * Returns the value of the id for this key.
     * 
     * @return String, the value of the id.
     */
    public String getId()
    {
        return this.id;
    }

    /**
     * Sets the value of the id for this key.
     * 
     * @param value
     *            The value of the id to set.
     */
    public void setId(String value)
    {
        this.id = value;
    }

    /**
     * Returns the value of the domainID for this key.
     * 
     * @return String, the value of the domainID.
     */
    public String getDomainID()
    {
        return this.domainID;
    }

    /**
     * Sets the value of the domainID for this key.
     * 
     * @param value
     *            The value of the domainID to set.
     */
    public void setDomainID(String value)
    {
        this.domainID = value;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isNullKey()
    {
        return (this.id == null && this.domainID == null);
    }

    /**
     * Returns a hashcode depending on all alternate key attribute values.
     * 
     * @return An integer, which is a hashcode of the key values.
     */
    @Override
    public int hashCode()
    {
        int hash = 0;
        if (this.id != null)
        {
            hash ^= this.id.hashCode();
        }

        if (this.domainID != null)
        {
            hash ^= this.domainID.hashCode();
        }

        return hash;
    }

    /**
     * Compares two different alternate keys for equality.
     * 
     * @param anObject
     *            The object to compare with this key.
     */
    @Override
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }

        // case: null key
        if (isNullKey())
        {
            return false;
        }

        if (anObject == null || !(anObject instanceof RegionPOAlternateKey))
        {
            return false;
        }

        RegionPOAlternateKey that = (RegionPOAlternateKey)anObject;

        if (this.id != null && !this.id.equals(that.id))
        {
            return false;
        }

        if (this.id == null && that.id != null)
        {
            return false;
        }

        if (this.domainID != null && !this.domainID.equals(that.domainID))
        {
            return false;
        }

        if (this.domainID == null && that.domainID != null)
        {
            return false;
        }

        return true;
    }

    /**
     * Returns a string representation of this object.
     * 
     * @return A string, which is a string representation of this object.
     */
    @Override
    public String toString()
    {
        StringBuilder buf = new StringBuilder();
        buf.append("com.cyrinor.component.region.internal.region.RegionPOAlternateKey[");
        buf.append(this.id);
        buf.append(", ");
        buf.append(this.domainID);
        buf.append("]");
        return buf.toString();
    }
}
