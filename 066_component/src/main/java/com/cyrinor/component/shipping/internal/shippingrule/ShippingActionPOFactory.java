package com.cyrinor.component.shipping.internal.shippingrule;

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
 * The ShippingActionPOFactory
 */
public class ShippingActionPOFactory
    extends Factory
{
    /**
     * The factory instances name
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.shipping.internal.shippingrule.ShippingActionPO";

    /**
     * Constructor
     *
     * @param engine the object engine
     */
    public ShippingActionPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        // This constructor is what initialises all static descriptors of ShippingActionPO; it must
        // run before any ShippingActionPO accessor is used.
        super(engine, classDescription);
        /*
         * Get attribute descriptions
         */
        ShippingActionPO.typeAttribute = classDescription.getAttributeDescription("type");
        ShippingActionPO.shippingRuleIDAttribute = classDescription.getAttributeDescription("shippingRuleID");
        /*
         * Get relation descriptions
         */
        ShippingActionPO.shippingRulePORelation = classDescription.getRelationDescription("shippingRulePO");
        ShippingActionPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }

    /**
     * Create a ShippingActionPO instance
     *
     * @return ShippingActionPO the initialised ShippingActionPO instance
     */
    public ShippingActionPO create(String theUUID, String domainID, ShippingRulePO shippingRulePO)
    {
        // theUUID becomes the whole primary key; the caller must supply a unique value or the
        // create overload that generates one.
        ShippingActionPOKey key = new ShippingActionPOKey(theUUID);
        ShippingActionPO newShippingActionPO = (ShippingActionPO)getEngine().
                                          getPersistenceManager().createObject(key, getClassDescription());
        /*
         * Initialise attributes and relations
         */
        /* Attributes */
        newShippingActionPO.setAttributeValue(ShippingActionPO.
                                                                 domainIDAttribute, domainID);
        /* Relations */
        newShippingActionPO.setRelatedObject(ShippingActionPO.
                                                                shippingRulePORelation, shippingRulePO);
        return newShippingActionPO;
    }

    /**
     * Create a ShippingActionPO instance
     *
     * @return ShippingActionPO the initialised ShippingActionPO instance
     */
    public ShippingActionPO create(Domain domain, ShippingRulePO shippingRulePO)
    {
        // A fresh UUID is generated per call, so repeated calls always create distinct actions.
        String theUUID = UUIDMgr.getInstance().createUUIDString();
        // A null domain fails here with a NullPointerException.
        return create(theUUID, domain.getUUID(), shippingRulePO);
    }

    /**
     * Removes a ShippingActionPO instance
     *
     * @param pk The object's primary key
     */
    public void remove(ShippingActionPOKey pk)
    {
        // A key with no existing object is ignored rather than reported.
        ShippingActionPO object = getObjectByPrimaryKey(pk);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Get a ShippingActionPO instance by primary key
     *
     * @param pk The object's primary key
     * @return ShippingActionPO object is exists
     */
    public ShippingActionPO findByPrimaryKey(ShippingActionPOKey pk) throws FinderException
    {
        return (ShippingActionPO) super.findByPrimaryKeyObject(pk);
    }

    /**
     * Get an existing ShippingActionPO instance by primary key
     *
     * @param pk The object's primary key
     * @return ShippingActionPO object is exists otherwise null
     */
    public ShippingActionPO getObjectByPrimaryKey(ShippingActionPOKey pk)
    {
        return (ShippingActionPO) super.getObjectByPrimaryKeyObject(pk);
    }

    /**
     * Get a ShippingActionPO instance by primary key
     *
     * @param pk The object's primary key
     * @param findMode The find mode @see com.cyrinor.beehive.orm.capi.common.FindMode
     * @return ShippingActionPO object is exists
     */
    public ShippingActionPO findByPrimaryKey(ShippingActionPOKey pk, FindMode findMode) throws FinderException
    {
        return (ShippingActionPO) super.findByPrimaryKeyObject(pk,findMode);
    }

    /**
     * Get an existing ShippingActionPO instance by primary key
     *
     * @param pk The object's primary key
     * @param findMode The find mode @see com.cyrinor.beehive.orm.capi.common.FindMode
     * @return ShippingActionPO object is exists otherwise null
     */
    public ShippingActionPO getObjectByPrimaryKey(ShippingActionPOKey pk, FindMode findMode)
    {
        return (ShippingActionPO) super.getObjectByPrimaryKeyObject(pk,findMode);
    }

    /**
     * Get the findByDomainID ShippingActionPO instances
     *
     * @param value the simple attribute
     * @return Enumeration of ShippingActionPO instances
     */
    public Enumeration findByDomainID(String value)
    {
        // The enumeration covers the collection fetched now, not later changes.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Get the findByDomainID ShippingActionPO objects
     *
     * @param value the simple attribute
     * @return ORMObjectCollection of ShippingActionPO instances
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        // The lookup uses the persistence manager's default cache mode; the overload below lets
        // the caller choose one.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, ShippingActionPO.domainIDAttribute,
                                                                     getClassDescription());
    }

    /**
     * Get the findByDomainID ShippingActionPO instances
     *
     * @param value the simple attribute
     * @return ORMObjectCollection of ShippingActionPO objects at the given cache mode
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, ShippingActionPO.domainIDAttribute,
                                                                     getClassDescription(), cacheMode);
    }

}
