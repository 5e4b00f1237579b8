/*
 * Creates, looks up and removes role-assignment objects that tie a user group, its domain and a
 * role to one OrganizationPO. The constructor fills the static descriptors that every
 * OrganizationPORoleAssignmentPO accessor reads, so a factory must be constructed before such
 * objects are read, and a later factory overwrites them. create builds the key from its arguments
 * and links the organization; lookups go to the Factory base class.
 */
package com.cyrinor.component.organization.internal.organization;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class OrganizationPORoleAssignmentPOFactory
       extends Factory
{
    /**
     * Class name of this Factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.organization.internal.organization.OrganizationPORoleAssignmentPO";

    /**
     * Construct new OrganizationPORoleAssignmentPOFactory.
     * The constructor is usually called by the engine during runtime and have not to be used directly.
     */

    public OrganizationPORoleAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // Each line binds a PO static to the descriptor of the same name; until this constructor
        // runs, those statics hold null.
        OrganizationPORoleAssignmentPO.userGroupIDAttribute = classDescription.getAttributeDescription("userGroupID");
        OrganizationPORoleAssignmentPO.userGroupDomainIDAttribute = classDescription.getAttributeDescription("userGroupDomainID");
        OrganizationPORoleAssignmentPO.roleIDAttribute = classDescription.getAttributeDescription("roleID");
        OrganizationPORoleAssignmentPO.aO_UUIDAttribute = classDescription.getAttributeDescription("aO_UUID");
        OrganizationPORoleAssignmentPO.ocaAttribute = classDescription.getAttributeDescription("oca");
        OrganizationPORoleAssignmentPO.lastModifiedAttribute = classDescription.getAttributeDescription("lastModified");


        // getAuthorizationObject reads through this same relation descriptor, so create and later
        // reads both depend on it being set here.
        OrganizationPORoleAssignmentPO.authorizationObjectRelation = classDescription.getRelationDescription("authorizationObject");


    }

    /**
     * Create new OrganizationPORoleAssignmentPO Object.
     */

    public OrganizationPORoleAssignmentPO create(String userGroupID, String userGroupDomainID, String roleID, OrganizationPO authorizationObject)
    {
            // A null authorizationObject throws NullPointerException here, before any object is
            // created; its UUID becomes the fourth key part.
            String aO_UUID = authorizationObject.getUUID();

        // All four parts should be non-null, because the key's hashCode and equals call methods on
        // every field and would throw once the key is hashed or compared.
        OrganizationPORoleAssignmentPOKey key = new OrganizationPORoleAssignmentPOKey(userGroupID, userGroupDomainID, roleID, aO_UUID);
        OrganizationPORoleAssignmentPO instance = (OrganizationPORoleAssignmentPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        instance.setRelatedObject(OrganizationPORoleAssignmentPO.authorizationObjectRelation, authorizationObject);

        return instance;
    }

    /**
     * Remove OrganizationPORoleAssignmentPO by primary key.
     */
    public void remove(OrganizationPORoleAssignmentPOKey key)
    {
        OrganizationPORoleAssignmentPO object = getObjectByPrimaryKey(key);

        // getObjectByPrimaryKey declares no FinderException, so when no object is found this
        // method does nothing.
        if ( object != null )
        {
            object.remove();
        }
    }

    /**
     * Find OrganizationPORoleAssignmentPO by primary key.
     */
    public OrganizationPORoleAssignmentPO findByPrimaryKey(OrganizationPORoleAssignmentPOKey key)
        throws FinderException
    {
        return (OrganizationPORoleAssignmentPO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Find OrganizationPORoleAssignmentPO by primary key.
     */
    public OrganizationPORoleAssignmentPO getObjectByPrimaryKey(OrganizationPORoleAssignmentPOKey key)
    {
        return (OrganizationPORoleAssignmentPO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Find OrganizationPORoleAssignmentPO by primary key.
     */
    public OrganizationPORoleAssignmentPO findByPrimaryKey(OrganizationPORoleAssignmentPOKey key, FindMode mode)
        throws FinderException
    {
        return (OrganizationPORoleAssignmentPO)super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Find OrganizationPORoleAssignmentPO by primary key.
     */
    public OrganizationPORoleAssignmentPO getObjectByPrimaryKey(OrganizationPORoleAssignmentPOKey key, FindMode mode)
    {
        return (OrganizationPORoleAssignmentPO)super.getObjectByPrimaryKeyObject(key, mode);
    }




}
