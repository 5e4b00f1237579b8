package com.cyrinor.component.organization.internal.department;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

/**
 *  primary key class used to retrieve objects of type {@link DepartmentPORoleAssignmentPO}
 */
public class  DepartmentPORoleAssignmentPOKey extends ORMObjectKey {

    /**
     * The no-argument constructor leaves every field null until the ORM fills it in.
     */
    private static final long serialVersionUID = 1L;

// OCAPIGenerator:START(DepartmentPORoleAssignmentPOKey)
// *** Do not change the method content ***
    /** persistent attribute userGroupID of DepartmentPORoleAssignmentPO class */
    private String userGroupID;

    /** persistent attribute userGroupDomainID of DepartmentPORoleAssignmentPO class */
    private String userGroupDomainID;

    /** persistent attribute roleID of DepartmentPORoleAssignmentPO class */
    private String roleID;

    /** persistent attribute aO_UUID of DepartmentPORoleAssignmentPO class */
    private String aO_UUID;



    /**
     * constructor used by the ORM to initialize the primary key fields
     */
    public DepartmentPORoleAssignmentPOKey() {
    }

    /**
     * constructor used to initialize the primary key fields
     *
     * @param aUserGroupID
     * @param aUserGroupDomainID
     * @param aRoleID
     * @param aAO_UUID
     */
    public DepartmentPORoleAssignmentPOKey(String aUserGroupID, String aUserGroupDomainID, String aRoleID, String aAO_UUID) {
        // Null is not rejected here, but hashCode, equals and toString expect all four fields to
        // be set.
        this.userGroupID = aUserGroupID;
        this.userGroupDomainID = aUserGroupDomainID;
        this.roleID = aRoleID;
        this.aO_UUID = aAO_UUID;
    }

    /**
    * This is the getter-method for the persistent field "userGroupID".
    *
    * @return returns the "userGroupID"
    */
    public String getUserGroupID() {
        return this.userGroupID;
    }

    /**
     * This is the setter-method for the persistent field "userGroupID".
     *
     * @param aValue sets the "key.userGroupID"
     */
    public void setUserGroupID(String aValue) {
        this.userGroupID = aValue;
    }

    /**
     * This is the getter-method for the persistent field "userGroupDomainID".
     *
     * @return returns the "userGroupDomainID"
     */
    public String getUserGroupDomainID() {
        return this.userGroupDomainID;
    }

    /**
     * This is the setter-method for the persistent field "userGroupDomainID".
     *
     * @param aValue sets the "key.userGroupDomainID"
     */
    public void setUserGroupDomainID(String aValue) {
        this.userGroupDomainID = aValue;
    }

    /**
     * This is the getter-method for the persistent field "roleID".
     *
     * @return returns the "roleID"
     */
    public String getRoleID() {
        return this.roleID;
    }

    /**
     * This is the setter-method for the persistent field "roleID".
     *
     * @param aValue sets the "key.roleID"
     */
    public void setRoleID(String aValue) {
        this.roleID = aValue;
    }

    /**
     * This is the getter-method for the persistent association field "authorizationObject".
     *
     * @return returns the "aO_UUID"
     */
    public String getAO_UUID() {
        return this.aO_UUID;
    }

    /**
     * This is the setter-method for the persistent association field "authorizationObject".
     *
     * @param aValue sets the "key.aO_UUID"
     */
    public void setAO_UUID(String aValue) {
        this.aO_UUID = aValue;
    }




    /**
     * Method used to get the hash code of this object.
     *
     * @return returns the hash code according to the primary key fields.
     */
    @Override
    public int hashCode() {
        // The four field hashes are XORed together, so swapping two equal field values gives the
        // same hash, which is still valid with equals.
        int result = 0;
        // This throws NullPointerException if any field is null.
        result ^= this.userGroupID.hashCode();
        result ^= this.userGroupDomainID.hashCode();
        result ^= this.roleID.hashCode();
        result ^= this.aO_UUID.hashCode();
        return result;
    }

    /**
     * Method used to check the equality to the given object.
     *
     * @param anObject the object which must be checked for equality
     * @return returns true if the given object is equal to this object
     */
    public boolean equals(Object anObject) {
        if (this == anObject) {
            return true;
        }
        // instanceof also admits subclasses, so any subclass with equal fields compares as equal.
        if (anObject != null && anObject instanceof DepartmentPORoleAssignmentPOKey) {
            DepartmentPORoleAssignmentPOKey anotherObject = (DepartmentPORoleAssignmentPOKey) anObject;
            // The fields are compared in declaration order and the first mismatch returns false.
            if (!this.userGroupID.equals(anotherObject.userGroupID)) {
                return false;
            }
            if (!this.userGroupDomainID.equals(anotherObject.userGroupDomainID)) {
                return false;
            }
            if (!this.roleID.equals(anotherObject.roleID)) {
                return false;
            }
            if (!this.aO_UUID.equals(anotherObject.aO_UUID)) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Method used to get a description of this object
     *
     * @return returns this primary key object as a string.
     */
    public String toString() {
        // Example output: the class name, then [group, domain, role, uuid] in the order of the key
        // fields.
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

// OCAPIGenerator:END
}
