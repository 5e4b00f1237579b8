package com.cyrinor.component.shipping.internal.shippingeligibility;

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
 * Persistent-object factory for ShippingEligibilityPO. Its constructor fills the static attribute
 * and relation descriptions on ShippingEligibilityPO, so those are only usable once the engine has
 * built this factory.
 */
public class ShippingEligibilityPOFactory
    extends Factory
{
    /**
     * Factory name
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.shipping.internal.shippingeligibility.ShippingEligibilityPO";

    /**
     * Constructor for ShippingEligibilityPOFactory
     */
    public ShippingEligibilityPOFactory(ORMEngine engine, ClassDescription type)
    {
        super(engine, type);
        // These static fields are shared by every ShippingEligibilityPO. Each new factory instance
        // overwrites them with the descriptions of its own type.
        ShippingEligibilityPO.idAttribute = type.getAttributeDescription("id");
        ShippingEligibilityPO.freightClassIDAttribute = type.getAttributeDescription("freightClassID");
        ShippingEligibilityPO.assignmentPORelation = type.getRelationDescription("assignmentPO");
        ShippingEligibilityPO.attributeValuePOsRelation = type.getRelationDescription("attributeValuePOs");
    }

    /**
     * Create method for instances of ShippingEligibilityPO
     */
    public ShippingEligibilityPO create(String UUID, String domainID , String id , String freightClassID)
    {
        ShippingEligibilityPOKey primKey = new ShippingEligibilityPOKey(UUID);
        // The persistence manager creates the object under the given key. The attributes below are
        // then set on that managed instance, not on a detached copy.
        ShippingEligibilityPO instance = (ShippingEligibilityPO)getEngine().getPersistenceManager().createObject(primKey,getClassDescription());
        // domainIDAttribute is not assigned in this constructor, so it must already be set before
        // create is called or this line writes through an unset description.
        instance.setAttributeValue(ShippingEligibilityPO.domainIDAttribute, domainID);

        instance.setAttributeValue(ShippingEligibilityPO.idAttribute,id);
        instance.setAttributeValue(ShippingEligibilityPO.freightClassIDAttribute,freightClassID);
        return (instance);
    }

    /**
     * Create method for instances of ShippingEligibilityPO
     */
    public ShippingEligibilityPO create(Domain domain , String id , String freightClassID)
    {
        // Generates a fresh UUID for every call. Calling it twice with the same id therefore gives
        // two objects, because this method checks nothing for duplicates.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(),id,freightClassID);
    }

    /**
     * Remove method for instances of ShippingEligibilityPO
     */
    public void remove(ShippingEligibilityPOKey primKey)
    {
        // Uses the non-throwing lookup, so removing a key that matches nothing does nothing and
        // raises no error.
        ShippingEligibilityPO instance = getObjectByPrimaryKey(primKey);
        if(instance != null)
            instance.remove();
    }

    /**
     * Find method for instances of ShippingEligibilityPO using the primary key attribute(s)
     */
    public ShippingEligibilityPO findByPrimaryKey(ShippingEligibilityPOKey primKey)
        throws FinderException
    {
        return (ShippingEligibilityPO)super.findByPrimaryKeyObject(primKey);
    }

    /**
     * Get method for instances of ShippingEligibilityPO based on the primary key attribute(s)
     */
    public ShippingEligibilityPO getObjectByPrimaryKey(ShippingEligibilityPOKey primKey)
    {
        return (ShippingEligibilityPO)super.getObjectByPrimaryKeyObject(primKey);
    }

    /**
     * Find method for instances of ShippingEligibilityPO using the primary key attribute(s) and FindMode
     */
    public ShippingEligibilityPO findByPrimaryKey(ShippingEligibilityPOKey primKey,FindMode mode)
        throws FinderException
    {
        return (ShippingEligibilityPO)super.findByPrimaryKeyObject(primKey,mode);
    }

    /**
     * Get method for instances of ShippingEligibilityPO based on the primary key attribute(s) and FindMode
     */
    public ShippingEligibilityPO getObjectByPrimaryKey(ShippingEligibilityPOKey primKey, FindMode mode)
    {
        return (ShippingEligibilityPO)super.getObjectByPrimaryKeyObject(primKey,mode);
    }

    /**
     * Finder method for instances of ShippingEligibilityPO objects based on the domainID attribute
     */
    public Enumeration findByDomainID(String domainID)
    {
        // Wraps the collection from getObjectsByDomainID. An empty domain gives an empty
        // enumeration, not null.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

    /**
     * Finder method for collection of ShippingEligibilityPO objects based on the domainID attribute
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,ShippingEligibilityPO.domainIDAttribute,getClassDescription());
    }

    /**
     * Finder method for collection of ShippingEligibilityPO objects based on the domainID attribute
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,ShippingEligibilityPO.domainIDAttribute,getClassDescription(),cacheMode);
    }

}
