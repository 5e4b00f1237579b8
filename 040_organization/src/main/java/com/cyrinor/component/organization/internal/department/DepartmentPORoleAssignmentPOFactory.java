package com.cyrinor.component.organization.internal.department;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * OCAPIGenerator factory class.
 * This factory class provides several create and find/get
 * operations to retrieve / create persistent objects of
 * the class DepartmentPORoleAssignmentPO.
 * @see com.cyrinor.component.organization.internal.department.DepartmentPORoleAssignmentPO
 */
public class DepartmentPORoleAssignmentPOFactory extends Factory {
    /** Factory name */
    public static final String FACTORY_NAME = "com.cyrinor.component.organization.internal.department.DepartmentPORoleAssignmentPO";

    /**
     * Constructor of the DepartmentPORoleAssignmentPOFactory
     *
     * @param anEngine            the ORMEngine itself
     * @param aClassDescription   class description needed to initialize the superclass
     */
    public DepartmentPORoleAssignmentPOFactory(ORMEngine anEngine, ClassDescription aClassDescription) {
        super(anEngine, aClassDescription);

        // *** Do not change the member content ***
        // OCAPIGenerator:START(DepartmentPORoleAssignmentPOFactory_CONST)


        // initialize static fields of associated class
        DepartmentPORoleAssignmentPO.userGroupIDAttribute = aClassDescription.getAttributeDescription("userGroupID");
        // These static fields are shared by every instance, so each new factory overwrites them
        // with its own class description.
        DepartmentPORoleAssignmentPO.userGroupDomainIDAttribute = aClassDescription.getAttributeDescription("userGroupDomainID");
        DepartmentPORoleAssignmentPO.roleIDAttribute = aClassDescription.getAttributeDescription("roleID");
        DepartmentPORoleAssignmentPO.aO_UUIDAttribute = aClassDescription.getAttributeDescription("aO_UUID");
        DepartmentPORoleAssignmentPO.ocaAttribute = aClassDescription.getAttributeDescription("oca");
        DepartmentPORoleAssignmentPO.lastModifiedAttribute = aClassDescription.getAttributeDescription("lastModified");
        // This relation must be set here before create runs, because create passes it to
        // setRelatedObject.
        DepartmentPORoleAssignmentPO.authorizationObjectRelation = aClassDescription.getRelationDescription("authorizationObject");



        // OCAPIGenerator:END
    }

    // OCAPIGenerator:START(DepartmentPORoleAssignmentPOFactory_METHODS)
    /*
     * *** Do not change the method content ***
     */



    /**
     * Create method of DepartmentPORoleAssignmentPO
     *
     * @param aUserGroupID
     * @param aUserGroupDomainID
     * @param aRoleID
     * @param anAuthorizationObject
     * @return a new instance of <code>DepartmentPORoleAssignmentPO</code>
     */
    public DepartmentPORoleAssignmentPO create(String aUserGroupID, String aUserGroupDomainID, String aRoleID, DepartmentPO anAuthorizationObject) {
        // The department's UUID becomes the fourth key field, so one user group can hold the same
        // role for several departments as separate rows.
        String aAO_UUID = anAuthorizationObject.getUUID();

        com.cyrinor.component.organization.internal.department.DepartmentPORoleAssignmentPOKey aKey = new com.cyrinor.component.organization.internal.department.DepartmentPORoleAssignmentPOKey(aUserGroupID, aUserGroupDomainID, aRoleID, aAO_UUID);

        // Creating with a key that already exists is left to the persistence manager to handle.
        com.cyrinor.component.organization.internal.department.DepartmentPORoleAssignmentPO anObject = (com.cyrinor.component.organization.internal.department.DepartmentPORoleAssignmentPO) getEngine().getPersistenceManager().createObject(aKey, getClassDescription());

        // The relation is set after the object exists, and it points at the same department whose
        // UUID went into the key.
        anObject.setRelatedObject(DepartmentPORoleAssignmentPO.authorizationObjectRelation, anAuthorizationObject);

        return anObject;
    }

    /**
     * Removes the object identified by the given object key, if it exists.
     *
     * @param aKey
     */
    public void remove(com.cyrinor.component.organization.internal.department.DepartmentPORoleAssignmentPOKey aKey) {
        // Looking the object up first makes removing a missing key a no-op rather than an error.
        com.cyrinor.component.organization.internal.department.DepartmentPORoleAssignmentPO anObject = getObjectByPrimaryKey(aKey);

        if (anObject != null) {
            anObject.remove();
        }
    }
    // OCAPIGenerator:END

    /**
     * Find method of DepartmentPORoleAssignmentPO
     * @param aKey the primary key to retrieve
     * the desired DepartmentPORoleAssignmentPO object
     * @return the desired DepartmentPORoleAssignmentPO object
     * @exception FinderException Exception thrown (e.g. database)
     */
    public com.cyrinor.component.organization.internal.department.DepartmentPORoleAssignmentPO findByPrimaryKey(DepartmentPORoleAssignmentPOKey aKey) throws FinderException {
        // This throws FinderException on failure, while getObjectByPrimaryKey returns null
        // instead.
        return (com.cyrinor.component.organization.internal.department.DepartmentPORoleAssignmentPO) findByPrimaryKeyObject(aKey);
    }

    /**
     * Get method of DepartmentPORoleAssignmentPO
     *
     * @param aKey the primary key to retrieve
     * the desired DepartmentPORoleAssignmentPO object
     * @return the desired DepartmentPORoleAssignmentPO object
     * or <code>null</code> if the object does not exist
     */
    public com.cyrinor.component.organization.internal.department.DepartmentPORoleAssignmentPO getObjectByPrimaryKey(DepartmentPORoleAssignmentPOKey aKey) {
        return (com.cyrinor.component.organization.internal.department.DepartmentPORoleAssignmentPO) getObjectByPrimaryKeyObject(aKey);
    }

    /**
     * Find method of DepartmentPORoleAssignmentPO
     * @param aKey the primary key to retrieve
     * the desired DepartmentPORoleAssignmentPO object
     * @param aFindMode parameter to indicate how to execute the query
     * @return the desired DepartmentPORoleAssignmentPO object
     * @exception FinderException Exception thrown (e.g. database)
     */
    public com.cyrinor.component.organization.internal.department.DepartmentPORoleAssignmentPO findByPrimaryKey(DepartmentPORoleAssignmentPOKey aKey, FindMode aFindMode) throws FinderException {
        return (com.cyrinor.component.organization.internal.department.DepartmentPORoleAssignmentPO) findByPrimaryKeyObject(aKey, aFindMode);
    }

    /**
     * Get method of DepartmentPORoleAssignmentPO
     *
     * @param aKey the primary key to retrieve
     * the desired DepartmentPORoleAssignmentPO object
     * @param aFindMode parameter to indicate how to execute the query
     * @return the desired DepartmentPORoleAssignmentPO object
     * or <code>null</code> if the object does not exist
     */
    public com.cyrinor.component.organization.internal.department.DepartmentPORoleAssignmentPO getObjectByPrimaryKey(DepartmentPORoleAssignmentPOKey aKey, FindMode aFindMode) {
        return (com.cyrinor.component.organization.internal.department.DepartmentPORoleAssignmentPO) getObjectByPrimaryKeyObject(aKey, aFindMode);
    }

}
