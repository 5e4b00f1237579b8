package com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * Alternate key of the assignment made of domain ID and entry point ID. Two keys with both parts
 * null never compare equal to each other, only to themselves.
 */
public class PageletEntryPointParentAssignmentPOAlternateKey extends ORMObjectAlternateKey
{
    private static final long serialVersionUID = 1L;

    private String domainID;
    private String entryPointID;

    /**
     * Default constructor of the alternate key class.
     */
    public PageletEntryPointParentAssignmentPOAlternateKey()
    {
    }

    /**
     * Constructor for alternate key class being generated from a set of key values.
     * 
     * @param domainID The value of the domainID component.
     * @param entryPointID The value of the entryPointID component.
     */
    public PageletEntryPointParentAssignmentPOAlternateKey(String domainID, String entryPointID)
    {
        this.domainID = domainID;
        this.entryPointID = entryPointID;
    }

    /**
     * Getter for the alternate key component domainID.
     * 
     * @return The value of the key component domainID.
     */
    public String getDomainID()
    {
        return domainID;
    }

    /**
     * Setter for the alternate key component domainID.
     * 
     * @param value The value for the key component domainID.
     */
    public void setDomainID(String value)
    {
        domainID = value;
    }

    /**
     * Getter for the alternate key component entryPointID.
     * 
     * @return The value of the key component entryPointID.
     */
    public String getEntryPointID()
    {
        return entryPointID;
    }

    /**
     * Setter for the alternate key component entryPointID.
     * 
     * @param value The value for the key component entryPointID.
     */
    public void setEntryPointID(String value)
    {
        entryPointID = value;
    }

    /**
     * Determine if this alternate key is a null key (all component values set to null).
     * 
     * @return <code>true</code> if this object is a null key.
     */
    public boolean isNullKey()
    {
        return (domainID == null) && (entryPointID == null);
    }

    /**
     * Platform specific hash code method.
     * 
     * @return The hash code of the current object.
     */
    @Override
    public int hashCode()
    {
        // XOR of the two parts' hashes. Swapping the domainID and entryPointID values gives the
        // same hash, but equals still tells the keys apart.
        int hash = 0;

        if (domainID != null)
        {
            hash ^= domainID.hashCode();
        }

        if (entryPointID != null)
        {
            hash ^= entryPointID.hashCode();
        }

        return hash;
    }

    /**
     * Platform specific equals method.
     * 
     * @param anObject The object for equals comparison.
     * @return <code>true</code> if this object and the passed object are the same.
     */
    @Override
    public boolean equals(Object anObject)
    {
        if (this == anObject)
        {
            return true;
        }

        // A null key is equal only to the same instance, so null keys never collapse together in
        // hashed collections.
        if (isNullKey())
        {
            return false;
        }

        if (anObject != null && anObject instanceof PageletEntryPointParentAssignmentPOAlternateKey)
        {
            PageletEntryPointParentAssignmentPOAlternateKey that = (PageletEntryPointParentAssignmentPOAlternateKey) anObject;

            // Each part must be either equal or null on both sides. A null part on one side only
            // makes the keys unequal.
            if (domainID != null && !domainID.equals(that.domainID))
            {
                return false;
            }

            if ((domainID == null) && !(that.domainID == null))
            {
                return false;
            }

            if (entryPointID != null && !entryPointID.equals(that.entryPointID))
            {
                return false;
            }

            if ((entryPointID == null) && !(that.entryPointID == null))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Returns a string representation of the current object.
     * 
     * @return The string representation of current object.
     */
    @Override
    public String toString()
    {
        StringBuilder buf = new StringBuilder(
                        "com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletEntryPointParentAssignmentPOAlternateKey[");

        buf.append(domainID);
        buf.append(", ");
        buf.append(entryPointID);
        buf.append("]");

        return buf.toString();
    }

}
