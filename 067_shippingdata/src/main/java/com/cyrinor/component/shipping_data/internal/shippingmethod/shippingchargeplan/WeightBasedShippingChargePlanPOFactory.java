package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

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
 * Factory for class WeightBasedShippingChargePlanPO
 * 
 */
public class WeightBasedShippingChargePlanPOFactory extends Factory
{
	/**
	 * internal name of corresponding factory
	 */	
    public final static String FACTORY_NAME = "com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlanPO"; 

    /**
     * Constructor for WeightBasedShippingChargePlanPOFactory 
     * @param engine
     * @param classDesc
     */
    public WeightBasedShippingChargePlanPOFactory(ORMEngine engine, ClassDescription classDesc)
    {
        // The superclass must be initialised before the class description is read below, since the
        // persistence manager and description come from it.
        super(engine, classDesc);

        // store a reference to the attribute and relation descriptions in the persistence object class
		WeightBasedShippingChargePlanPO.idAttribute = classDesc.getAttributeDescription("id");
		// These descriptors are static on the persistent class, so every instance shares the set
		// made by the last factory constructed; code reading them before a factory exists sees
		// null.
		WeightBasedShippingChargePlanPO.shippingMethodIdAttribute = classDesc.getAttributeDescription("shippingMethodId");
		WeightBasedShippingChargePlanPO.taxClassCodeAttribute = classDesc.getAttributeDescription("taxClassCode");
		// Relation descriptions are looked up by name; a name absent from the class description
		// leaves the field as whatever the lookup returns for an unknown name.
		WeightBasedShippingChargePlanPO.bracketsRelation = classDesc.getRelationDescription("brackets");
		WeightBasedShippingChargePlanPO.attributeValuePOsRelation = classDesc.getRelationDescription("attributeValuePOs");

    }

    /**
     * Creates and returns a new instance of WeightBasedShippingChargePlanPO. Subclasses may override this method to 
     * allow instantiation of corresponding subclasses. The default implementation creates an instance of
     * WeightBasedShippingChargePlanPO.
     *
     * @param UUID the UUID of the persistent object a new created
     * @param domainID the object id of the domain the object has been created within
     * @param id the id of the object
     * @return the created persistent object
     */
    public WeightBasedShippingChargePlanPO create(String UUID, String domainID, String id)
    {
        // The key carries only the UUID; domain and id are set as attributes afterwards, so the
        // object exists briefly with neither set.
        WeightBasedShippingChargePlanPOKey key = new WeightBasedShippingChargePlanPOKey(UUID);
        WeightBasedShippingChargePlanPO po = (WeightBasedShippingChargePlanPO) getEngine()
                        .getPersistenceManager()
                        .createObject(key, getClassDescription());
        // The domain attribute is what getObjectsByDomainID queries, so an object created with a
        // wrong domainID will not be listed for its domain.
        po.setAttributeValue(WeightBasedShippingChargePlanPO.domainIDAttribute, domainID);
        // The id together with the domain forms the alternate key used by getObjectByAlternateKey,
        // so ids should be unique per domain.
        po.setAttributeValue(WeightBasedShippingChargePlanPO.idAttribute, id);

        return po;
    }

    /**
     * Creates and returns a new instance of WeightBasedShippingChargePlanPO.
     * @param domain the domain where the shipping charge plan is created in.
     * @param id given shipping charge plan id
     * @return created object instance
     */
    public WeightBasedShippingChargePlanPO create(Domain domain, String id)
    {
        // A fresh UUID is generated per call, so two calls with the same domain and id yield two
        // distinct objects sharing one alternate key.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), id);
    }

    /**
     * Removes a persistent object.
     * @param key the primary key of the persistent object to be deleted
     */
    public void remove(WeightBasedShippingChargePlanPOKey key)
    {
        // Removing a key that has no object is a silent no-op rather than an error.
        WeightBasedShippingChargePlanPO po = getObjectByPrimaryKey(key);
        if (po != null)
        {
            po.remove();
        }
    }
    
    /**
     * Returns the persistent object found by the given primary key. If the object to be loaded is not already 
     * resident in memory but has to be loaded from database or table space, no locks are acquired. 
     * @param key the PK of the persistent object to be loaded
     * @return the loaded persistent object or null if there is no persistent object for the given key
     */
    public WeightBasedShippingChargePlanPO getObjectByPrimaryKey(WeightBasedShippingChargePlanPOKey key)
    {
        // Unlike findByPrimaryKey, this variant reports a missing object by returning null instead
        // of throwing.
        return (WeightBasedShippingChargePlanPO)super.getObjectByPrimaryKeyObject(key);
    }
    
    /**
     * Returns the persistent object found by the given primary key. If the object is not already resident in 
     * memory but has to be loaded from database or table space, the given acquire lock mode will be used during 
     * the load attempt.
     *
     * @param key the PK of the persistent object to be loaded
     * @param lockMode the findMode to be used during the load attempt
     * @return the loaded persistent object or null if there is no persistent object for the given key
     */
    public WeightBasedShippingChargePlanPO getObjectByPrimaryKey(WeightBasedShippingChargePlanPOKey key, FindMode lockMode)
    {
        return (WeightBasedShippingChargePlanPO)super.getObjectByPrimaryKeyObject(key,lockMode);
    }

    /**
     * Returns the persistent object found by the given primary key. If the object to be loaded is not already resident in memory but has 
     * to be loaded from database or table space, no locks are acquired. 
     * @param key the primary key of the persistent object to be loaded
     * @return the loaded persistent object
     * @throws FinderException if an error occurred during search operation
     */
	public WeightBasedShippingChargePlanPO findByPrimaryKey(WeightBasedShippingChargePlanPOKey key) throws FinderException
	{
		// Same lookup as getObjectByPrimaryKey, but absence is reported through FinderException.
		return (WeightBasedShippingChargePlanPO)super.findByPrimaryKeyObject(key);
	}

    /**
     * Returns the persistent object found by the given primary key. If the object is not already resident in 
     * memory but has to be loaded from database or table space, the given acquire lock mode will be used during 
     * the load attempt.
     * @param key the primary key of the persistent object to be loaded
     * @param lockMode the findMode to be used during the load attempt
     * @return the loaded persistent object
     * @throws FinderException if an error occurred during search operation
     */
	public WeightBasedShippingChargePlanPO findByPrimaryKey(WeightBasedShippingChargePlanPOKey key, FindMode lockMode) throws FinderException
	{
		return (WeightBasedShippingChargePlanPO)super.findByPrimaryKeyObject(key,lockMode);
	}

    /**
     * Returns the persistent object found by the given alternate key.
     *
     * @param key an object that should hold the information about the query
     * @return the loaded persistent object or null if there is no persistent object for the given key
     */
    public WeightBasedShippingChargePlanPO  getObjectByAlternateKey(WeightBasedShippingChargePlanPOAlternateKey key)
     {
         // Returns null when no object matches the alternate key.
         return (WeightBasedShippingChargePlanPO)super.getObjectByAlternateKeyObject(key);
    }

    /**
     * Returns the persistent object found by the given alternate key using the given find mode.
     *
     * @param key an object that should hold the information about the query
     * @param findMode the findMode to be used during the load attempt
     * @return the loaded persistent object or null if there is no persistent object for the given key
     */
    public WeightBasedShippingChargePlanPO  getObjectByAlternateKey(WeightBasedShippingChargePlanPOAlternateKey key, FindMode findMode)
    {
        return (WeightBasedShippingChargePlanPO)super.getObjectByAlternateKeyObject(key, findMode);
    }

    

	// 1:n getter
	
	/**
	 * Finds all persistent objects belonging to the master object given by the domain parameter. 
	 * This finder is defined by the 1:n relation between persistent objects in this factory and 
	 * the given master object. 
	 * @param domainID master object reference
	 * @return all persistent object for this 1:n relation
	 */
	public Enumeration findByDomainID(String domainID)
	{
		// Wraps the collection query below; the enumeration is over the same objects, not a
		// separate query result.
		return Collections.enumeration(getObjectsByDomainID(domainID));
	}  
  
	
	/**
	 * Finds all persistent objects belonging to the master object given by the domain parameter. 
	 * This getter is defined by the 1:n relation between persistent objects in this factory and 
	 * the given master object. 
	 * @param domainID master object reference
	 * @return all persistent object for this 1:n relation
	 */
	public ORMObjectCollection getObjectsByDomainID(String domainID)
	{
		// use ORMs capability to query the underlying storage and retrieve all relevant rows 
        // related to this query
		return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, WeightBasedShippingChargePlanPO.domainIDAttribute, getClassDescription());
	}
 
	/**
	 * Finds all persistent objects belonging to the master object given by the domain parameter. 
	 * This finder is defined by the 1:n relation between persistent objects in this factory and 
	 * the given master object. 
	 * @param domainID master object reference
     * @param cacheMode defines how retrieved objects are inserted into cache
	 * @return all persistent object for this 1:n relation
	 */
	public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
	{
		// use ORMs capability to query the underlying storage and retrieve all relevant rows 
        // related to this query
		return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, 
																		 WeightBasedShippingChargePlanPO.domainIDAttribute, 
																		 getClassDescription(),
																		 cacheMode);
	}
    
}
