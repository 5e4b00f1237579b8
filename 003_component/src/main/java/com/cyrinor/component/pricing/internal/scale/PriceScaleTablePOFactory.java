package com.cyrinor.component.pricing.internal.scale;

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
 * ORM factory for PriceScaleTablePO; building it wires up the class's static descriptions.
 */
public class PriceScaleTablePOFactory extends Factory
{
    public  static final String FACTORY_NAME = "com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO";


    /** Constructs a PriceScaleTablePOFactory using the given engine and class description.
     * @see com.cyrinor.beehive.core.capi.common.Factory#Factory(ORMEngine, ClassDescription)
     */
    public PriceScaleTablePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // Each name must match the mapping in the class description; a wrong name leaves the
        // matching static null and fails later when it is used.
        PriceScaleTablePO.currencyCodeAttribute = classDescription.getAttributeDescription("currencyCode");
        PriceScaleTablePO.userGroupIDAttribute = classDescription.getAttributeDescription("userGroupID");
        PriceScaleTablePO.userGroupDomainIDAttribute = classDescription.getAttributeDescription("userGroupDomainID");
        PriceScaleTablePO.userGroupBasedFlagAttribute = classDescription.getAttributeDescription("userGroupBasedFlag");
        PriceScaleTablePO.priceScalePOsRelation = classDescription.getRelationDescription("priceScalePOs");
        PriceScaleTablePO.priceScaleTableAssignmentsRelation = classDescription.getRelationDescription("priceScaleTableAssignments");
        PriceScaleTablePO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }


    /**
     * Creates a default persistent object based on the PriceScaleTablePOKey.
     *
     * @param UUID String
     * @param domainID String
     * @posterns.factory-create(factoryname=com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO)
     */
    public PriceScaleTablePO create(String UUID, String domainID)
    {
        // Only the UUID forms the key; the domain is a plain attribute.
        PriceScaleTablePOKey key = new PriceScaleTablePOKey(UUID);
        PriceScaleTablePO instance = (PriceScaleTablePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // Sets the attribute directly, so creation does not mark the price-relevant attributes as
        // changed.
        instance.setAttributeValue(PriceScaleTablePO.domainIDAttribute,  domainID);
        return instance;
    }


    /**
     * Creates a default persistent object based on the PriceScaleTablePOKey.
     *
     * @param domain Domain
     * @posterns.factory-create(factoryname=com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO)
     */
    public PriceScaleTablePO create(Domain domain)
    {
        // Gives each new table a freshly generated UUID inside the given domain.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID());
    }

    /**
     * Removes the persistent representation for the given PriceScaleTablePOKey.
     *
     * @param key PriceScaleTablePOKey
     * @posterns.factory-remove()
     */
    public void remove(PriceScaleTablePOKey key)
    {
        PriceScaleTablePO object = getObjectByPrimaryKey(key);
        // Removing a key that doesn't exist does nothing; PriceScaleTablePO.remove may itself skip
        // objects in some states.
        if ( object != null)
        {
            object.remove();
        }
    }

    /**
     * Finds a PriceScaleTablePO by its key.
     *
     * Throws a FinderException if there is none.
     * @return PriceScaleTablePO
     * @posterns.factory-findbyprimarykey-delegate()
     */
    public PriceScaleTablePO findByPrimaryKey(PriceScaleTablePOKey key)
    throws FinderException
    {
        return (PriceScaleTablePO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Returns an object by its key or null if there is none.
     *
     * @param key PriceScaleTablePOKey
     * @return PriceScaleTablePO
     * @posterns.factory-getobjectbyprimarykey-delegate()
     */
    public PriceScaleTablePO getObjectByPrimaryKey(PriceScaleTablePOKey key)
    {
        return (PriceScaleTablePO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds a PriceScaleTablePO by its key.
     *
     * Throws a FinderException if there is none.
     * @return PriceScaleTablePO
     * @posterns.factory-findbyprimarykey-delegate()
     */
    public PriceScaleTablePO findByPrimaryKey(PriceScaleTablePOKey key, FindMode mode)
    throws FinderException
    {
        return (PriceScaleTablePO)super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Returns an object by its key or null if there is none.
     *
     * @param key PriceScaleTablePOKey
     * @return PriceScaleTablePO
     * @posterns.factory-getobjectbyprimarykey-delegate()
     */
    public PriceScaleTablePO getObjectByPrimaryKey(PriceScaleTablePOKey key, FindMode mode)
    {
        return (PriceScaleTablePO)super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * Returns objects of type 'PriceScaleTablePO' that match the objects domain id.
     *
     * @param value String
     * @return Enumeration
     * @posterns.factory-findbyattribute-delegate(name=domainID)
     */
    public Enumeration findByDomainID(String value)
    {
        // Wraps the same collection lookup, for callers that expect an Enumeration.
        return Collections.enumeration( getObjectsByDomainID(value) );
    }

    /**
     * Returns objects of type 'PriceScaleTablePO' that match the objects domain id.
     *
     * @param value String
     * @return ORMObjectCollection
     * @posterns.factory-getobjectsbyattribute-delegate(name=domainID)
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute( value, PriceScaleTablePO.domainIDAttribute, getClassDescription());
    }

    /**
     * Returns objects of type 'PriceScaleTablePO' that match the objects domain id.
     *
     * @param value String
     * @return ORMObjectCollection
     * @posterns.factory-getobjectsbyattribute-delegate(name=domainID)
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute( value, PriceScaleTablePO.domainIDAttribute, getClassDescription(), cacheMode);
    }

}
