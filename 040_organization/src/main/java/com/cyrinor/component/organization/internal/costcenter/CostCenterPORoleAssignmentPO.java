package com.cyrinor.component.organization.internal.costcenter;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.security.RoleAssignment;
import com.cyrinor.beehive.core.capi.security.RoleMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import java.util.Date;

/**
 * Persistence object for role assignments related to a cost center.
 */
public class CostCenterPORoleAssignmentPO extends ORMObject implements RoleAssignment {


    /**
     * The attribute description that represents the userGroupID attribute
     */
    static public AttributeDescription userGroupIDAttribute = null;
    /**
     * The attribute description that represents the authorization object's UserGroup Domain UUID attribute
     */
    static public AttributeDescription userGroupDomainIDAttribute = null;
    /**
     * The attribute description that represents the role's UUID attribute
     */
    static public AttributeDescription roleIDAttribute = null;
    /**
     * The attribute description that represents the authorization object's UUID attribute
     */
    static public AttributeDescription aO_UUIDAttribute = null;
    /**
     * The attribute description that represents the lastModified attribute
     */
    static public AttributeDescription lastModifiedAttribute = null;
    /**
     * The attribute description that represents the oca attribute
     */
    static public AttributeDescription ocaAttribute = null;
    /**
     * The relation description that represents the authorizationObject relation
     */
    static public RelationDescription authorizationObjectRelation = null;



    /**
     * Creates a new persistent object instance.
     */
    public CostCenterPORoleAssignmentPO (ORMObjectFactory factory, CostCenterPORoleAssignmentPOKey key) {
        // The key holds the four identifying strings; the factory builds it from the user group,
        // its domain, the role and the cost center UUID.
        super(factory, key);
    }

    public String getFactoryName() {
        // Returns the runtime class name, which matches the factory's FACTORY_NAME, so subclasses
        // would report their own name instead.
        return getClass().getName();
    }

    public void load() {
        // Loading is delegated to refresh, so state is reread through the ORM layer rather than
        // kept from an earlier read.
        this.refresh();
    }

    /**
     * Left empty, so the change callbacks in the setters below trigger no extra bookkeeping for
     * this class.
     */
    public void onChange() {
    }

    /**
     * Gets the assigned role
     */
    public Role getRole() {
        // The role is resolved through the manager on each call and is not held by this object; an
        // unset role ID is passed on as an empty string.
        RoleMgr roleMgr = (RoleMgr) NamingMgr.getInstance().lookupManager("RoleMgr");
        return roleMgr.getRole(getRoleID());
    }

    /**
     * Gets the related user group
     */
    public UserGroup getUserGroup() {
        UserGroupMgr userGroupMgr = (UserGroupMgr)NamingMgr.getInstance().lookupManager("UserGroupMgr");
        // Both the group ID and its domain ID are needed to resolve the group; either one may be
        // an empty string if unset.
        return userGroupMgr.getUserGroup(getUserGroupID(), getUserGroupDomainID());
    }

    /**
     * Gets the domain of the related user group
     */
    public Domain getUserGroupDomain() {
        DomainMgr dmanager = (DomainMgr)NamingMgr.getInstance().lookupManager("DomainMgr");
        // Resolved by UUID on each call; an unset domain ID reaches the manager as an empty
        // string.
        return dmanager.getDomainByUUID(getUserGroupDomainID());
    }

    /**
     * Gets the object ID of the related user group
     */
    public  String getUserGroupID() {
        String aValue = (String) getAttributeValue(userGroupIDAttribute);
        // A null attribute is reported as an empty string, so callers cannot tell an unset value
        // from an empty one here.
        return aValue != null ? aValue : "";
    }

    /**
     * Gets the domain ID of the related user group
     */
    public  String getUserGroupDomainID() {
        String aValue = (String) getAttributeValue(userGroupDomainIDAttribute);
        return aValue != null ? aValue : "";
    }

    /**
     * Gets the object ID of the assigned role
     */
    public  String getRoleID() {
        String aValue = (String) getAttributeValue(roleIDAttribute);
        return aValue != null ? aValue : "";
    }

    /**
     * Gets The object ID of the authorization object (cost center)
     */
    public  String getAO_UUID() {
        String aValue = (String) getAttributeValue(aO_UUIDAttribute);
        return aValue != null ? aValue : "";
    }

       /**
     * Gets The last modification date of the persistent object
     */
    public  Date getLastModified() {
        Date aValue = (Date) getAttributeValue(lastModifiedAttribute);
        return aValue;
    }

    /**
     * Sets The last modification date of the persistent object
     */
    public  void setLastModified( Date aValue) {
        // onChange runs only when setAttributeValue reports that the stored value was changed.
        if ( setAttributeValue(lastModifiedAttribute,  aValue) ) {
            onChange();
        }
    }

    /**
     * Gets if property is null.
     */
    public boolean getLastModifiedNull() {
        return getAttributeValue(lastModifiedAttribute) == null;
    }

    /**
     * Sets the property to null; the flag is ignored.
     */
    public void setLastModifiedNull( boolean aFlag) {
        // The flag argument is never read; any call clears the value.
        if ( setAttributeValue(lastModifiedAttribute, null) ) {
            onChange();
        }
    }

    /**
     * Gets the optimistic locking counter
     */
    public  int getOca() {
        Integer aValue = (Integer) getAttributeValue(ocaAttribute);
        // A null counter is reported as 0.
        return aValue != null ? aValue.intValue() : 0;
    }

    /**
     * Has no effect; the optimistic locking counter is not set here.
     */
    public  void setOca( int aValue) {
    }

    /**
     * Gets if property is null.
     */
    public boolean getOcaNull() {
        return getAttributeValue(ocaAttribute) == null;
    }

    /**
     * Has no effect.
     */
    public void setOcaNull( boolean aFlag) {
    }
        /**
     * Gets The associated authorization object (cost center)
     */
    public CostCenterPO getAuthorizationObject() {
        // The cost center comes from the relation that create sets, not from a lookup by aO_UUID.
        return (CostCenterPO) getRelatedObject(authorizationObjectRelation);
    }

}
