package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * AlternateKey class definition for business object "Rule". 
 * 
 * @see com.cyrinor.component.ruleengine.internal.repository.RulePO
 * 
 * @generated
 */
public class RulePOAlternateKey extends ORMObjectAlternateKey
{
    /** Serial version UID. */
    static final private long serialVersionUID = 1L;

    

    // Constructors

    /**
     * Default constructor. Creates an invalid alternate key.
     */
    public RulePOAlternateKey()
    {
        super();
    }

    /**
     * Creates an alternate key.
     *
     * @param domainID identifier value part
     * @param id identifier value part
     */
    public RulePOAlternateKey(String domainID, String id)
    {
        super();

        this.domainID = domainID;
        this.id = id;
    }

    

    // Alternate key attributes

    /** This member holds the attribute value. */
    private String domainID;

    /**
     * Gets the domainID attribute.
     *
     * @return the domainID string value
     */
    public String getDomainID()
    {
        return (domainID);
    }

    /**
     * Sets the domainID attribute.
     *
     * @param value the new domainID string value
     */
    public void setDomainID(String value)
    {
        domainID = value;
    }

    /** This member holds the attribute value. */
    private String id;

    /**
     * Gets the id attribute.
     *
     * @return the id string value
     */
    public String getId()
    {
        return (id);
    }

    /**
     * Sets the id attribute.
     *
     * @param value the new id string value
     */
    public void setId(String value)
    {
        id = value;
    }


    
    /**
     * Checks if the key is valid. An alternate key is valid only if at least one
     * attribute is initialized.
     *
     * @return <b>true</b> if this is a null key, <b>false</b> otherwise
     */
    public boolean isNullKey()
    {
        return (domainID == null && id == null);
    }

    /**
     * Returns the hash code of this alternate key.
     */
    public int hashCode()
    {
        int hash = 0;

        if (domainID != null)
        {
            hash ^= domainID.hashCode();
        }


        if (id != null)
        {
            hash ^= id.hashCode();
        }

        return (hash);
    }

    /**
     * Compares the specified object with this alternate key for equality.
     */
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return (true);
        }

        if (isNullKey())
        {
            return (false);
        }

        if (anObject != null && anObject instanceof RulePOAlternateKey)
        {
            RulePOAlternateKey that = (RulePOAlternateKey)anObject;

            
            if (domainID != null && !domainID.equals(that.domainID))
            {
                return (false);
            }

            if (domainID == null && that.domainID != null)
            {
                return (false);
            }

            if (id != null && !id.equals(that.id))
            {
                return (false);
            }

            if (id == null && that.id != null)
            {
                return (false);
            }

            return (true);
        }

        return (false);
    }

    /**
     * Returns the string representation of this object.
     */
    public String toString()
    {
        StringBuilder buf = new StringBuilder("com.cyrinor.component.ruleengine.internal.repository.RulePOAlternateKey[");
        buf.append(domainID);
        buf.append(", ");
        buf.append(id);
        buf.append("]");

        return buf.toString();
    }
}
