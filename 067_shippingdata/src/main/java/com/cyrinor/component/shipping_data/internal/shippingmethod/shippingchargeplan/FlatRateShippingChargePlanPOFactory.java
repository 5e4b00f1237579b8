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
 * ORM factory implementation for {@link FlatRateShippingChargePlanPO}.
 */
public class FlatRateShippingChargePlanPOFactory extends Factory
{
    /**
     * The object name for this ormobject.
     */
    public final static String FACTORY_NAME = 
          "com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.FlatRateShippingChargePlanPO";

    
    /**
     * Creates an instance through a engine and a class description.
     * 
     * @param engine
     * @param classDescription
     */
    public FlatRateShippingChargePlanPOFactory(ORMEngine engine,
                                               ClassDescription classDescription)
    {
        // The constructor fills the static attribute and relation descriptions that every
        // FlatRateShippingChargePlanPO accessor reads, so the factory must be constructed before
        // any plan instance is used.
        super(engine, classDescription);
        
        // initialize members
        FlatRateShippingChargePlanPO.idAttribute = classDescription.getAttributeDescription("id");
        FlatRateShippingChargePlanPO.shippingMethodIdAttribute = classDescription.getAttributeDescription("shippingMethodId");
        FlatRateShippingChargePlanPO.taxClassCodeAttribute = classDescription.getAttributeDescription("taxClassCode");
        FlatRateShippingChargePlanPO.bracketsRelation = classDescription.getRelationDescription("brackets");
        FlatRateShippingChargePlanPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
        
    }
    
    /**
     * Creates an object with the given key value, domain ID and id.
     * 
     * @param uUID
     * @param domainID
     * @param id
     */
    public FlatRateShippingChargePlanPO create(String uUID, String domainID, String id)
    {
        
        FlatRateShippingChargePlanPOKey key = new FlatRateShippingChargePlanPOKey(uUID);
        FlatRateShippingChargePlanPO instance = (FlatRateShippingChargePlanPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());

        // The domain ID and id are written right after creation; together they form the alternate
        // key used by getObjectByAlternateKey.
        instance.setAttributeValue(FlatRateShippingChargePlanPO.domainIDAttribute, domainID);
        instance.setAttributeValue(FlatRateShippingChargePlanPO.idAttribute, id);
        

        
        return instance;
    }
    
    /**
     * Creates an object with a new UUID in the given domain.
     * 
     * @param domain
     * @param id
     */
    public FlatRateShippingChargePlanPO create(Domain domain, String id)
    {
        
        // A fresh UUID is generated for every call, so two calls with the same id in one domain
        // produce two distinct primary keys for the same alternate key.
        return create(UUIDMgr.getInstance().createUUIDString( ), domain.getUUID( ), id);
    }
    
    /**
     * The remove method for this factory.
     * 
     *
     */
    public void remove(FlatRateShippingChargePlanPOKey key)
    {
 
        // The lookup goes through getObjectByPrimaryKey rather than findByPrimaryKey, so removing
        // a key with no stored object does nothing instead of throwing.
        FlatRateShippingChargePlanPO object = getObjectByPrimaryKey(key);
 
        if (object != null)
        {
            object.remove();
        }
    }
    
    /**
     * Find method for UUID for this factory.
     * 
     * @param key
     */
    public FlatRateShippingChargePlanPO findByPrimaryKey(FlatRateShippingChargePlanPOKey key) throws FinderException
    {
         // Unlike getObjectByPrimaryKey, this variant declares FinderException, so callers must
         // handle a lookup that fails.
         return (FlatRateShippingChargePlanPO) super.findByPrimaryKeyObject(key);
    }
    
    /**
     * Find method for UUID for this factory.
     * 
     * @param key
     */
    public FlatRateShippingChargePlanPO getObjectByPrimaryKey(FlatRateShippingChargePlanPOKey key)
    {
        // This variant declares no FinderException; callers test the result for null to detect a
        // missing object.
        return (FlatRateShippingChargePlanPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Find method for UUID for this factory.
     * 
     * @param key
     */
    public FlatRateShippingChargePlanPO findByPrimaryKey(FlatRateShippingChargePlanPOKey key, FindMode findMode) throws FinderException
    {
         return (FlatRateShippingChargePlanPO) super.findByPrimaryKeyObject(key, findMode);
    }
    
    /**
     * Find method for UUID for this factory.
     * 
     * @param key
     */
    public FlatRateShippingChargePlanPO getObjectByPrimaryKey(FlatRateShippingChargePlanPOKey key, FindMode findMode)
    {
        return (FlatRateShippingChargePlanPO) super.getObjectByPrimaryKeyObject(key, findMode);
    }
    
    /**
     * Find method for alternate key Id for this factory.
     * 
     * @param key
     */
    public FlatRateShippingChargePlanPO getObjectByAlternateKey(FlatRateShippingChargePlanPOAlternateKey key)
    {
        return (FlatRateShippingChargePlanPO) super.getObjectByAlternateKeyObject(key);
    }
    
    /**
     * Find method for alternate key Id for this factory.
     * 
     * @param key
     */
    public FlatRateShippingChargePlanPO getObjectByAlternateKey(FlatRateShippingChargePlanPOAlternateKey key, FindMode findMode)
    {
        return (FlatRateShippingChargePlanPO) super.getObjectByAlternateKeyObject(key, findMode);
    }
    
    
    
    

    
    /** 
     * Finder method for DomainID for this factory. 
     * 
     * @param domainID
     */ 
    public Enumeration findByDomainID(String domainID)
    {
        // This wraps the same domain query as getObjectsByDomainID, exposed as an Enumeration for
        // callers that expect one.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }
    
    /** 
     * Finder method for DomainID for this factory. 
     * 
     * @param domainID
     */ 
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        // Every plan whose domain ID attribute equals the given value is returned, using the
        // engine's default cache mode.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
                                                                         FlatRateShippingChargePlanPO.domainIDAttribute,
                                                                         getClassDescription());
    }
    
    /** 
     * Finder method for DomainID for this factory. 
     * 
     * @param domainID
     */ 
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
    {
        // This is the same query, with the caller choosing how the persistence manager uses its
        // cache.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
                                                                         FlatRateShippingChargePlanPO.domainIDAttribute,
                                                                         getClassDescription(),
                                                                         cacheMode);
    }
    
    
    
    
    
}
