package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.orm.capi.common.ORMObjectAlternateKey;

/**
 * Class PageletUserGroupAssignmentPOAlternateKey.  Alternate Key class
 * for the PageletUserGroupAssignmentPO object, which is presented
 * by it. Each homogeneous row from the underlying persistence resource is represented
 * as individual object in PageletUserGroupAssignmentPO.
 * 
 */
public class PageletUserGroupAssignmentPOAlternateKey extends ORMObjectAlternateKey
{

    /**
     * Variables for serialization
     *
     */
    private static final long serialVersionUID = 1L;

    private String pageletUUID;
    private String userGroupID;
    private String domainID;

    /**
     * Creates an empty unique Identifier.
     */
    public PageletUserGroupAssignmentPOAlternateKey()
    {
        super();
    }

    /**
     * Creates a new unique identifier containing the passed information.
     * 
     * @param domainID
     *            Unique identification for the Domain.
     * @param pageletUUID
     *            Unique Identification Number for the Pagelet.
     * @param userGroupID
     *            ID for the User Group.
     */
    public PageletUserGroupAssignmentPOAlternateKey(String pageletUUID, String userGroupID, String domainID)
    {
        this.pageletUUID = pageletUUID;
        this.userGroupID = userGroupID;
        this.domainID = domainID;
    }

    /**
     * Getter function of attribute PageletUUID.
     * 
     * @return Value of the PageletUUID part of the alternate key.
     */
    public String getPageletUUID()
    {
        return this.pageletUUID;
    }

    /**
     * Setter function of attribute PageletUUID value for the alternate key.
     * 
     * @param value
     *            Part of the Alternate key to be set.
     */
    public void setPageletUUID(String value)
    {
        this.pageletUUID = value;
    }

    /**
     * Getter function of attribute UserGroupID.
     * 
     * @return Value of the UserGroupID part of the alternate key.
     */
    public String getUserGroupID()
    {
        return this.userGroupID;
    }

    /**
     * Setter function of attribute UserGroupID value for the alternate key.
     * 
     * @param value
     *            Part of the Alternate key to be set.
     */
    public void setUserGroupID(String value)
    {
        this.userGroupID = value;
    }

    /**
     * Getter function of attribute DomainID.
     * 
     * @return Value of the DomainID part of the alternate key.
     */
    public String getDomainID()
    {
        return this.domainID;
    }

    /**
     * Setter function of attribute DomainID value for the alternate key.
     * 
     * @param value
     *            Part of the Alternate key to be set.
     */
    public void setDomainID(String value)
    {
        this.domainID = value;
    }

    /**
     * returns, whether the alternate key contains only NULL elements.
     * 
     * @return the null key indicator
     */
    public boolean isNullKey()
    {
        return (this.pageletUUID == null) && (this.userGroupID == null) && (this.domainID == null);
    }

    /**
     * Calculates the hash code of the AlternateKey as a combination of the
     * hash codes of its attributes.
     * 
     * @return Integer representing the hash value for the AlternateKey.
     */
    @Override
    public int hashCode()
    {
        // XOR combines the parts, so keys with the same values in swapped fields share a hash, and
        // two equal non-null parts cancel to zero; equals still tells them apart.
        int hash = 0;
        if(this.pageletUUID != null)
        {
            hash ^= this.pageletUUID.hashCode();
        }
        if(this.userGroupID != null)
        {
            hash ^= this.userGroupID.hashCode();
        }
        if(this.domainID != null)
        {
            hash ^= this.domainID.hashCode();
        }
        return hash;
    }

    /**
     * Compares two AlternateKey objects for equality. Null values are regarded as
     * equal.
     * 
     * @param anObject
     *            Object to compare for equality.
     * 
     * @return boolean indicating whether objects are equal.
     */
    @Override
    public boolean equals(Object anObject)
    {
        if(this == anObject)
        {
            return true;
        }
        // A key with all parts null is never equal to another key, not even to another all-null
        // key, though it is equal to itself.
        if(isNullKey())
        {
            return false;
        }

        if((anObject == null) || !(anObject instanceof PageletUserGroupAssignmentPOAlternateKey))
        {
            return false;
        }
        final PageletUserGroupAssignmentPOAlternateKey that = (PageletUserGroupAssignmentPOAlternateKey)anObject;
        // Each part must match exactly, where two nulls count as a match; for example (a, null, d)
        // equals (a, null, d) but not (a, g, d).
        if((this.pageletUUID != null) && !this.pageletUUID.equals(that.pageletUUID))
        {
            return false;
        }
        else if((this.pageletUUID == null) && (that.pageletUUID != null))
        {
            return false;
        }

        if((this.userGroupID != null) && !this.userGroupID.equals(that.userGroupID))
        {
            return false;
        }
        else if((this.userGroupID == null) && (that.userGroupID != null))
        {
            return false;
        }

        if((this.domainID != null) && !this.domainID.equals(that.domainID))
        {
            return false;
        }
        else if((this.domainID == null) && (that.domainID != null))
        {
            return false;
        }

        return true;
    }

    /**
     * Allows to convert the AlternateKey to a String value.
     * 
     * @return String representation of the unique identifier.
     */
    @Override
    public String toString()
    {
        // Null parts print as "null".
        final StringBuilder buf = new StringBuilder("com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPOAlternateKey[");
        buf.append(this.pageletUUID);
        buf.append(", ");
        buf.append(this.userGroupID);
        buf.append(", ");
        buf.append(this.domainID);
        buf.append("]");
        return buf.toString();
    }
}
