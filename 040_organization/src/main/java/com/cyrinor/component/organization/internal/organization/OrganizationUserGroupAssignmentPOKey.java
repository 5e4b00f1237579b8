package com.cyrinor.component.organization.internal.organization;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

/**
 * The primary key of the persistent class OrganizationUserGroupAssignmentPO.<BR>
 * @see          OrganizationUserGroupAssignmentPO
 */

public class OrganizationUserGroupAssignmentPOKey
    extends ORMObjectKey
{
    /**
     * Fixed serial version so serialized keys stay readable across builds of this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Unique ID of the user group.
     */
    private String userGroupID;

    /**
     * Unique ID of the domain of the user group.
     */
    private String userGroupDomainID;

    /**
     * Unique ID of a persistent object.
     */
    private String objectUUID;

    /**
     * Creates a new <tt>OrganizationUserGroupAssignmentPOKey</tt> instance.<BR>
     */

    public OrganizationUserGroupAssignmentPOKey()
    {
    }

    /**
     * Creates a new OrganizationUserGroupAssignmentPOKey instance.
     *
     * @param userGroupID  the value for the attribute userGroupID<BR>
     *                               Unique ID of the user group.
     * @param userGroupDomainID  the value for the attribute userGroupDomainID<BR>
     *                               Unique ID of the domain of the user group.
     * @param objectUUID  the value for the attribute objectUUID<BR>
     *                            Unique ID of a persistent object.
     */
    public OrganizationUserGroupAssignmentPOKey(String userGroupID, String userGroupDomainID, String objectUUID)
    {
        // Values are stored as given, with no null check; a null here makes hashCode and equals
        // throw later.
        this.userGroupID = userGroupID;
        this.userGroupDomainID = userGroupDomainID;
        this.objectUUID = objectUUID;
    }

    /**
     * Returns the value of the primary key attribute userGroupID.
     *
     * @return the value of the primary key attribute userGroupID
     */
    public String getUserGroupID()
    {
        return this.userGroupID;
    }

    /**
     * Sets the value of the primary key attribute userGroupID.
     *
     * @param value  the value for the primary key attribute userGroupID
     */
    public void setUserGroupID(String value)
    {
        this.userGroupID = value;
    }

    /**
     * Returns the value of the primary key attribute userGroupDomainID.
     *
     * @return the value of the primary key attribute userGroupDomainID
     */
    public String getUserGroupDomainID()
    {
        return this.userGroupDomainID;
    }

    /**
     * Sets the value of the primary key attribute userGroupDomainID.
     *
     * @param value  the value for the primary key attribute userGroupDomainID
     */
    public void setUserGroupDomainID(String value)
    {
        this.userGroupDomainID = value;
    }

    /**
     * Returns the value of the primary key attribute objectUUID.
     *
     * @return the value of the primary key attribute objectUUID
     */
    public String getObjectUUID()
    {
        return this.objectUUID;
    }

    /**
     * Sets the value of the primary key attribute objectUUID.
     *
     * @param value  the value for the primary key attribute objectUUID
     */
    public void setObjectUUID(String value)
    {
        this.objectUUID = value;
    }

    /**
     * Returns a hash code for this OrganizationUserGroupAssignmentPOKey.
     * The hash code may be determined by all primary keys who together identify the object.
     *
     * @return a hash code of the attributes which together form the primary key of the persistent class OrganizationUserGroupAssignmentPO.
     */
    @Override
    public int hashCode()
    {
        // The three string hashes are combined with XOR, so swapping equal values between fields
        // gives the same hash; equals still tells such keys apart.
        int hash = 0;
        // Throws NullPointerException if any field is null, including on a key made by the
        // no-argument constructor and not filled in.
        hash ^= this.userGroupID.hashCode();
        hash ^= this.userGroupDomainID.hashCode();
        hash ^= this.objectUUID.hashCode();
        return hash;
    }

    /**
     * Checks this OrganizationUserGroupAssignmentPOKey instance for equality with the given obj.
     * The OrganizationUserGroupAssignmentPOKey instances are equal, if and only if their primary key values are equal.
     *
     * @param anObject  the instance to compare with this instance
     *
     * @return true, if the given instance is equal to this instance, false otherwise
     */
    @Override
    public boolean equals(Object anObject)
    {
        if ( this == anObject )
        {
            return true;
        }
        // The instanceof test already excludes null; a subclass instance can compare equal to this
        // key.
        if ( ( anObject != null ) && ( anObject instanceof OrganizationUserGroupAssignmentPOKey ) )
        {
            OrganizationUserGroupAssignmentPOKey that = (OrganizationUserGroupAssignmentPOKey)anObject;

            // The first differing field ends the check; a null field on this side throws.
            if ( this.userGroupID.equals(that.userGroupID) == false )
            {
                return false;
            }
            if ( this.userGroupDomainID.equals(that.userGroupDomainID) == false )
            {
                return false;
            }
            if ( this.objectUUID.equals(that.objectUUID) == false )
            {
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * Creates the String representation of this OrganizationUserGroupAssignmentPOKey.
     *
     * @return a string representation of this OrganizationUserGroupAssignmentPOKey.
     */
    @Override
    public String toString()
    {
        // Gives the class name followed by the three key values in brackets, with null fields
        // printed as "null".
        StringBuilder buf = new StringBuilder(getClass().getName());
        buf.append("[");
        buf.append(this.userGroupID);
        buf.append(", ");
        buf.append(this.userGroupDomainID);
        buf.append(", ");
        buf.append(this.objectUUID);
        buf.append("]");
        return buf.toString();
    }
}
