package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * An alternate lookup key made of code and domain ID; either part may be null.
 */
public class PromotionCodePOAlternateKey extends ORMObjectAlternateKey {

    private static final long serialVersionUID = 1L;
    /**
     * Regular attribute: An unique code to reference the promotion.
     */
    private String code;
    /**
     * Regular attribute: Unique domain id for persistence.
     */
    private String domainID;

    /**
     * Creates a new empty key (useful for queries).
     */
    public PromotionCodePOAlternateKey()
    {
    }

    /**
     * Creates a key with the given attributes.
     */
    public PromotionCodePOAlternateKey(String code, String domainID)
    {
        this.code = code;
        this.domainID = domainID;
    }

    /**
     * Getter for the key attribute code.
     */
    public String getCode()
    {
        return code;
    }

    /**
     * Setter for the key attribute code.
     */
    public void setCode(String value)
    {
        code = value;
    }

    /**
     * Getter for the key attribute domainID.
     */
    public String getDomainID()
    {
        return domainID;
    }

    /**
     * Setter for the key attribute domainID.
     */
    public void setDomainID(String value)
    {
        domainID = value;
    }

    /**
     * Test if the key contains only null values.
     */
    public boolean isNullKey()
    {
        // A key with both parts null counts as empty and equals only itself.
        return code == null
            && domainID == null;
    }

    /**
     * Calculates the hash code for the key.
     */
    @Override
    public int hashCode()
    {
        // The two hashes are combined with XOR, so swapping the values between fields gives the
        // same hash; equals still compares field by field. A null field contributes 0, e.g. ("A",
        // null) hashes like ("A").
        int hash = 0;
        if (code != null)
        {
            hash ^= code.hashCode();
        }
        if (domainID != null)
        {
            hash ^= domainID.hashCode();
        }
        return hash;
    }

    /**
     * Tests if the key is equal to an object.
     */
    @Override
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }
        // Any empty key is unequal to every other object, including another empty key. It is equal
        // only to the same instance.
        if (isNullKey())
        {
            return false;
        }
        if (anObject != null && anObject instanceof PromotionCodePOAlternateKey)
        {
            PromotionCodePOAlternateKey that = (PromotionCodePOAlternateKey)anObject;
            // Fields are compared null-safely, so null matches only null.
            if (code != null && !code.equals(that.code))
            {
                return false;
            }
            if (code == null && that.code != null)
            {
                return false;
            }
            if (domainID != null && !domainID.equals(that.domainID))
            {
                return false;
            }
            if (domainID == null && that.domainID != null)
            {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the String representation of the key.
     */
    @Override
    public String toString()
    {
        // The output is the class name with the code and domain ID in brackets; null parts print
        // as "null".
        StringBuilder buf = new StringBuilder("com.cyrinor.component.marketing.internal.code.PromotionCodePOAlternateKey[");
        buf.append(code);
        buf.append(", ");
        buf.append(domainID);
        buf.append("]");
        return buf.toString();
    }

}
