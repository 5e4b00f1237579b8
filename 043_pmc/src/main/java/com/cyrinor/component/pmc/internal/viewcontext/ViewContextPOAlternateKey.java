package com.cyrinor.component.pmc.internal.viewcontext;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * ORM object alternate key class.
 */
@SuppressWarnings("all")
public class ViewContextPOAlternateKey extends ORMObjectAlternateKey
{
    /**
     * Identifies a view context by resource set id, id and domain id, the triple used by
     * getViewContextByID with a resource set.
     */
    private static final long serialVersionUID = 1L;

    private String resourceSetId;

    private String id;

    private String domainID;

    /**
     * Constructs an object of type <code>ViewContextPOAlternateKey</code> with
     * unspecified key attributes.
     */
    public ViewContextPOAlternateKey()
    {
        super();
    }

    /**
     * Constructs an object of type <code>ViewContextPOAlternateKey</code> with
     * given key attributes.
     * 
     * @param rSetID resource set id.
     * 
     * @param objectID object id.
     * 
     * @param domainID domain id.
     */
    public ViewContextPOAlternateKey(String rSetID, String objectID, String domainID)
    {
        super();
        this.resourceSetId = rSetID;
        this.id = objectID;
        this.domainID = domainID;
    }

    /**
     * Returns the value of the key attribute resourceSetId.
     * 
     * @return The value of the attribute resourceSetId.
     */
    public String getResourceSetId()
    {
        return this.resourceSetId;
    }

    /**
     * Sets the value of the key attribute resourceSetId.
     * 
     * @param value The new value of the attribute resourceSetId.
     */
    public void setResourceSetId(String value)
    {
        this.resourceSetId = value;
    }
 
    /**
     * Returns the value of the key attribute id.
     * 
     * @return The value of the attribute id.
     */
    public String getId()
    {
        return this.id;
    }

    /**
     * Sets the value of the key attribute id.
     * 
     * @param value The new value of the attribute id.
     */
    public void setId(String value)
    {
        this.id = value;
    }
 
    /**
     * Returns the value of the key attribute domainID.
     * 
     * @return The value of the attribute domainID.
     */
    public String getDomainID()
    {
        return this.domainID;
    }

    /**
     * Sets the value of the key attribute domainID.
     * 
     * @param value The new value of the attribute domainID.
     */
    public void setDomainID(String value)
    {
        this.domainID = value;
    }

    /**
     * Returns <code>true</code> if this key is a null key.
     * 
     * @return <code>true</code> if this object is a null key.
     */
    public boolean isNullKey()
    {
        // Only a key with all three parts null counts as a null key; a partly filled key does not.
        return resourceSetId == null
        	&& id == null
        	&& domainID == null;
    }

    /**
     * Generates a hash code to support hash maps and others.
     * 
     * @return The computed hash code.
     */
    @Override
    public int hashCode()
    {
        // XOR of the non-null parts; equal values in two parts cancel, so ("a","a","b") hashes the
        // same as (null,null,"b").
        int hash = 0;

        if (resourceSetId != null)
        {
            hash ^= this.resourceSetId.hashCode();
        }

        if (id != null)
        {
            hash ^= this.id.hashCode();
        }

        if (domainID != null)
        {
            hash ^= this.domainID.hashCode();
        }

        return hash;
    }

    /**
     * Returns <code>true</code> if the parameter <code>anObject</code> is
     * equal to this object, i.e. both objects are instances of the same
     * class and contain the same key values.
     * 
     * @param anObject The reference object with which to compare.
     * @return <code>true</code> if this object is equal to <code>anObject</code>;
     */
    @Override
    public boolean equals(Object anObject)
    {
        // A null key equals only itself, so two separate all-null keys are never equal even though
        // their hash codes match.
        if (this == anObject)
        {
            return true;
        }
        else if (this.isNullKey())
        {
            return false;
        }
        else if ((anObject == null) || !(anObject instanceof ViewContextPOAlternateKey))
        {
            return false;
        }
        else
        {
            // Each part must be equal or null on both sides; a null part never matches a set part.
            ViewContextPOAlternateKey that = (ViewContextPOAlternateKey)anObject;

            if (this.resourceSetId != null)
            {
                if (!this.resourceSetId.equals(that.resourceSetId))
                {
                    return false;
                }
            }
            else if (that.resourceSetId != null)
            {
                return false; // both must be null here
            }

            if (this.id != null)
            {
                if (!this.id.equals(that.id))
                {
                    return false;
                }
            }
            else if (that.id != null)
            {
                return false; // both must be null here
            }

            if (this.domainID != null)
            {
                if (!this.domainID.equals(that.domainID))
                {
                    return false;
                }
            }
            else if (that.domainID != null)
            {
                return false; // both must be null here
            }

            return true;
        }
    }

    /**
     * Returns a string representation of this key.
     * 
     * @return The computed string representation.
     */
    @Override
    public String toString()
    {
        StringBuilder buf = new StringBuilder("com.cyrinor.component.pmc.internal.viewcontext.ViewContextPOAlternateKey[");
        buf.append(this.resourceSetId);
        buf.append(", ");
        buf.append(this.id);
        buf.append(", ");
        buf.append(this.domainID);
        buf.append("]");

        return  buf.toString();
    }
}
