package com.cyrinor.component.region.internal.geoobject;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Generated Factory class for PO persistent object class GeoObjectPO.
 */
public class GeoObjectPOFactory extends Factory 
{
    public static final String FACTORY_NAME = "com.cyrinor.component.region.internal.geoobject.GeoObjectPO";

    /**
     * The only constructor.
     *
     * @param anEngine The engine to be used by this Factory.
     * @param aClassDescription The class description used by this Factory.
     * @pre anEngine != null
     * @pre aClassDescription != null
     */
    public GeoObjectPOFactory(ORMEngine anEngine, ClassDescription aClassDescription)
    {
        super(anEngine, aClassDescription);
        // The static descriptors on GeoObjectPO stay null until this constructor runs, so every
        // GeoObjectPO getter or finder that reads them depends on this factory having been built
        // first. Building a second factory overwrites them for all instances.
        GeoObjectPO.idAttribute = aClassDescription.getAttributeDescription("id");
        GeoObjectPO.regionAssignmentRelation = aClassDescription.getRelationDescription("regionAssignment");
    }

    /** 
     * Get GeoObjectPO instance by primary key from path cache. Throws exception if nothing is found.
     * 
     * @param pk which identifies unique GeoObjectPO
     * @return instance retrieved from the path cache
     * @throws FinderException if no instance for the given criteria is found.
     */
    public GeoObjectPO findByPrimaryKey(GeoObjectPOKey pk) throws FinderException
    {
        // The cast follows from the class description passed in; an object of any other class
        // under this key would fail here with ClassCastException.
        return (GeoObjectPO)super.findByPrimaryKeyObject(pk);
    }

    /**
     * Get a GeoObjectPO instance by key from path cache. If no instance is found "null" is returned.
     * 
     * @param pk which identifies unique GeoObjectPO
     * @return instance retrieved from the path cache
     */
    public GeoObjectPO getObjectByPrimaryKey(GeoObjectPOKey pk)
    {
        // Returns null rather than throwing when the key is unknown, which is the only difference
        // from findByPrimaryKey.
        return (GeoObjectPO)super.getObjectByPrimaryKeyObject(pk);
    }

    /** 
     * Get GeoObjectPO instance by primary key from path cache. Throws exception if nothing is found.
     *
     * @param pk which identifies unique GeoObjectPO
     * @param findMode search mode for objects
     *
     * @return instance retrieved from the path cache
     *
     * @throws FinderException if no instance for the given criteria is found.
     *
     * @see FindMode
     */
    public GeoObjectPO findByPrimaryKey(GeoObjectPOKey pk, FindMode findMode) throws FinderException
    {
        return (GeoObjectPO)super.findByPrimaryKeyObject(pk, findMode);
    }

    /**
     * Get GeoObjectPO instance by primary key from path cache. If no instance is found "null" is returned.
     *
     * @param pk which identifies unique GeoObjectPO
     * @param findMode search mode for objects
     *
     * @return instance retrieved from the path cache
     *
     * @see FindMode
     */
    public GeoObjectPO getObjectByPrimaryKey(GeoObjectPOKey pk, FindMode findMode)
    {
        return (GeoObjectPO)super.getObjectByPrimaryKeyObject(pk, findMode);
    }

    /**
     * Find objects by attribute domainID from path cache.
     *
     * @param domainID search key.
     * @return valid enumeration of GeoObjectPO instances, never null.
     */
    public Enumeration findByDomainID(String domainID)
    {
        // Wraps the live collection, so enumerating it reflects the collection as it stands when
        // each element is read.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }
    
    /**
     * Get objects by attribute domainID from path cache.
     *
     * @param domainID search key.
     * @return ORM collection containing GeoObjectPO instances, never null.
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        // Depends on GeoObjectPO.domainIDAttribute being set before this call; this factory's
        // constructor does not set it.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, GeoObjectPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Get objects by attribute domainID from path cache.
     *
     * @param domainID search key.
     * @param cacheMode which is used for prefetching
     * @return ORM collection containing GeoObjectPO instances, never null.
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
    {
        // Same lookup as above, with the cache mode passed through to control prefetching of the
        // matching objects.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, GeoObjectPO.domainIDAttribute, getClassDescription(), cacheMode);
    }
}
