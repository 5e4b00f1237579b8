/*
 * Identifies a derived pagelet by the pair of base pagelet ID and domain ID rather than by its own
 * UUID. PageletViewProviderImpl builds one from a base pagelet's UUID and a context domain's UUID
 * and passes it to DerivedPageletPOFactory.getObjectByAlternateKey, so this pair is how a
 * domain-specific override of a base pagelet is found. Either field may be null, and hashCode,
 * equals and toString all handle null fields.
 */
package com.cyrinor.component.pmc.internal.pagelet.overloading;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * DerivedPageletPOAlternateKey is an alternate key object. The primary key is
 * its UUID.
 * 
 */
public class DerivedPageletPOAlternateKey
                extends ORMObjectAlternateKey
{

    private static final long serialVersionUID = 1L;

    private String            basePageletID;
    private String            domainID;

    /**
     * Create default alternate key object.
     * 
     */
    public DerivedPageletPOAlternateKey()
    {
        super();
    }

    /**
     * Create alternate key object.
     * 
     */
    public DerivedPageletPOAlternateKey(String basePageletID, String domainID)
    {
        this.basePageletID = basePageletID;
        this.domainID = domainID;
    }

    public String getBasePageletID()
    {
        return this.basePageletID;
    }

    public void setBasePageletID(String value)
    {
        this.basePageletID = value;
    }

    public String getDomainID()
    {
        return this.domainID;
    }

    public void setDomainID(String value)
    {
        this.domainID = value;
    }

    /**
     * True only when both fields are null, as after the no-argument constructor; one set field is
     * enough to make the key usable.
     */
    public boolean isNullKey()
    {
        return (this.basePageletID == null && this.domainID == null);
    }

    public int hashCode()
    {
        // XOR of the hashes of the non-null fields, with a null field adding nothing; two null
        // fields give 0. Because XOR is symmetric, swapping the two values gives the same hash,
        // which is allowed since equals still tells them apart.
        int hash = 0;

        if (this.basePageletID != null)
        {
            hash = hash ^ this.basePageletID.hashCode();
        }

        if (this.domainID != null)
        {
            hash = hash ^ this.domainID.hashCode();
        }

        return hash;
    }

    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }

        // A null key equals nothing but itself by identity, so two default-constructed keys are
        // unequal and cannot match each other in a lookup.
        if (isNullKey())
        {
            return false;
        }

        if ((anObject != null) && (anObject instanceof DerivedPageletPOAlternateKey))
        {
            DerivedPageletPOAlternateKey from = (DerivedPageletPOAlternateKey)anObject;

            // Each field must match, and a null field matches only a null field, so equal keys
            // always have equal hashCode values.
            if ((this.basePageletID != null) && !this.basePageletID.equals(from.basePageletID))
            {
                return false;
            }

            if ((this.basePageletID == null) && (from.basePageletID != null))
            {
                return false;
            }

            if ((this.domainID != null) && !this.domainID.equals(from.domainID))
            {
                return false;
            }

            if ((this.domainID == null) && (from.domainID != null))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public String toString()
    {
        StringBuilder buf = new StringBuilder(
                        "com.cyrinor.component.pmc.internal.pagelet.overloading.DerivedPageletPOAlternateKey[");

        // A null field is printed as "null".
        buf.append(this.basePageletID);
        buf.append(", ").append(this.domainID);
        buf.append("]");

        return buf.toString();
    }
}
