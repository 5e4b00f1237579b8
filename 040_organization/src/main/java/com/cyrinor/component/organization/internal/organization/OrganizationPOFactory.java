package com.cyrinor.component.organization.internal.organization;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Factory for OrganizationPO; its constructor wires the static attribute and relation descriptions
 * that every OrganizationPO accessor and finder below reads.
 */
public class OrganizationPOFactory
       extends Factory
{
    /**
     * Class name of this Factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.organization.internal.organization.OrganizationPO";

    /**
     * Construct new OrganizationPOFactory.
     * The constructor is usually called by the engine during runtime and have not to be used directly.
     */

    public OrganizationPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // These statics are null until this constructor runs, so finders on this factory and
        // accessors on OrganizationPO only work after the engine has built the factory.
        OrganizationPO.IDAttribute = classDescription.getAttributeDescription("ID");
        OrganizationPO.typeCodeAttribute = classDescription.getAttributeDescription("typeCode");
        OrganizationPO.stateAttribute = classDescription.getAttributeDescription("state");
        OrganizationPO.organizationDomainIDAttribute = classDescription.getAttributeDescription("organizationDomainID");

        // Relation descriptions are looked up by name; a name not in the class description gives
        // whatever getRelationDescription returns for an unknown name.
        OrganizationPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");

        OrganizationPO.roleAssignmentsRelation = classDescription.getRelationDescription("roleAssignments");

        OrganizationPO.roleAssignmentsRelation = classDescription.getRelationDescription("roleAssignments");

    }

    /**
     * Create new OrganizationPO Object.
     */

    public OrganizationPO create(String UUID, String domainID)
    {
        OrganizationPOKey key = new OrganizationPOKey(UUID);

        // The persistence manager creates the object for the key; the UUID passed in becomes the
        // primary key, so it must be unique among OrganizationPO objects.
        OrganizationPO instance = (OrganizationPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());

        // The domain ID is stored right after creation so finders by domainID can reach the new
        // instance.
        instance.setAttributeValue(OrganizationPO.domainIDAttribute, domainID);


        return instance;
    }

    /**
     * Create new OrganizationPO Object.
     */

    public OrganizationPO create(Domain domain)
    {
        // A fresh UUID is drawn for every call, so two calls with the same domain give two
        // distinct organizations.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID());

    }

    /**
     * Remove OrganizationPO by primary key.
     */
    public void remove(OrganizationPOKey key)
    {
        // Uses the non-throwing lookup, so removing a key with no object is a silent no-op rather
        // than an error.
        OrganizationPO object = getObjectByPrimaryKey(key);

        if ( object != null )
        {
            object.remove();
        }
    }

    /**
     * Find OrganizationPO by primary key.
     */
    public OrganizationPO findByPrimaryKey(OrganizationPOKey key)
        throws FinderException
    {
        // Throws FinderException when no object matches; getObjectByPrimaryKey is the variant that
        // returns null instead.
        return (OrganizationPO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Find OrganizationPO by primary key.
     */
    public OrganizationPO getObjectByPrimaryKey(OrganizationPOKey key)
    {
        return (OrganizationPO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Find OrganizationPO by primary key.
     */
    public OrganizationPO findByPrimaryKey(OrganizationPOKey key, FindMode mode)
        throws FinderException
    {
        return (OrganizationPO)super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Find OrganizationPO by primary key.
     */
    public OrganizationPO getObjectByPrimaryKey(OrganizationPOKey key, FindMode mode)
    {
        return (OrganizationPO)super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * Find OrganizationPO object by a domainID value using an enumeration.
     */
    public Enumeration findByDomainID(String value)
    {
        // Wraps the collection in an Enumeration for callers on the older API; it holds the same
        // elements as getObjectsByDomainID.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Find OrganizationPO object by a domainID value as a collection.
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, OrganizationPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Find OrganizationPO object by a domainID value as a collection.
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, OrganizationPO.domainIDAttribute, getClassDescription(), cacheMode);
    }

    /**
     * Find OrganizationPO object by an typeCode value using an enumeration.
     */
    public Enumeration findByTypeCode(int value)
    {
        return Collections.enumeration(getObjectsByTypeCode(value));
    }

    /**
     * Find OrganizationPO object by an typeCode value as a collection.
     */
    public ORMObjectCollection getObjectsByTypeCode(int value)
    {
        // The int is boxed because the persistence manager matches attribute values as objects.
        return getEngine().getPersistenceManager().getObjectsByAttribute(new Integer(value), OrganizationPO.typeCodeAttribute, getClassDescription());
    }

    /**
     * Find OrganizationPO object by an typeCode value as a collection.
     */
    public ORMObjectCollection getObjectsByTypeCode(int value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(new Integer(value), OrganizationPO.typeCodeAttribute, getClassDescription(), cacheMode);
    }

    /**
     * Find OrganizationPO object by an organizationDomainID value using an enumeration.
     */
    public Enumeration findByOrganizationDomainID(String value)
    {
        return Collections.enumeration(getObjectsByOrganizationDomainID(value));
    }

    /**
     * Find OrganizationPO object by an organizationDomainID value as a collection.
     */
    public ORMObjectCollection getObjectsByOrganizationDomainID(String value)
    {
        // Matches on organizationDomainID, which is a separate attribute from the domainID that
        // create sets.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, OrganizationPO.organizationDomainIDAttribute, getClassDescription());
    }

    /**
     * Find OrganizationPO object by an organizationDomainID value as a collection.
     */
    public ORMObjectCollection getObjectsByOrganizationDomainID(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, OrganizationPO.organizationDomainIDAttribute, getClassDescription(), cacheMode);
    }



}
