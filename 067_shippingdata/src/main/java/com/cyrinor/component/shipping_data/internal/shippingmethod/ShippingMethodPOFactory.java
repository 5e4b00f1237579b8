package com.cyrinor.component.shipping_data.internal.shippingmethod;

import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;

import java.util.Collections;
import java.util.Enumeration;

/**
 * The factory implementation for the persistent object class
 * {@link ShippingMethodPO}
 */
public class ShippingMethodPOFactory extends com.cyrinor.beehive.core.capi.common.Factory
{
    /**
     * This is the name of the factory to use when looking up a factory for this
     * class.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPO";

    /**
     * The constructor is not part of the public API of this factory. It is meant
     * for internal object creation by the object management framework.
     */
    public ShippingMethodPOFactory(com.cyrinor.beehive.orm.capi.engine.ORMEngine engine,
                    com.cyrinor.beehive.orm.capi.description.ClassDescription classDescription)
    {
        super(engine, classDescription);
        // Each PO class keeps its attribute descriptions in static fields, so they are filled here
        // when the engine builds the factory; until then those fields stay null and every
        // attribute access on ShippingMethodPO depends on this constructor having run.
        com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPO.idAttribute = classDescription
                        .getAttributeDescription("id");
        com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPO.activeFlagAttribute = classDescription
                        .getAttributeDescription("activeFlag");
        com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPO.instructionSupportedFlagAttribute = classDescription
                        .getAttributeDescription("instructionSupportedFlag");
        com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPO.sequenceNumberAttribute = classDescription
                        .getAttributeDescription("sequenceNumber");
        com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPO.shippingTimeMinAttribute = classDescription
                        .getAttributeDescription("shippingTimeMin");
        com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPO.shippingTimeMaxAttribute = classDescription
                        .getAttributeDescription("shippingTimeMax");
        com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPO.startDateAttribute = classDescription
                        .getAttributeDescription("startDate");
        com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPO.endDateAttribute = classDescription
                        .getAttributeDescription("endDate");
        com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPO.shippingChargePlanIDAttribute = classDescription
                        .getAttributeDescription("shippingChargePlanID");
        com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPO.shippingChargePlanTypeAttribute = classDescription
                        .getAttributeDescription("shippingChargePlanType");
        // Only the relation description is looked up by name here; a renamed relation in the class
        // description leaves this field null.
        com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPO.attributeValuePOsRelation = classDescription
                        .getRelationDescription("attributeValuePOs");
    }

    /**
     * Creates an object with the given primary key values.
     * 
     * @param UUID
     *            The value for the primary key part UUID.
     * @return The newly created object.
     */
    public ShippingMethodPO create(String UUID, String domainID, String id)
    {
        // The primary key holds only the UUID; domainID and id are set afterwards as plain
        // attributes and together form the alternate key used by lookups.
        ShippingMethodPOKey key1 = new ShippingMethodPOKey(UUID);
        ShippingMethodPO shippingMethodPO = (ShippingMethodPO) getEngine().getPersistenceManager()
                        .createObject(key1, getClassDescription());
        // domainIDAttribute is not assigned in this constructor, so it has to be filled elsewhere
        // before create is called.
        shippingMethodPO.setAttributeValue(ShippingMethodPO.domainIDAttribute, domainID);
        shippingMethodPO.setAttributeValue(ShippingMethodPO.idAttribute, id);
        return shippingMethodPO;
    }

    /**
     * Creates an object with a new UUID.
     * @param domain The domain the shipping method belongs to.
     * @param id The unique id of this shipping method.
     * @return The newly created object.
     */
    public ShippingMethodPO create(com.cyrinor.beehive.core.capi.domain.Domain domain, String id)
    {
        // A fresh UUID is generated on each call, so calling this twice with the same domain and
        // id creates two objects with different primary keys; the repository checks for an
        // existing id before calling this.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), id);
    }

    /**
     * Removes the object with the given primary key, if it exists.
     * 
     * @param key
     *            The primary key of the object.
     */
    public void remove(ShippingMethodPOKey key)
    {
        // Removal goes through the null-returning lookup, so removing a key that does not exist is
        // a silent no-op rather than a FinderException.
        ShippingMethodPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Returns the object with the given primary key.
     * 
     * @param key
     *            The primary key of the object.
     * @return The object.
     * @throws com.cyrinor.beehive.core.capi.common.FinderException
     *             Is thrown if there is no object with the given primary key.
     */
    public ShippingMethodPO findByPrimaryKey(ShippingMethodPOKey key) throws com.cyrinor.beehive.core.capi.common.FinderException
    {
        return (ShippingMethodPO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Same as {@link #findByPrimaryKey(ShippingMethodPOKey)} but returns
     * <code>null</code> instead of throwing a {@link FinderException}.
     */
    public ShippingMethodPO getObjectByPrimaryKey(ShippingMethodPOKey key)
    {
        return (ShippingMethodPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Returns the object with the given primary key.
     * 
     * @param key
     *            The primary key of the object.
     * @param findMode
     *            The find mode to use.
     * @return The object.
     * @throws com.cyrinor.beehive.core.capi.common.FinderException
     *             Is thrown if there is no object with the given primary key.
     */
    public ShippingMethodPO findByPrimaryKey(ShippingMethodPOKey key, com.cyrinor.beehive.orm.capi.common.FindMode findMode)
                    throws com.cyrinor.beehive.core.capi.common.FinderException
    {
        return (ShippingMethodPO) super.findByPrimaryKeyObject(key, findMode);
    }

    /**
     * Same as {@link #findByPrimaryKey(ShippingMethodPOKey,FindMode)} but returns
     * <code>null</code> instead of throwing a {@link FinderException}.
     */
    public ShippingMethodPO getObjectByPrimaryKey(ShippingMethodPOKey key, com.cyrinor.beehive.orm.capi.common.FindMode findMode)
    {
        return (ShippingMethodPO) super.getObjectByPrimaryKeyObject(key, findMode);
    }

    /**
     * Returns the object with the given alternate key.
     * 
     * @param key
     *            The alternate key of the object.
     * @return The object, or <code>null</code> if there is none.
     */
    public ShippingMethodPO getObjectByAlternateKey(ShippingMethodPOAlternateKey key)
    {
        // Returns null when no object matches the given id and domainID pair.
        return (ShippingMethodPO) super.getObjectByAlternateKeyObject(key);
    }
    
    /**
     * Same as the single-argument form, with the find mode passed through to the lookup.
     */
    public ShippingMethodPO getObjectByAlternateKey(ShippingMethodPOAlternateKey key, com.cyrinor.beehive.orm.capi.common.FindMode findMode)
    {
        return (ShippingMethodPO) super.getObjectByAlternateKeyObject(key, findMode);
    }
    /**
     * Returns objects with the given attribute values.
     * 
     * @param domainID
     *            The domain ID of the objects to find.
     * @return The requested objects.
     */
    public Enumeration findByDomainID(String domainID)
    {
        // Wraps the collection from getObjectsByDomainID, so both methods see the same objects; an
        // unknown domain ID gives an empty enumeration.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
                        ShippingMethodPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Same query as the one-argument form, with the cache mode passed through to the persistence
     * manager.
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID, com.cyrinor.beehive.orm.capi.common.CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
                        ShippingMethodPO.domainIDAttribute, getClassDescription(), cacheMode);
    }
}
