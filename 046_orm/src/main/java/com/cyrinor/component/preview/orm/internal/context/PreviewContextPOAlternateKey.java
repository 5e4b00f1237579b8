/*
 * Holds the alternate key of a preview context, which is the pair of its id and its domain ID,
 * used to look it up without its UUID. PreviewContextPOFactory.getObjectByAlternateKey takes it.
 * Equality and hashing cover both fields. A key whose two fields are both null equals only itself.
 */
package com.cyrinor.component.preview.orm.internal.context;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

public class PreviewContextPOAlternateKey extends ORMObjectAlternateKey
{
    private static final long serialVersionUID = 1L;

    /**
     * Alternate key fields
     */
    private String id;

    /**
     * Alternate key fields
     */
    private String domainID;


    /**
     * Default constructor
     */
    public PreviewContextPOAlternateKey()
    {
        super();
    }


    /**
     * Public constructor
     */
    public PreviewContextPOAlternateKey(String id, String domainID)
    {
        // Either field may be null. isNullKey, hashCode and equals each treat a null field as a
        // value of its own.
        this.id = id;
        this.domainID = domainID;
    }


    /**
     * Position = 1
     */
    public String getId()
    {
        return id;
    }


    /**
     * Position = 1
     */
    public void setId(String value)
    {
        this.id = value;
    }


    /**
     * Position = 2
     */
    public String getDomainID()
    {
        return domainID;
    }


    /**
     * Position = 2
     */
    public void setDomainID(String value)
    {
        this.domainID = value;
    }


    /**
     * Checks if the key is null
     */
    public boolean isNullKey()
    {
        // The key counts as null only when both fields are null. A key with just one field set
        // still takes part in equality.
        return id == null &&
               domainID == null;
    }


    /**
     * Calculates the hash code based on the fields marked as KEY
     */
    @Override
    public int hashCode()
    {
        // Starts at zero, so an all-null key hashes to 0, and each non-null field is XORed in. For
        // example, an id and a domainID holding the same string cancel out to 0. Swapping the two
        // values gives the same hash, and equals then tells the keys apart.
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
     * Compares the key with another object
     */
    @Override
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }

        // This runs after the identity check. So a key with both fields null never equals any
        // other object, not even another all-null key.
        if (isNullKey())
        {
            return false;
        }

        if (anObject != null && anObject instanceof PreviewContextPOAlternateKey)
        {
            PreviewContextPOAlternateKey that = (PreviewContextPOAlternateKey)anObject;

            // Each field must match by equals when it is set, or be null on both sides when it is
            // not. A null here against a set value in the other key returns false.
            if (id != null && !id.equals(that.id) )
            {
                    return false;
            }
            else if (id == null && that.id != null)
            {
                    return false;
            }
            if (domainID != null && !domainID.equals(that.domainID) )
            {
                    return false;
            }
            else if (domainID == null && that.domainID != null)
            {
                    return false;
            }

            return true;
        }

        return false;
    }


    /**
     * Returns a string representation of the key
     */
    public String toString()
    {
        // A null field prints as "null". For example, id "home" with no domain ends in "[home,
        // null]".
        StringBuilder buf = new StringBuilder("com.cyrinor.component.preview.orm.internal.context.PreviewContextPOAlternateKey[");

        buf.append(id).append(", ").append(domainID).append("]");

        return buf.toString();
    }

}
