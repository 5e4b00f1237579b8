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
 * This is the factory for the "Rule" business object.
 * 
 * @generated
 */
public class RulePOFactory extends Factory
{
    static public final String FACTORY_NAME = "com.cyrinor.component.ruleengine.internal.repository.RulePO";

    /**
     * Constructor for internal use
     *
     * @param anEngine
     * @param classDescription
     */
    public RulePOFactory(ORMEngine anEngine, ClassDescription classDescription)
    {
        super(anEngine, classDescription);

        RulePO.idAttribute = classDescription.getAttributeDescription("id");
        RulePO.lhsIDAttribute = classDescription.getAttributeDescription("lhsID");
        RulePO.rhsIDAttribute = classDescription.getAttributeDescription("rhsID");

        RulePO.rulePackageAssignmentsRelation = classDescription.getRelationDescription("rulePackageAssignments");
        RulePO.lhsPORelation = classDescription.getRelationDescription("lhsPO");
        RulePO.rhsPORelation = classDescription.getRelationDescription("rhsPO");
        RulePO.attributePOsRelation = classDescription.getRelationDescription("attributePOs");
    }


    // Object creation methods

    /**
     * Creates a new instance of this type in the persistent data store.
     *
     * @param UUID This is the global unique identifier part of the primary key of the new object.
     * @param domainID  (internal use only)
     * @param id  
     *
     * @return Rule
     */
    public RulePO create(String UUID, String domainID, String id)
    {
        RulePOKey key = new RulePOKey(UUID);
        RulePO instance = (RulePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());

        instance.setAttributeValue(RulePO.domainIDAttribute, domainID);

        instance.setAttributeValue(RulePO.idAttribute, id);

        return instance;
    }

    /**
     * Creates a new instance of this type in the persistent data store with a new UUID.
     *
     * @param aDomain Domain to which the newly created Rule gets assigned to.
     * @param id  
     *
     * @return Rule
     */
    public RulePO create(Domain aDomain, String id)
    {
        return (create(UUIDMgr.getInstance().createUUIDString(), aDomain.getUUID(), id));
    }

    /**
     * Removes an instance of this type from the persistent data store by its primary key.
     *
     * @param key the primary key as RulePOKey.
     */
    public void remove(RulePOKey key)
    {
        RulePO object = getObjectByPrimaryKey(key);

        if (object != null)
        {
            object.remove();
        }
    }
    
    /**
     * Returns the instance of interface type Rule by primary key.
     *
     * @param key the primary key as RulePOKey.
     * @return the Rule object
     * @throws FinderException if the object cannot be found
     */
    public RulePO findByPrimaryKey(RulePOKey key)
        throws FinderException
    {
        return ((RulePO)super.findByPrimaryKeyObject(key));
    }

    /**
     * Returns the instance of interface type Rule by primary key. 
     *
     * @param key the primary key as RulePOKey.
     * @return the Rule object
     */
    public RulePO getObjectByPrimaryKey(RulePOKey key)
    {
        return ((RulePO)super.getObjectByPrimaryKeyObject(key));
    }
        
    /**
     * Returns the instance of interface type Rule by primary key. 
     *
     * @param  key the primary key as RulePOKey.
     * @param  mode the find mode for the find process
     * @return the Rule object
     * @throws FinderException if the object cannot be found
     */
    public RulePO findByPrimaryKey(RulePOKey key, FindMode mode)
        throws FinderException
    {
        return ((RulePO)super.findByPrimaryKeyObject(key, mode));
    }

    /**
     * Returns the instance of interface type Rule by primary key. 
     *
     * @param key the primary key as RulePOKey.
     * @param mode the find mode for the find process
     * @return the Rule object
     */
    public RulePO getObjectByPrimaryKey(RulePOKey key, FindMode mode)
    {
        return ((RulePO)super.getObjectByPrimaryKeyObject(key, mode));
    }
    
    /**
     * Returns the instance of interface type Rule by alternate key. 
     *
     * @param key the alternate key as RulePOAlternateKey.
     * @return the Rule object
     */
    public RulePO getObjectByAlternateKey(RulePOAlternateKey key)
    {
    	return ((RulePO)super.getObjectByAlternateKeyObject(key));
    }

    /**
     * Gets the business object by alternate key.
     *
     * @param key the alternate key
     * @param mode the find mode
     *
     * @return business object
     */
    public RulePO getObjectByAlternateKey(RulePOAlternateKey key, FindMode mode)
    {
    	return ((RulePO)super.getObjectByAlternateKeyObject(key, mode));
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
        return (getEngine().getPersistenceManager().getObjectsByAttribute(domainID, RulePO.domainIDAttribute, getClassDescription()));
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
        return (getEngine().getPersistenceManager().getObjectsByAttribute(domainID, RulePO.domainIDAttribute, getClassDescription(), mode));
    }
        


}
