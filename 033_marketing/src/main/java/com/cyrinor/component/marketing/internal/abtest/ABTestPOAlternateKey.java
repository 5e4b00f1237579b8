/*
 * Holds the second way to look up an A/B test record: the pair of id and domain ID, kept as plain
 * fields. Its hash and equality are built from those two strings, so it can serve as a map or
 * cache key that the ORM layer uses alongside the primary key.
 */
package com.cyrinor.component.marketing.internal.abtest;

public class ABTestPOAlternateKey extends com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey
{

    private static final long serialVersionUID = 1L;

    private java.lang.String id;

    private java.lang.String domainID;

    /**
    * Creates a new alternate key instance.
    */
    public ABTestPOAlternateKey()
    {
        super();
    }

    public ABTestPOAlternateKey(
        java.lang.String id,
        java.lang.String domainID)
    {
        super();
        this.id = id;
        this.domainID = domainID;
    }

    public java.lang.String getId()
    {
        return id;
    }

    public void setId(java.lang.String value)
    {
        id = value;
    }

    public java.lang.String getDomainID()
    {
        return domainID;
    }

    public void setDomainID(java.lang.String value)
    {
        domainID = value;
    }

    /**
    * Checks if all values of this alternate key are null.
    */
    public boolean isNullKey()
    {
        // A key with both parts unset counts as null; equals relies on this check.
        return id == null && domainID == null;
    }

    /**
    * Calculates the hash code of this alternate key.
    */
    @Override
    public int hashCode()
    {
        // XOR of the two part hashes, with a null part adding nothing. The result does not depend
        // on order: id "a" with domain "b" hashes the same as id "b" with domain "a".
        int hash = 0;
        if (id != null)
        {
            hash = hash ^ id.hashCode();
        }
        if (domainID != null)
        {
            hash = hash ^ domainID.hashCode();
        }
        return hash;
    }

    /**
    * Compares this alternate key with the specified object for equality.
    */
    @Override
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }
        // A null key equals only the very same instance, which is matched just above. Two separate
        // null keys are therefore never equal.
        if (isNullKey())
        {
            return false;
        }
        if (anObject == null || ! (anObject instanceof ABTestPOAlternateKey))
        {
            return false;
        }
        ABTestPOAlternateKey that = (ABTestPOAlternateKey)anObject;
        // Each part must match, and null matches only null. For example, (id "x", domain null)
        // equals (id "x", domain null) but not (id "x", domain "d").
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
    * Returns the string representation of this alternate key.
    */
    @Override
    public String toString()
    {
        StringBuilder buf = new StringBuilder("com.cyrinor.component.marketing.internal.abtest.ABTestPOAlternateKey[");
        buf.append(this.id);
        buf.append(", ");
        buf.append(this.domainID);
        buf.append("]");
        return buf.toString();
    }
}
