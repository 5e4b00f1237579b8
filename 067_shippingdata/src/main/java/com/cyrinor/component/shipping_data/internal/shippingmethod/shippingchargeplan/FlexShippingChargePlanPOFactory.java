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
 * Factory for flex shipping charge plans; its constructor fills the static attribute and relation
 * descriptions that FlexShippingChargePlanPO accessors read.
 */
public class FlexShippingChargePlanPOFactory extends Factory
{

    /**
     * Must match the fully qualified persistent class name under which this factory is looked up.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.FlexShippingChargePlanPO";

    public FlexShippingChargePlanPOFactory(ORMEngine anEngine, ClassDescription aClassDescription)
    {
        super(anEngine, aClassDescription);
        // Initialize the associated attributes and relations with their appropriate attribute and relation description

        FlexShippingChargePlanPO.idAttribute = aClassDescription.getAttributeDescription("id");
        // These statics are shared by all plan instances, so they are only usable after this
        // constructor has run once.
        FlexShippingChargePlanPO.shippingMethodIdAttribute = aClassDescription.getAttributeDescription("shippingMethodId");
        FlexShippingChargePlanPO.taxClassCodeAttribute = aClassDescription.getAttributeDescription("taxClassCode");
        // domainIDAttribute is not assigned here although create and the domain queries read it;
        // it comes from the inherited class.
        FlexShippingChargePlanPO.attributeValuePOsRelation = aClassDescription.getRelationDescription("attributeValuePOs");
    }

    /**
     * Creates a FlexShippingChargePlanPO object in the underlying data store.
     * 
     * @param anUUID
     *            the primary key component
     * @param aDomainID
     *            the UUID of the contained object
     * @param anId
     *            mandatory attribute
     * @return FlexShippingChargePlanPO the newly created object
     */
    public FlexShippingChargePlanPO create(String anUUID, String aDomainID, String anId)
    {
        // The caller-supplied UUID is the sole primary key, so it must be unique across all plans.
        FlexShippingChargePlanPOKey oid = new FlexShippingChargePlanPOKey(anUUID);
        FlexShippingChargePlanPO aNewObject = (FlexShippingChargePlanPO)getEngine().getPersistenceManager()
                        .createObject(oid, getClassDescription());
        // The domain ID scopes the plan; getObjectsByDomainID and the alternate key lookups depend
        // on it.
        aNewObject.setAttributeValue(FlexShippingChargePlanPO.domainIDAttribute, aDomainID);
        aNewObject.setAttributeValue(FlexShippingChargePlanPO.idAttribute, anId);
        return aNewObject;
    }

    /**
     * Creates a FlexShippingChargePlanPO object in the underlying data store.
     * 
     * @param site
     *            the relevant Site object
     * @param anId
     *            mandatory attribute
     * @return FlexShippingChargePlanPO the newly created object
     */
    public FlexShippingChargePlanPO create( Domain site, String anId )
    {
        // A fresh UUID is generated per call, so calling this twice with the same id creates two
        // rows unless the alternate key of id and domain rejects it.
        return create(UUIDMgr.getInstance().createUUIDString(), site.getUUID(), anId);
    }

    /**
     * Remove object from underlying persistence store.
     *
     * @param key
     * the key for the object
     */
    public void remove( FlexShippingChargePlanPOKey key )
    {
        // A missing object is ignored, so remove is idempotent.
        FlexShippingChargePlanPO object = getObjectByPrimaryKey(key);
        if ( object != null )
        {
            object.remove();
        }
    }

    /**
     * Retrieve an object from the underlying persistence store based on its primary key.
     *
     * @param key
     * the <code>FlexShippingChargePlanPOKey</code> of the object to be found
     * @return the <code>FlexShippingChargePlanPO</code> for the corresponding primary Key.
     * @exception FinderException
     * Generated if the object could not be found
     */
    public FlexShippingChargePlanPO findByPrimaryKey( FlexShippingChargePlanPOKey key ) throws FinderException
    {
        // Throws FinderException if nothing matches; use getObjectByPrimaryKey for a null result
        // instead.
        return (FlexShippingChargePlanPO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Retrieve an object from the underlying persistence store based on its primary key.
     *
     * @param key
     * the <code>FlexShippingChargePlanPOKey</code> of the object to be found
     * @return the <code>FlexShippingChargePlanPO</code> for the corresponding primary Key. <code>null</code> if the
     * requested object does not exist in the underlying database.
     */
    public FlexShippingChargePlanPO getObjectByPrimaryKey( FlexShippingChargePlanPOKey key )
    {
        return (FlexShippingChargePlanPO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Retrieve an object from the underlying persistence store based on its primary key.
     *
     * @param key
     * the <code>FlexShippingChargePlanPOKey</code> of the object to be found
     * @param findMode
     * the <code>FindMode</code> for the object to be found
     * @return the <code>FlexShippingChargePlanPO</code> for the corresponding primary Key.
     * @exception FinderException
     * Generated if the object could not be found
     */
    public FlexShippingChargePlanPO findByPrimaryKey( FlexShippingChargePlanPOKey key, FindMode findMode )
                    throws FinderException
    {
        return (FlexShippingChargePlanPO)super.findByPrimaryKeyObject(key, findMode);
    }

    /**
     * Retrieve an object from the underlying persistence store based on its primary key.
     *
     * @param key
     * the <code>FlexShippingChargePlanPOKey</code> of the object to be found
     * @param findMode
     * the <code>FindMode</code> for the object to be found
     * @return the <code>FlexShippingChargePlanPO</code> for the corresponding primary Key. <code>null</code> if the
     * requested object does not exist in the underlying database.
     */
    public FlexShippingChargePlanPO getObjectByPrimaryKey( FlexShippingChargePlanPOKey key, FindMode findMode )
    {
        return (FlexShippingChargePlanPO)super.getObjectByPrimaryKeyObject(key, findMode);
    }

    /**
     * Retrieve an object from the underlying persistence store based on its alternate key.
     *
     * @param key
     * the alternate key of the object to be found
     * @return the <code>FlexShippingChargePlanPO</code> for the corresponding alternate Key. <code>null</code> if the
     * requested object does not exist in the underlying database.
     */
    public FlexShippingChargePlanPO getObjectByAlternateKey( FlexShippingChargePlanPOAlternateKey key )
    {
        // Looks up by the id and domain pair, returning null when no plan exists.
        return (FlexShippingChargePlanPO)super.getObjectByAlternateKeyObject(key);
    }

    /**
     * Retrieve an object from the underlying persistence store based on its alternate key.
     *
     * @param key
     * the alternate key of the object to be found
     * @param findMode
     * the find mode for the object to be found
     * @return the <code>FlexShippingChargePlanPO</code> for the corresponding alternate Key. <code>null</code> if the
     * requested object does not exist in the underlying database.
     */
    public FlexShippingChargePlanPO getObjectByAlternateKey( FlexShippingChargePlanPOAlternateKey key, FindMode findMode )
    {
        return (FlexShippingChargePlanPO)super.getObjectByAlternateKeyObject(key, findMode);
    }

    /**
     * Retrieve objects from the underlying persistence store based on their DomainID attribute.
     *
     * @param aDomainID
     * the value to match the selection DomainID
     * @return an Enumeration of all <code>FlexShippingChargePlanPO</code> objects whose DomainID attribute is equal to
     * the same-named parameter.
     */
    public Enumeration findByDomainID( String aDomainID )
    {
        // Wraps the same query as getObjectsByDomainID in a legacy Enumeration.
        return Collections.enumeration(getObjectsByDomainID(aDomainID));
    }

    /**
     * Retrieve objects from the underlying persistence store based on their DomainID attribute.
     *
     * @param aDomainID
     * the value to match the selection DomainID
     * @return an ORMObjectCollection of all <code>FlexShippingChargePlanPO</code> objects whose DomainID attribute is
     * equal to the same-named parameter.
     */
    public ORMObjectCollection getObjectsByDomainID( String aDomainID )
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(aDomainID,
                        FlexShippingChargePlanPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Retrieve objects from the underlying persistence store based on their DomainID attribute.
     *
     * @param aDomainID
     * the value to match the selection DomainID
     * @param aCacheMode
     * the CacheMode for the query to be executed
     * @return an ORMObjectCollection of all <code>FlexShippingChargePlanPO</code> objects whose DomainID attribute is
     * equal to the same-named parameter.
     */
    public ORMObjectCollection getObjectsByDomainID( String aDomainID, CacheMode aCacheMode )
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(aDomainID,
                        FlexShippingChargePlanPO.domainIDAttribute, getClassDescription(), aCacheMode);
    }
}
