/*
 * Creates, finds and removes records that assign a user group in a given domain to an object named
 * by its UUID, keyed by those three strings. The constructor writes the static descriptors that
 * every OrganizationUserGroupAssignmentPO accessor reads, so it has to run before those accessors
 * or the typeCode finders are used. create sets only the key, so typeCode stays empty until
 * setTypeCode is called. typeCode queries go to the persistence manager, and key lookups to the
 * Factory base class.
 */
package com.cyrinor.component.organization.internal.organization;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

public class OrganizationUserGroupAssignmentPOFactory
       extends Factory
{
    /**
     * Class name of this Factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.organization.internal.organization.OrganizationUserGroupAssignmentPO";

    /**
     * Construct new OrganizationUserGroupAssignmentPOFactory.
     * The constructor is usually called by the engine during runtime and have not to be used directly.
     */

    public OrganizationUserGroupAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // Only attribute descriptors are bound for this class, none for a relation, so the
        // assigned object is held only as the objectUUID string in the key.
        OrganizationUserGroupAssignmentPO.userGroupIDAttribute = classDescription.getAttributeDescription("userGroupID");
        OrganizationUserGroupAssignmentPO.userGroupDomainIDAttribute = classDescription.getAttributeDescription("userGroupDomainID");
        OrganizationUserGroupAssignmentPO.objectUUIDAttribute = classDescription.getAttributeDescription("objectUUID");
        OrganizationUserGroupAssignmentPO.typeCodeAttribute = classDescription.getAttributeDescription("typeCode");
        // The PO's setOca and setOcaNull do nothing, so this descriptor is only read, through
        // getOca and getOcaNull.
        OrganizationUserGroupAssignmentPO.ocaAttribute = classDescription.getAttributeDescription("oca");


    }

    /**
     * Create new OrganizationUserGroupAssignmentPO Object.
     */

    public OrganizationUserGroupAssignmentPO create(String userGroupID, String userGroupDomainID, String objectUUID)
    {
        // A null ID is stored as is, but the key's hashCode and equals call methods on every
        // field, so such a key throws NullPointerException once hashed or compared.
        OrganizationUserGroupAssignmentPOKey key = new OrganizationUserGroupAssignmentPOKey(userGroupID, userGroupDomainID, objectUUID);
        // No attribute beyond the key is set, so getTypeCode returns 0 for the new object until
        // setTypeCode stores a value; getTypeCodeNull tells an unset code from a stored 0.
        OrganizationUserGroupAssignmentPO instance = (OrganizationUserGroupAssignmentPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());

        return instance;
    }

    /**
     * Remove OrganizationUserGroupAssignmentPO by primary key.
     */
    public void remove(OrganizationUserGroupAssignmentPOKey key)
    {
        OrganizationUserGroupAssignmentPO object = getObjectByPrimaryKey(key);

        // getObjectByPrimaryKey declares no FinderException, so when no object is found this
        // method does nothing.
        if ( object != null )
        {
            object.remove();
        }
    }

    /**
     * Find OrganizationUserGroupAssignmentPO by primary key.
     */
    public OrganizationUserGroupAssignmentPO findByPrimaryKey(OrganizationUserGroupAssignmentPOKey key)
        throws FinderException
    {
        return (OrganizationUserGroupAssignmentPO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Find OrganizationUserGroupAssignmentPO by primary key.
     */
    public OrganizationUserGroupAssignmentPO getObjectByPrimaryKey(OrganizationUserGroupAssignmentPOKey key)
    {
        return (OrganizationUserGroupAssignmentPO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Find OrganizationUserGroupAssignmentPO by primary key.
     */
    public OrganizationUserGroupAssignmentPO findByPrimaryKey(OrganizationUserGroupAssignmentPOKey key, FindMode mode)
        throws FinderException
    {
        return (OrganizationUserGroupAssignmentPO)super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Find OrganizationUserGroupAssignmentPO by primary key.
     */
    public OrganizationUserGroupAssignmentPO getObjectByPrimaryKey(OrganizationUserGroupAssignmentPOKey key, FindMode mode)
    {
        return (OrganizationUserGroupAssignmentPO)super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * Find OrganizationUserGroupAssignmentPO object by an typeCode value using an enumeration.
     */
    public Enumeration findByTypeCode(int value)
    {
        // Collections.enumeration walks the collection from getObjectsByTypeCode, so when nothing
        // matches, hasMoreElements is false at once.
        return Collections.enumeration(getObjectsByTypeCode(value));
    }

    /**
     * Find OrganizationUserGroupAssignmentPO object by an typeCode value as a collection.
     */
    public ORMObjectCollection getObjectsByTypeCode(int value)
    {
        // The int is boxed because the attribute holds Integer values, the same type getTypeCode
        // casts to; typeCode 3 is passed as Integer 3.
        return getEngine().getPersistenceManager().getObjectsByAttribute(new Integer(value), OrganizationUserGroupAssignmentPO.typeCodeAttribute, getClassDescription());
    }

    /**
     * Find OrganizationUserGroupAssignmentPO object by an typeCode value as a collection.
     */
    public ORMObjectCollection getObjectsByTypeCode(int value, CacheMode cacheMode)
    {
        // Same query as above, with the caller's CacheMode passed on to the persistence manager.
        return getEngine().getPersistenceManager().getObjectsByAttribute(new Integer(value), OrganizationUserGroupAssignmentPO.typeCodeAttribute, getClassDescription(), cacheMode);
    }



}
