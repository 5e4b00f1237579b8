package com.cyrinor.component.marketing.internal.promotion.restriction;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
    AlternateKey class for persistent object class RestrictionDescriptorAssignmentPO
 */
public class RestrictionDescriptorAssignmentPOAlternateKey extends ORMObjectAlternateKey
{
    private static final long serialVersionUID = 1L;

    /** The attribute descriptorID */
    private String descriptorID;

    /** The attribute domainID */
    private String domainID;
    
    /* Default constructor */
    public RestrictionDescriptorAssignmentPOAlternateKey()
    {
    }

    /**
     * Constructor of class RestrictionDescriptorAssignmentPOAlternateKey
     *
     * @param descriptorID descriptorID
     * @param domainID domainID
     */
    public RestrictionDescriptorAssignmentPOAlternateKey(String descriptorID, String domainID)
    {
        this.descriptorID = descriptorID;
        this.domainID = domainID;
    }


    /**
     * This method gets the value of the 'descriptorID' attribute.
     *
     * @return descriptorID
     */
    public String getDescriptorID()
    {
        return descriptorID;
    }


    /**
     * This method sets the value of the 'descriptorID' attribute.
     *
     * @param value String
     */
    public void setDescriptorID(String value)
    {
        this.descriptorID = value;
    }


    /**
     * This method gets the value of the 'domainID' attribute.
     *
     * @return domainID
     */
    public String getDomainID()
    {
        return domainID;
    }


    /**
     * This method sets the value of the 'domainID' attribute.
     *
     * @param value String
     */
    public void setDomainID(String value)
    {
        this.domainID = value;
    }

    
    public boolean isNullKey()
    {
        // A key with both parts null is a null key and is never equal to any other instance.
        return (this.descriptorID == null && this.domainID == null);
    }    

    /**
     * Calculates the hash code of the AlternateKey
     * @return hash code
     */
    @Override
public int hashCode()
    {
        // The XOR of both hashes is symmetric, so swapped values collide, and a key whose two
        // parts are equal hashes to 0; equals still tells such keys apart.
        int hash = 0;
        if (descriptorID != null) hash ^= descriptorID.hashCode();
        if (domainID != null) hash ^= domainID.hashCode();
        return hash;
    }

    
    /**
     * Compares this AlternateKey with the specified key for equality.
     * @return  true if the given Key is equal to this AlternateKey else false
     */
    public boolean equals(Object anObject)
    {
        // default behavior
        if (this == anObject)
        {
            return true;
        }
        else if (isNullKey())
        {
            // every null key is unique, so no equal instance can exist
            return false;
        }
        else if (anObject != null && anObject instanceof RestrictionDescriptorAssignmentPOAlternateKey)
        {
            RestrictionDescriptorAssignmentPOAlternateKey that = (RestrictionDescriptorAssignmentPOAlternateKey)anObject;
            // compare instance variables for value equality
            if (descriptorID != null && !descriptorID.equals(that.descriptorID)) return false;
            else if (descriptorID == null && that.descriptorID != null) return false;
            if (domainID != null && !domainID.equals(that.domainID)) return false;
            else if (domainID == null && that.domainID != null) return false;
            return true;
        }
        return false;
    }

    /**
     * Returns a string representation of the AlternateKey
     *
     * @return a String containing this object's state
     */
    public String toString() 
    {
        StringBuilder buf = new StringBuilder("com.cyrinor.component.marketing.internal.promotion.restriction.RestrictionDescriptorAssignmentPOAlternateKey");
        buf.append("[");
        buf.append(descriptorID);
        buf.append(", ");
        buf.append(domainID);
        buf.append("]");
        return buf.toString();
    }

}
