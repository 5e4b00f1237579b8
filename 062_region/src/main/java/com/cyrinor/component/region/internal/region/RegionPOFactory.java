package com.cyrinor.component.region.internal.region;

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
 * Factory class for persistent region objects for supporting operations or
 * access based on class description of these objects.
 * 
 * @generated
 */
public class RegionPOFactory extends Factory
{
    /**
     * The qualified name of this factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.region.internal.region.RegionPO";

    /**
     * Constructor to create an instance of this factory class. This operation
     * should only be called by the persistence layer.
     * 
     * @param engine
     *            The underlying ORMEngine to be responsible for.
     * @param theCD
     *            The class description for persistent region objects.
     */
    public RegionPOFactory(ORMEngine engine, ClassDescription theCD)
    {
        super(engine, theCD);
        RegionPO.idAttribute = theCD.getAttributeDescription("id");
        RegionPO.activeFlagAttribute = theCD.getAttributeDescription("activeFlag");
        RegionPO.defaultRegionFlagAttribute = theCD.getAttributeDescription("defaultRegionFlag");
        RegionPO.addressTypeAttribute = theCD.getAttributeDescription("addressType");
        RegionPO.geoObjectAssignmentRelation = theCD.getRelationDescription("geoObjectAssignment");
        RegionPO.excludedRegionAssignmentsRelation = theCD.getRelationDescription("excludedRegionAssignments");
        RegionPO.excludingRegionAssignmentsRelation = theCD.getRelationDescription("excludingRegionAssignments");
        RegionPO.attributeValuePOsRelation = theCD.getRelationDescription("attributeValuePOs");
    }

    /**
     * Creates a persistent region object via the associated ORMEngine and
     * returns the created persistent object.
     * 
     * @param UUID
     *            The Unique ID of the PersistentObject to be created.  
     * @param domainID
     *            The domain ID of the region to be created.
     * @param id
     *            The ID for the region. This ID can be assigned when the
     *            region is created and can never change afterwards. The ID of
     *            the region is unique within the domain.
     * @return The newly created persistent region object.
     */
    public RegionPO create(String UUID, String domainID, String id)
    {
        RegionPOKey key = new RegionPOKey(UUID);
        RegionPO instance = (RegionPO)this.getEngine().getPersistenceManager().createObject(key, this.getClassDescription());
        // initialize the static part of the db record
        instance.setAttributeValue(RegionPO.domainIDAttribute, domainID);
        instance.setAttributeValue(RegionPO.idAttribute, id);
        return instance;
    }

    /**
     * Creates a persistent object via the associated ORMEngine and returns the
     * created persistent object.
     * 
     * @param domain
     *            The domain of the Region to be created.
     * @param id
     *            The id of the Region to be created.
     * @return The newly created persistent object.
     */
    public RegionPO create(Domain domain, String id)
    {
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), id);
    }
    
    /**
     * Removes a persistent object from database.
     * 
     * @param theKey
     *            The object key of which the persistent object will be removed.
     */
    public void remove(RegionPOKey theKey)
    {
        RegionPO object = getObjectByPrimaryKey(theKey);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Returns a persistent region object by using its primary key.
     * 
     * @param theKey
     *            The object key of which the object will be searched.
     * @throws FinderException
     * @return The found persistent region object.
     */
    public RegionPO findByPrimaryKey(RegionPOKey theKey) throws FinderException
    {
        return (RegionPO)super.findByPrimaryKeyObject(theKey);
    }

    /**
     * Returns a persistent region object by using its primary key, or null
     * if there was no Object found for this key.
     * 
     * @param theKey
     *            The object key of which the object will be searched.
     * @return The found persistent region object.
     */
    public RegionPO getObjectByPrimaryKey(RegionPOKey theKey)
    {
        return (RegionPO)super.getObjectByPrimaryKeyObject(theKey);
    }

    /**
     * Returns a persistent region object by using its primary key.
     * 
     * @param theKey
     *            The object key of which the object will be searched.
     * @param findMode
     *            The FindMode for this finder.
     * @return The found persistent region object.
     * @throws FinderException
     */
    public RegionPO findByPrimaryKey(RegionPOKey theKey, FindMode findMode) throws FinderException
    {
        return (RegionPO)super.findByPrimaryKeyObject(theKey, findMode);
    }

    /**
     * Returns a persistent region object by using its primary key, or null
     * if there was no Object found for this key.
     * 
     * @param theKey
     *            The object key of which the object will be searched.
     * @param findMode
     *            The FindMode for this finder.
     * @return The found persistent region object.
     */
    public RegionPO getObjectByPrimaryKey(RegionPOKey theKey, FindMode findMode)
    {
        return (RegionPO)super.getObjectByPrimaryKeyObject(theKey, findMode);
    }

    /**
     * Returns a persistent region object by using its alternate key, or null
     * if there was no Object found for this key.
     * 
     * @param theAKey
     *            The object key of which the object will be searched.
     * @return The found persistent region object.
     */
    public RegionPO getObjectByAlternateKey(RegionPOAlternateKey theAKey)
    {
        return (RegionPO)super.getObjectByAlternateKeyObject(theAKey);
    }

    /**
     * Returns a persistent Region object by using its alternate key, or null if
     * there was no Object found for this key.
     * 
     * @param theAKey
     *            The object key of which the object will be searched.
     * @param findMode
     *            The FindMode for this finder.
     * @return The found persistent Region object.
     */
    public RegionPO getObjectByAlternateKey(RegionPOAlternateKey theAKey, FindMode findMode)
    {
        return (RegionPO)super.getObjectByAlternateKeyObject(theAKey, findMode);
    }

    /**
     * Returns an enumeration of persistent region objects by using the
     * attribute domainID value as filter criteria.
     * 
     * @param domainID
     *            The value of domainID is used as filter criteria to
     *            search matching region objects.
     * @return The list of region objects found or an empty list if none
     *         was found.
     */
    public Enumeration findByDomainID(String domainID)
    {
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

    /**
     * Returns a collection of persistent region objects by using the attribute
     * domainID value as filter criteria.
     * 
     * @param domainID
     *            The value of domainID is used as filter criteria to
     *            search matching region objects.
     * @return The list of region objects found or an empty list if none
     *         was found.
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        return this.getEngine().getPersistenceManager().getObjectsByAttribute(domainID, RegionPO.domainIDAttribute, this.getClassDescription());
    }

    /**
     * Returns a collection of persistent region objects by using the attribute
     * domainID value as filter criteria
     * 
     * @param domainID
     *            The value of domainID is used as filter criteria to
     *            search matching region objects.
     * @param cacheMode
     *            The caching mode for the resulting persistent objects.
     * @return The list of region objects found or an empty list if none
     *         was found.
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
    {
        return this.getEngine().getPersistenceManager().getObjectsByAttribute(domainID, RegionPO.domainIDAttribute, this.getClassDescription(), cacheMode);
    }
}
