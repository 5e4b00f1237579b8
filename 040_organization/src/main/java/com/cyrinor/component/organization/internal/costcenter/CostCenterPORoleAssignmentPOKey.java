package com.cyrinor.component.organization.internal.costcenter;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

/**
 * The primary key is composed of four strings. hashCode, equals and toString read every field, so
 * all four must be set before the key is used.
 */
public class CostCenterPORoleAssignmentPOKey extends ORMObjectKey {
    private static final long serialVersionUID = 1L;


    private  String userGroupID;
    private  String userGroupDomainID;
    private  String roleID;
    private  String aO_UUID;


    /**
     * Creates a new primary key for the persistent object.
     */
    public CostCenterPORoleAssignmentPOKey() {
    }

    /**
     * Creates a new primary key for the persistent object.
     * 
     * @param userGroupID   user group object id
     * @param userGroupDomainID user group domain id
     * @param roleID the role
     * @param aO_UUID the authorization object (cost center) id
     */
    public CostCenterPORoleAssignmentPOKey(String userGroupID, String userGroupDomainID, String roleID, String aO_UUID) {
        this.userGroupID = userGroupID;
        this.userGroupDomainID = userGroupDomainID;
        this.roleID = roleID;
        this.aO_UUID = aO_UUID;
    }

    /**
     * Gets the user group object id
     * 
     * @return the userGroupID
     */
    public  String getUserGroupID() {
        return userGroupID;
    }

    /**
     * Sets the user group object id
     * 
     * @param value the userGroupID to set
     */
    public  void setUserGroupID( String value) {
        userGroupID = value;
    }

    /**
     * Gets the userGroupDomainID
     * 
     * @return the userGroupDomainID
     */
    public  String getUserGroupDomainID() {
        return userGroupDomainID;
    }

    /**
     * Sets the userGroupDomainID
     * 
     * @param value the userGroupDomainID to set
     */
    public  void setUserGroupDomainID( String value) {
        userGroupDomainID = value;
    }

    /**
     * Gets the roleID
     * 
     * @return the roleID
     */
    public  String getRoleID() {
        return roleID;
    }

    /**
     * Sets the roleID
     * 
     * @param value the roleID to set
     */
    public  void setRoleID( String value) {
        roleID = value;
    }

    /**
     * Gets the authorization object (cost center) id
     * 
     * @return the aO_UUID
     */
    public  String getAO_UUID() {
        return aO_UUID;
    }

    /**
     * Sets the authorization object (cost center) id
     * 
     * @param value the aO_UUID to set
     */
    public  void setAO_UUID( String value) {
        aO_UUID = value;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // XOR makes the hash independent of field order, so keys with the same values in swapped
        // fields hash alike; equals still compares them field by field. A null field throws
        // NullPointerException here.
        hash ^= userGroupID.hashCode();
        hash ^= userGroupDomainID.hashCode();
        hash ^= roleID.hashCode();
        hash ^= aO_UUID.hashCode();
        return hash;
    }

    @Override
    public boolean equals(Object anObject) {
        if ( this == anObject ) {
            return true;
        }
        // instanceof already rejects null, so the explicit null test only makes the intent plain;
        // subclasses are accepted.
        if ( (anObject == null) || ! (anObject instanceof CostCenterPORoleAssignmentPOKey) ) {
            return false;
        }
        CostCenterPORoleAssignmentPOKey that = (CostCenterPORoleAssignmentPOKey)anObject;
        // Fields are compared in order and the first mismatch stops the check; a null field on
        // this side throws NullPointerException.
        if ( !this.userGroupID.equals(that.userGroupID) ) {
            return false;
        }
        if ( !this.userGroupDomainID.equals(that.userGroupDomainID) ) {
            return false;
        }
        if ( !this.roleID.equals(that.roleID) ) {
            return false;
        }
        if ( !this.aO_UUID.equals(that.aO_UUID) ) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Example output: the class name followed by "[g1, d1, r1, c1]"; null fields print as
        // "null".
        StringBuilder buf = new StringBuilder(getClass().getName());
        buf.append("[");
        buf.append(userGroupID);
        buf.append(", ");
        buf.append(userGroupDomainID);
        buf.append(", ");
        buf.append(roleID);
        buf.append(", ");
        buf.append(aO_UUID);
        buf.append("]");
        return buf.toString();
    }
}
