package com.cyrinor.component.region.internal.geoobject;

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
 * Generated Factory class for PO persistent object class LocationPO.
 *
 */
public class LocationPOFactory extends Factory 
{
    public static final String FACTORY_NAME = "com.cyrinor.component.region.internal.geoobject.LocationPO";

    /**
     * The only constructor.
     *
     * @param anEngine The engine to be used by this Factory.
     * @param aClassDescription The class description used by this Factory.
     * @pre anEngine != null
     * @pre aClassDescription != null
     */
    public LocationPOFactory(ORMEngine anEngine, ClassDescription aClassDescription)
    {
        super(anEngine, aClassDescription);
        // These static descriptors are shared by every LocationPO. Each new factory reassigns
        // them.
        LocationPO.postalCodeAttribute = aClassDescription.getAttributeDescription("postalCode");
        LocationPO.nameAttribute = aClassDescription.getAttributeDescription("name");
        LocationPO.stateProvinceIDAttribute = aClassDescription.getAttributeDescription("stateProvinceID");
        LocationPO.countryIDAttribute = aClassDescription.getAttributeDescription("countryID");
        LocationPO.attributeValuePOsRelation = aClassDescription.getRelationDescription("attributeValuePOs");
    }

    /** 
     * Create new instance.
     * 
     * @param newUUID_ for the new objects primary key
     * @param domainID
     * @param id
     * @param countryID
     * @return new instance.
     */
    public LocationPO create(String newUUID_, String domainID, String id, String countryID)
    {
        LocationPOKey key = new LocationPOKey(newUUID_);
        // Only domainID, id and countryID are set at creation. postalCode, name and
        // stateProvinceID start null and read back as empty strings.
        LocationPO object = (LocationPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());

        // initialize values
        object.setAttributeValue(LocationPO.domainIDAttribute, domainID);
        object.setAttributeValue(LocationPO.idAttribute, id);
        object.setAttributeValue(LocationPO.countryIDAttribute, countryID);
        return object;
    }
    
    /** 
     * Create new instance.
     * 
     * @param domain, holding the new LocationPO
     * @param id
     * @param countryID
     * @return new instance.
     */
    public LocationPO create(Domain domain, String id, String countryID)
    {
        // Generates a fresh UUID for the key. domain must not be null, since its UUID is read
        // here.
        return create(UUIDMgr.getInstance().createUUIDString(), 
                        domain.getUUID(), id, countryID);
    }

    /**
     * Removes given instance.
     * 
     * @param pk primary key
     */
    public void remove(LocationPOKey pk)
    {
        // An unknown key is ignored and nothing is removed.
        LocationPO object = getObjectByPrimaryKey(pk);

        if (object != null)
        {
            object.remove();
        }
    }
    

    /** 
     * Get LocationPO instance by primary key from path cache. Throws exception if nothing is found.
     * 
     * @param pk which identifies unique LocationPO
     * @return instance retrieved from the path cache
     * @throws FinderException if no instance for the given criteria is found.
     */
    public LocationPO findByPrimaryKey(LocationPOKey pk) throws FinderException
    {
        return (LocationPO)super.findByPrimaryKeyObject(pk);
    }

    /**
     * Get a LocationPO instance by key from path cache. If no instance is found "null" is returned.
     * 
     * @param pk which identifies unique LocationPO
     * @return instance retrieved from the path cache
     */
    public LocationPO getObjectByPrimaryKey(LocationPOKey pk)
    {
        return (LocationPO)super.getObjectByPrimaryKeyObject(pk);
    }

    /** 
     * Get LocationPO instance by primary key from path cache. Throws exception if nothing is found.
     *
     * @param pk which identifies unique LocationPO
     * @param findMode search mode for objects
     *
     * @return instance retrieved from the path cache
     *
     * @throws FinderException if no instance for the given criteria is found.
     *
     * @see FindMode
     */
    public LocationPO findByPrimaryKey(LocationPOKey pk, FindMode findMode) throws FinderException
    {
        return (LocationPO)super.findByPrimaryKeyObject(pk, findMode);
    }

    /**
     * Get LocationPO instance by primary key from path cache. If no instance is found "null" is returned.
     *
     * @param pk which identifies unique LocationPO
     * @param findMode search mode for objects
     *
     * @return instance retrieved from the path cache
     *
     * @see FindMode
     */
    public LocationPO getObjectByPrimaryKey(LocationPOKey pk, FindMode findMode)
    {
        return (LocationPO)super.getObjectByPrimaryKeyObject(pk, findMode);
    }

    /**
     * Get LocationPO instance by alternate key from path cache. If no instance is found "null" is returned.
     *
     * @param ak which identifies unique LocationPO
     *
     * @return instance retrieved from the path cache
     *
     */
    public LocationPO getObjectByAlternateKey(LocationPOAlternateKey ak)
    {
        // Lookup uses the (id, countryID) pair described by LocationPOAlternateKey; returns null
        // when nothing matches.
        return (LocationPO)super.getObjectByAlternateKeyObject(ak);
    }

    /**
     * Get LocationPO instance by alternate key from path cache. If no instance is found "null" is returned.
     *
     * @param ak which identifies unique LocationPO
     * @param findMode search mode for objects
     *
     * @return instance retrieved from the path cache
     *
     * @see FindMode
     */
    public LocationPO getObjectByAlternateKey(LocationPOAlternateKey ak, FindMode findMode)
    {
        return (LocationPO)super.getObjectByAlternateKeyObject(ak, findMode);
    }
    
    /**
     * Find objects by attribute domainID from path cache.
     *
     * @param domainID search key.
     * @return valid enumeration of LocationPO instances, never null.
     */
    public Enumeration findByDomainID(String domainID)
    {
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }
    
    /**
     * Get objects by attribute domainID from path cache.
     *
     * @param domainID search key.
     * @return ORM collection containing LocationPO instances, never null.
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        // domainIDAttribute is inherited from GeoObjectPO and must be set before this call.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, LocationPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Get objects by attribute domainID from path cache.
     *
     * @param domainID search key.
     * @param cacheMode which is used for prefetching
     * @return ORM collection containing LocationPO instances, never null.
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, LocationPO.domainIDAttribute, getClassDescription(), cacheMode);
    }

}
