package com.cyrinor.component.organization.internal.department;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.security.RoleAssignment;
import com.cyrinor.beehive.core.capi.security.RoleMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 *  OCAPIGenerator class for role assignments of departments
 */
public class DepartmentPORoleAssignmentPO extends ORMObject implements RoleAssignment {

    // OCAPIGenerator:START(DepartmentPORoleAssignmentPO_PATTR)
    // *** Do not change the member content ***

    /** Attribute description */
    public static AttributeDescription userGroupIDAttribute = null;
    /** Attribute description */
    public static AttributeDescription userGroupDomainIDAttribute = null;
    /** Attribute description */
    public static AttributeDescription roleIDAttribute = null;
    /** Attribute description */
    public static AttributeDescription aO_UUIDAttribute = null;
    /** Attribute description */
    public static AttributeDescription lastModifiedAttribute = null;


    /** Attribute description */
    public static AttributeDescription ocaAttribute = null;


    /** Relation description */
    public static RelationDescription authorizationObjectRelation = null;

    // OCAPIGenerator:END



    /**
     * Constructor of DepartmentPORoleAssignmentPO
     *
     * @param aFactory  engine internal factory
     * @param aKey      persistence key
     *
     */
    public DepartmentPORoleAssignmentPO(ORMObjectFactory aFactory, DepartmentPORoleAssignmentPOKey aKey) {
        // The key carries the four primary key fields; the attribute descriptions used by the
        // getters are static and are filled in by the factory constructor, so no getter works
        // before that factory exists.
        super(aFactory, aKey);
    }

    /**
     * Retrieves the factory name.
     * @return the name of the factory
     */
    public String getFactoryName() {
        // The factory name is the class name, which matches FACTORY_NAME in the factory.
        return getClass().getName();
    }

    /**
     * Reloads the state of this object.
     */
    public void load() {
        refresh();
    }

    /**
     * When ever the state of the persistence object is going to be changed this method
     * will be called. You can override this method to implement your onChange-logic.
     */
    public void onChange() {
    }

    // OCAPIGenerator:START(DepartmentPORoleAssignmentPO_METHODS)
    // *** Do not change the method content ***


    /**
     * @inheritDoc
     */
    @Override
    public Role getRole() {
        RoleMgr roleManager = (RoleMgr) NamingMgr.getInstance().lookupManager(RoleMgr.class.getSimpleName());
        // An empty role ID is passed through unchanged, because getRoleID never returns null.
        return roleManager.getRole(this.getRoleID());
    }


    /**
     * Returns the related UserGroup object
     *
     * @return UserGroup
     */
    public com.cyrinor.beehive.core.capi.user.UserGroup getUserGroup() {
        com.cyrinor.beehive.core.capi.user.UserGroupMgr userGroupManager = (com.cyrinor.beehive.core.capi.user.UserGroupMgr) NamingMgr
                        .getInstance().lookupManager(com.cyrinor.beehive.core.capi.user.UserGroupMgr.class.getSimpleName());
        // The user group is found by both its ID and its domain ID, so a group with the same ID in
        // another domain is a different group.
        return userGroupManager.getUserGroup(this.getUserGroupID(), this.getUserGroupDomainID());
    }

    /**
     * Returns the related Domain object
     *
     * @return Domain
     */
    public Domain getUserGroupDomain() {
        DomainMgr domainManager = (DomainMgr) NamingMgr.getInstance().lookupManager(DomainMgr.class.getSimpleName());
        return domainManager.getDomainByUUID(this.getUserGroupDomainID());
    }

    /**
     * @inheritDoc
     */
    @Override
    public String getUserGroupID() {
        String value = (String) getAttributeValue(userGroupIDAttribute);
        // A missing value reads as an empty string, so callers never get null from this getter.
        return (value != null) ? value : "";
    }

    /**
     * @inheritDoc
     */
    @Override
    public String getUserGroupDomainID() {
        String value = (String) getAttributeValue(userGroupDomainIDAttribute);
        return (value != null) ? value : "";
    }

    /**
     * This is the getter method of the persistent attribute roleID.
     * @return the persistent attribute roleID of DepartmentPORoleAssignmentPO
    */
    public String getRoleID() {
        String value = (String) getAttributeValue(roleIDAttribute);
        return (value != null) ? value : "";
    }

    /**
     * This is the getter method of the persistent attribute aO_UUID.
     * @return the persistent attribute aO_UUID of DepartmentPORoleAssignmentPO
    */
    public String getAO_UUID() {
        String value = (String) getAttributeValue(aO_UUIDAttribute);
        return (value != null) ? value : "";
    }

    /**
     * This is the getter method of the persistent attribute lastModified.
     * @return the persistent attribute lastModified of DepartmentPORoleAssignmentPO
    */
    public java.util.Date getLastModified() {
        // Unlike the string getters, this returns null when the attribute is unset.
        return (java.util.Date) getAttributeValue(lastModifiedAttribute);
    }

    /**
     * This is the setter method of the persistent attribute lastModified.
     * @param aValue the new value of the persistent attribute lastModified of DepartmentPORoleAssignmentPO
     */
    public void setLastModified(java.util.Date aValue) {
        // onChange runs only when setAttributeValue reports a change, so setting the same value
        // again triggers nothing.
        if (setAttributeValue(lastModifiedAttribute, aValue)) {
            onChange();
        }
    }

    /**
     * This is the isnull method of the persistent attribute lastModified.
     * @return true if the persistent attribute lastModified is null
     */
    public boolean getLastModifiedNull() {
        return getAttributeValue(lastModifiedAttribute) == null;
    }

    /**
     * This is the setnull method of the persistent attribute lastModified.
     * @param aFlag ignored; the attribute is always set to null.
     */
    public void setLastModifiedNull(boolean aFlag) {
        // The flag is not read; this call always clears the attribute.
        if (setAttributeValue(lastModifiedAttribute,null)) {
            onChange();
        }
    }

    /**
     * This is the getter method of the persistent attribute oca.
     * @return the persistent attribute oca of DepartmentPORoleAssignmentPO
    */
    public int getOca() {
        Integer value = (Integer) getAttributeValue(ocaAttribute);
        // A missing value reads as 0, so use getOcaNull to tell an unset value from a stored zero.
        return (value != null) ? value.intValue() : 0;
    }

    /**
     * Setter of the persistent attribute oca; does nothing.
     * @param aValue ignored
    */
    public void setOca(int aValue) {
    }

    /**
     * This is the isnull method of the persistent attribute oca.
     * @return true if the persistent attribute oca is null
     */
    public boolean getOcaNull() {
        return getAttributeValue(ocaAttribute) == null;
    }

    /**
     * Setnull method of the persistent attribute oca; does nothing.
     * @param aFlag ignored
     */
    public void setOcaNull(boolean aFlag) {
    }


    /**
     * This is the getter method of the persistent attribute of the relation authorizationObject.
     * @return the related DepartmentPO
     */
    public DepartmentPO getAuthorizationObject() {
        // The related department comes from the relation set in the factory's create method, not
        // from the aO_UUID attribute.
        return (DepartmentPO) getRelatedObject(authorizationObjectRelation);
    }

    // OCAPIGenerator:END


}
