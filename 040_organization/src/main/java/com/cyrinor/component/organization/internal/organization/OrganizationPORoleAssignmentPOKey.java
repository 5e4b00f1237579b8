package com.cyrinor.component.organization.internal.organization;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

/**
 * The primary key of the persistent class OrganizationPORoleAssignmentPO.<BR>
 * @see          OrganizationPORoleAssignmentPO
 */

public class OrganizationPORoleAssignmentPOKey
    extends ORMObjectKey
{
    /**
     * Fixed serial version so serialized keys stay readable across builds of this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * user group id
     */
    private String userGroupID;

    /**
     * user group domain id
     */
    private String userGroupDomainID;

    /**
     * role id
     */
    private String roleID;

    /**
     * uuid of authorization object
     */
    private String aO_UUID;

    /**
     * Creates a new <tt>OrganizationPORoleAssignmentPOKey</tt> instance.<BR>
     */

    public OrganizationPORoleAssignmentPOKey()
    {
    }

    /**
     * Creates a new OrganizationPORoleAssignmentPOKey instance.
     *
     * @param userGroupID  the value for the attribute userGroupID<BR>
     *                               user group id
     * @param userGroupDomainID  the value for the attribute userGroupDomainID<BR>
     *                               user group domain id
     * @param roleID  the value for the attribute roleID<BR>
     *                               role id
     * @param aO_UUID  the value for the attribute aO_UUID<BR>
     *                            uuid of authorization object
     */
    public OrganizationPORoleAssignmentPOKey(String userGroupID, String userGroupDomainID, String roleID, String aO_UUID)
    {
        // Values are stored as given, with no null check; a null here makes hashCode and equals
        // throw later.
        this.userGroupID = userGroupID;
        this.userGroupDomainID = userGroupDomainID;
        this.roleID = roleID;
        this.aO_UUID = aO_UUID;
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
     * Returns the value of the primary key attribute roleID.
     *
     * @return the value of the primary key attribute roleID
     */
    public String getRoleID()
    {
        return this.roleID;
    }

    /**
     * Sets the value of the primary key attribute roleID.
     *
     * @param value  the value for the primary key attribute roleID
     */
    public void setRoleID(String value)
    {
        this.roleID = value;
    }

    /**
     * Returns the value of the primary key attribute aO_UUID.
     *
     * @return the value of the primary key attribute aO_UUID
     */
    public String getAO_UUID()
    {
        return this.aO_UUID;
    }

    /**
     * Sets the value of the primary key attribute aO_UUID.
     *
     * @param value  the value for the primary key attribute aO_UUID
     */
    public void setAO_UUID(String value)
    {
        this.aO_UUID = value;
    }

    /**
     * Returns a hash code for this OrganizationPORoleAssignmentPOKey.
     * The hash code may be determined by all primary keys who together identify the object.
     *
     * @return a hash code of the attributes which together form the primary key of the persistent class OrganizationPORoleAssignmentPO.
     */
    @Override
    public int hashCode()
    {
        // The four string hashes are combined with XOR, so keys that differ only by swapping equal
        // values between fields hash alike; equals still tells them apart.
        int hash = 0;
        // Throws NullPointerException if any field is null.
        hash ^= this.userGroupID.hashCode();
        hash ^= this.userGroupDomainID.hashCode();
        hash ^= this.roleID.hashCode();
        hash ^= this.aO_UUID.hashCode();
        return hash;
    }

    /**
     * Checks this OrganizationPORoleAssignmentPOKey instance for equality with the given obj.
     * The OrganizationPORoleAssignmentPOKey instances are equal, if and only if their primary key values are equal.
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
        if ( ( anObject != null ) && ( anObject instanceof OrganizationPORoleAssignmentPOKey ) )
        {
            OrganizationPORoleAssignmentPOKey that = (OrganizationPORoleAssignmentPOKey)anObject;

            // Fields are compared in order and the first difference ends the check; a null field
            // on this side throws.
            if ( this.userGroupID.equals(that.userGroupID) == false )
            {
                return false;
            }
            if ( this.userGroupDomainID.equals(that.userGroupDomainID) == false )
            {
                return false;
            }
            if ( this.roleID.equals(that.roleID) == false )
            {
                return false;
            }
            if ( this.aO_UUID.equals(that.aO_UUID) == false )
            {
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * Creates the String representation of this OrganizationPORoleAssignmentPOKey.
     *
     * @return a string representation of this OrganizationPORoleAssignmentPOKey.
     */
    @Override
    public String toString()
    {
        // Gives the class name followed by the four key values in brackets, with null fields
        // printed as "null".
        StringBuilder buf = new StringBuilder(getClass().getName());
        buf.append("[");
        buf.append(this.userGroupID);
        buf.append(", ");
        buf.append(this.userGroupDomainID);
        buf.append(", ");
        buf.append(this.roleID);
        buf.append(", ");
        buf.append(this.aO_UUID);
        buf.append("]");
        return buf.toString();
    }
}
