package com.cyrinor.component.organization.internal.costcenter;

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
 * The factory class for persistent objects of {@link com.cyrinor.component.organization.internal.costcenter.CostCenterPO CostCenterPO}.
 */
public class CostCenterPOFactory extends Factory
{
 /**
     * This is the unique name of the object factory for which the factory is
     * responsible. This name can used to obtain the factory from the {@link
     * ORMEngine ORMEngine}: 
     *  
     * <CODE>
     *  engine.getFactory(CostCenterPOFactory.FACTORY_NAME)
     * </CODE>
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.organization.internal.costcenter.CostCenterPO";


    /**
     * Creates a new instance of this factory class.
     *
     * @param engine           the engine this factory is to be associated with
     * @param classDescription the description of the different ORM types this
     *                         ORM object class for which the factory is to be
     *                         created maps to
     */
    public CostCenterPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // These assignments fill the static descriptions CostCenterPO relies on; the factory must
        // be built before any cost center attribute is read.
        CostCenterPO.IDAttribute = classDescription.getAttributeDescription("ID");
        CostCenterPO.ERPIDAttribute = classDescription.getAttributeDescription("ERPID");
        CostCenterPO.adminUserGroupIDAttribute = classDescription.getAttributeDescription("adminUserGroupID");
        CostCenterPO.departmentPORelation = classDescription.getRelationDescription("departmentPO");
        CostCenterPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
        CostCenterPO.roleAssignmentsRelation = classDescription.getRelationDescription("roleAssignments");
        // This repeats the previous assignment with the same value and has no additional effect.
        CostCenterPO.roleAssignmentsRelation = classDescription.getRelationDescription("roleAssignments");
    }

    /**
     * Creates a new uninitialized persistent object and returns it.
     *
     * @param UUID unique identifier for the object to be created
     * @param domainID the identifier of the domain to which the object
     * belongs
     * @param ID        the ID of the costcenter
     * @return the new, uninitialized persistent object
     */
    public CostCenterPO create(String UUID, String domainID, String ID)
    {
        CostCenterPOKey key = new CostCenterPOKey(UUID);
        CostCenterPO instance = (CostCenterPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());

        // Sets the default attributes.
        instance.setAttributeValue(CostCenterPO.domainIDAttribute, domainID);
        // The cost center ID is set at creation but is not part of the key; uniqueness of ID is
        // not enforced here.
        instance.setAttributeValue(CostCenterPO.IDAttribute, ID);
        return instance;
    }

    /**
     * Creates a new uninitialized persistent object and returns it.
     *
     * @param domain the domain to which the created object belongs
     * @param ID     the ID of the costcenter
     * @return the new, uninitialized persistent object
     */
    public CostCenterPO create(Domain domain, String ID)
    {
        // A new UUID is generated for every call, so repeated calls with the same ID create
        // separate cost centers.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), ID);
    }

    /**
     * Removes the persistent object selected by the specified object ID from
     * the persistent data store. If the object cannot be found nothing happens.
     *
     * @param key the object ID for which the remove operation should be
     *            performed
     */
    public void remove(CostCenterPOKey key)
    {
        // A missing key is silently ignored rather than reported.
        CostCenterPO object = getObjectByPrimaryKey(key);
        if(object != null)
        {
            object.remove();
        }
    }

    /**
     * Finds the persistent object selected by the specified object ID from the
     * persistent data store. If the object cannot be found this method
     * throws a {@link FinderException FinderException}.
     *
     * @param key the object ID for which the find operation should be
     *            performed
     * @return the found persistent object
     * @throws FinderException if the object cannot be found.
     */
    public CostCenterPO findByPrimaryKey(CostCenterPOKey key) throws FinderException
    {
        return (CostCenterPO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Tries to find the persistent object selected by the specified object ID
     * from the persistent data store. If the object cannot be found this method
     * returns a <code>null</code> value.
     *
     * @param key the object ID for which the find operation should be
     *            performed
     * @return the found persistent object
     */
    public CostCenterPO getObjectByPrimaryKey(CostCenterPOKey key)
    {
        return (CostCenterPO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds the persistent object selected by the specified object ID from the
     * persistent data store using the specific find mode. (The find mode
     * contains a cache mode for the search operation and a lock mode for the
     * result object). If the object cannot be found this method
     * throws a {@link FinderException FinderException}.
     *
     * @param key the object ID for which the find operation should be
     *            performed
     * @param mode the find mode for the search operation
     * @return the found persistent object
     * @throws FinderException if the object cannot be found.
     */
    public CostCenterPO findByPrimaryKey(CostCenterPOKey key, FindMode mode) throws FinderException
    {
        return (CostCenterPO)super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Tries to find the persistent object selected by the specified object ID
     * from the persistent data store using the specific find mode. (The find
     * mode contains a cache mode for the search operation and a lock mode for
     * the result object). If the object cannot be found this method
     * returns a <code>null</code> value.
     *
     * @param key the object ID for which the find operation should be
     *            performed
     * @param mode the find mode for the search operation
     * @return the found persistent object
     */
    public CostCenterPO getObjectByPrimaryKey(CostCenterPOKey key, FindMode mode) {
        return (CostCenterPO)super.getObjectByPrimaryKeyObject(key, mode);
    }


    /**
     * Uses the domainID attribute to retrieve a collection of persistent objects.
     * @param value the attribute value for which search will be performed
     * @return the matched result objects
     */
    public Enumeration findByDomainID(String value)
    {
        return Collections.enumeration(this.getObjectsByDomainID(value));
    }

    /**
     * Uses the domainID attribute to retrieve a collection of persistent objects.
     * @param value the attribute value for which search will be performed
     * @return the matched result objects
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, CostCenterPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Uses the domainID attribute to retrieve a collection of persistent objects.
     * @param value the attribute value for which search will be performed
     * @param cacheMode the cache mode used for retrieving the objects
     * @return the matched result objects
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, CostCenterPO.domainIDAttribute, getClassDescription(), cacheMode);
    }

    /**
     * Uses the ID attribute to retrieve a collection of persistent objects.
     * @param value the attribute value for which search will be performed
     * @return the matched result objects
     */
    public Enumeration findByID(String value)
    {
        return Collections.enumeration(this.getObjectsByID(value));
    }

    /**
     * Uses the ID attribute to retrieve a collection of persistent objects.
     * @param value the attribute value for which search will be performed
     * @return the matched result objects
     */
    public ORMObjectCollection getObjectsByID(String value)
    {
        // ID is a plain attribute rather than the key, so this returns a collection that may hold
        // several or no matches.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, CostCenterPO.IDAttribute, getClassDescription());
    }

    /**
     * Uses the ID attribute to retrieve a collection of persistent objects.
     * @param value the attribute value for which search will be performed
     * @param cacheMode the cache mode used for retrieving the objects
     * @return the matched result objects
     */
    public ORMObjectCollection getObjectsByID(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, CostCenterPO.IDAttribute, getClassDescription(), cacheMode);
    }
}
