package com.cyrinor.component.ruleengine.internal.repository;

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
 * This is the factory for the "RulePackage" business object.
 * 
 * @generated
 */
public class RulePackagePOFactory extends Factory
{
    static public final String FACTORY_NAME = "com.cyrinor.component.ruleengine.internal.repository.RulePackagePO";

    /**
     * Constructor for internal use
     *
     * @param anEngine
     * @param classDescription
     */
    public RulePackagePOFactory(ORMEngine anEngine, ClassDescription classDescription)
    {
        super(anEngine, classDescription);

        RulePackagePO.packageDescriptionAttribute = classDescription.getAttributeDescription("packageDescription");
        RulePackagePO.idAttribute = classDescription.getAttributeDescription("id");

        RulePackagePO.ruleAssignmentsRelation = classDescription.getRelationDescription("ruleAssignments");
        RulePackagePO.ruleFunctionAssignmentsRelation = classDescription.getRelationDescription("ruleFunctionAssignments");
    }


    // Object creation methods

    /**
     * Creates a new instance of this type in the persistent data store.
     *
     * @param UUID This is the global unique identifier part of the primary key of the new object.
     * @param domainID  (internal use only)
     * @param packageDescription  
     * @param id  
     *
     * @return RulePackage
     */
    public RulePackagePO create(String UUID, String domainID, String packageDescription, String id)
    {
        RulePackagePOKey key = new RulePackagePOKey(UUID);
        RulePackagePO instance = (RulePackagePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());

        instance.setAttributeValue(RulePackagePO.domainIDAttribute, domainID);

        instance.setAttributeValue(RulePackagePO.packageDescriptionAttribute, packageDescription);

        instance.setAttributeValue(RulePackagePO.idAttribute, id);

        return instance;
    }

    /**
     * Creates a new instance of this type in the persistent data store with a new UUID.
     *
     * @param aDomain Domain to which the newly created RulePackage gets assigned to.
     * @param packageDescription  
     * @param id  
     *
     * @return RulePackage
     */
    public RulePackagePO create(Domain aDomain, String packageDescription, String id)
    {
        return (create(UUIDMgr.getInstance().createUUIDString(), aDomain.getUUID(), packageDescription, id));
    }

    /**
     * Removes an instance of this type from the persistent data store by its primary key.
     *
     * @param key the primary key as RulePackagePOKey.
     */
    public void remove(RulePackagePOKey key)
    {
        RulePackagePO object = getObjectByPrimaryKey(key);

        if (object != null)
        {
            object.remove();
        }
    }
    
    /**
     * Returns the instance of interface type RulePackage by primary key.
     *
     * @param key the primary key as RulePackagePOKey.
     * @return the RulePackage object
     * @throws FinderException if the object cannot be found
     */
    public RulePackagePO findByPrimaryKey(RulePackagePOKey key)
        throws FinderException
    {
        return ((RulePackagePO)super.findByPrimaryKeyObject(key));
    }

    /**
     * Returns the instance of interface type RulePackage by primary key. 
     *
     * @param key the primary key as RulePackagePOKey.
     * @return the RulePackage object
     */
    public RulePackagePO getObjectByPrimaryKey(RulePackagePOKey key)
    {
        return ((RulePackagePO)super.getObjectByPrimaryKeyObject(key));
    }
        
    /**
     * Returns the instance of interface type RulePackage by primary key. 
     *
     * @param  key the primary key as RulePackagePOKey.
     * @param  mode the find mode for the find process
     * @return the RulePackage object
     * @throws FinderException if the object cannot be found
     */
    public RulePackagePO findByPrimaryKey(RulePackagePOKey key, FindMode mode)
        throws FinderException
    {
        return ((RulePackagePO)super.findByPrimaryKeyObject(key, mode));
    }

    /**
     * Returns the instance of interface type RulePackage by primary key. 
     *
     * @param key the primary key as RulePackagePOKey.
     * @param mode the find mode for the find process
     * @return the RulePackage object
     */
    public RulePackagePO getObjectByPrimaryKey(RulePackagePOKey key, FindMode mode)
    {
        return ((RulePackagePO)super.getObjectByPrimaryKeyObject(key, mode));
    }
    

    // Finder methods

    /**
     * Returns instances matching the search criteria.
     *
     * @param domainID the domainID value for attribute domainID
     *
     * @return the list of objects as Enumeration
     */
    public Enumeration findByDomainID(String domainID)
    {
        return (Collections.enumeration(getObjectsByDomainID(domainID)));
    }

    /**
     * Returns instances matching the search criteria.
     *
     * @param domainID the domainID value for attribute domainID
     *
     * @return the list of objects as ORMObjectCollection
     *
     * @see com.cyrinor.beehive.orm.capi.common.ORMObjectCollection
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        return (getEngine().getPersistenceManager().getObjectsByAttribute(domainID, RulePackagePO.domainIDAttribute, getClassDescription()));
    }

    /**
     * Returns instances matching the search criteria.
     *
     * @param domainID the domainID value for attribute domainID
     * @param  mode the cache mode for the lookup
     *
     * @return the list of objects as ORMObjectCollection
     *
     * @see com.cyrinor.beehive.orm.capi.common.ORMObjectCollection
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode mode)
    {
        return (getEngine().getPersistenceManager().getObjectsByAttribute(domainID, RulePackagePO.domainIDAttribute, getClassDescription(), mode));
    }
        

    /**
     * Returns instances matching the search criteria.
     *
     * @param packageDescription the packageDescription value for attribute packageDescription
     *
     * @return the list of objects as Enumeration
     */
    public Enumeration findByPackageDescription(String packageDescription)
    {
        return (Collections.enumeration(getObjectsByPackageDescription(packageDescription)));
    }

    /**
     * Returns instances matching the search criteria.
     *
     * @param packageDescription the packageDescription value for attribute packageDescription
     *
     * @return the list of objects as ORMObjectCollection
     *
     * @see com.cyrinor.beehive.orm.capi.common.ORMObjectCollection
     */
    public ORMObjectCollection getObjectsByPackageDescription(String packageDescription)
    {
        return (getEngine().getPersistenceManager().getObjectsByAttribute(packageDescription, RulePackagePO.packageDescriptionAttribute, getClassDescription()));
    }

    /**
     * Returns instances matching the search criteria.
     *
     * @param packageDescription the packageDescription value for attribute packageDescription
     * @param  mode the cache mode for the lookup
     *
     * @return the list of objects as ORMObjectCollection
     *
     * @see com.cyrinor.beehive.orm.capi.common.ORMObjectCollection
     */
    public ORMObjectCollection getObjectsByPackageDescription(String packageDescription, CacheMode mode)
    {
        return (getEngine().getPersistenceManager().getObjectsByAttribute(packageDescription, RulePackagePO.packageDescriptionAttribute, getClassDescription(), mode));
    }
        

    /**
     * Returns instances matching the search criteria.
     *
     * @param id the id value for attribute id
     *
     * @return the list of objects as Enumeration
     */
    public Enumeration findById(String id)
    {
        return (Collections.enumeration(getObjectsById(id)));
    }

    /**
     * Returns instances matching the search criteria.
     *
     * @param id the id value for attribute id
     *
     * @return the list of objects as ORMObjectCollection
     *
     * @see com.cyrinor.beehive.orm.capi.common.ORMObjectCollection
     */
    public ORMObjectCollection getObjectsById(String id)
    {
        return (getEngine().getPersistenceManager().getObjectsByAttribute(id, RulePackagePO.idAttribute, getClassDescription()));
    }

    /**
     * Returns instances matching the search criteria.
     *
     * @param id the id value for attribute id
     * @param  mode the cache mode for the lookup
     *
     * @return the list of objects as ORMObjectCollection
     *
     * @see com.cyrinor.beehive.orm.capi.common.ORMObjectCollection
     */
    public ORMObjectCollection getObjectsById(String id, CacheMode mode)
    {
        return (getEngine().getPersistenceManager().getObjectsByAttribute(id, RulePackagePO.idAttribute, getClassDescription(), mode));
    }
        


}
