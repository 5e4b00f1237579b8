package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlanPO;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Factory class to create and retrieve extension object {@link WeightBasedShippingChargePlanBracketPO} instances.
 */
public class WeightBasedShippingChargePlanBracketPOFactory extends Factory {
    /**
     * {@link String} constant with factory name.
     */
    public static final String FACTORY_NAME =
                    WeightBasedShippingChargePlanBracketPOFactory.class.getPackage().getName() + ".WeightBasedShippingChargePlanBracketPO";

    /**
     * Constructor.
     * This constructor is called by the ORM engine.
     *
     * @param _engine
     * @param _class
     */
    public WeightBasedShippingChargePlanBracketPOFactory(ORMEngine _engine, ClassDescription _class)
    {
        // The engine constructs this factory, and the constructor fills the static descriptions on
        // WeightBasedShippingChargePlanBracketPO. Bracket getters cannot work until then.
        super(_engine, _class);
        
        // These are static fields, so every factory instance replaces them for all brackets.
        WeightBasedShippingChargePlanBracketPO.shippingChargePlanIDAttribute = _class.getAttributeDescription("shippingChargePlanID");
        WeightBasedShippingChargePlanBracketPO.currencyCodeAttribute = _class.getAttributeDescription("currencyCode");
        WeightBasedShippingChargePlanBracketPO.shippingChargePlanRelation = _class.getRelationDescription("shippingChargePlan");
        WeightBasedShippingChargePlanBracketPO.attributeValuePOsRelation = _class.getRelationDescription("attributeValuePOs");
    }

    /**
     * Creates a new WeightBasedShippingChargePlanBracketPO.
     * 
     * @param _uuid
     * @param domainID
     * @param shippingChargePlan
     * @return the created object
     */
    public WeightBasedShippingChargePlanBracketPO create(String _uuid, String domainID,
                    WeightBasedShippingChargePlanPO shippingChargePlan)
    {
        // A bracket is identified by the UUID alone. Reusing a UUID collides with the existing
        // object.
        WeightBasedShippingChargePlanBracketPOKey key = new WeightBasedShippingChargePlanBracketPOKey(_uuid);
        WeightBasedShippingChargePlanBracketPO result = (WeightBasedShippingChargePlanBracketPO) this.getEngine()
                        .getPersistenceManager().createObject(key, this.getClassDescription());
        // The domain ID and the plan relation are set right after creation. Weight and charge are
        // left unset, so getWeight-based code such as isInBracket fails until setWeight is called.
        result.setAttributeValue(WeightBasedShippingChargePlanBracketPO.domainIDAttribute, domainID);
        result.setRelatedObject(WeightBasedShippingChargePlanBracketPO.shippingChargePlanRelation, shippingChargePlan);
        return result;
    }

    /**
     * Creates a new WeightBasedShippingChargePlanBracketPO.
     * 
     * @param domain
     * @param shippingChargePlan
     * @return the created object
     */
    public WeightBasedShippingChargePlanBracketPO create(Domain domain,
                    WeightBasedShippingChargePlanPO shippingChargePlan)
    {
        // A new UUID is made for each call.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), shippingChargePlan);
    }

    /**
     * Removes an WeightBasedShippingChargePlanBracketPO
     * with the specified id from the persistent store.
     *
     * @param _key
     */
    public void remove(WeightBasedShippingChargePlanBracketPOKey _key)
    {
        // Removing a key with no object does nothing.
        WeightBasedShippingChargePlanBracketPO object = getObjectByPrimaryKey(_key);
        if (object != null) {
            object.remove();
        }
    }

    /**
     * Find a WeightBasedShippingChargePlanBracketPO by primary key.
     * 
     * @param _key
     * @throws FinderException
     *             If a matching object is not
     *             found.
     * @return WeightBasedShippingChargePlanBracketPO The matching object.
     */
    public WeightBasedShippingChargePlanBracketPO findByPrimaryKey(WeightBasedShippingChargePlanBracketPOKey _key)
                    throws FinderException
    {
        // This throws FinderException when nothing matches, while getObjectByPrimaryKey returns
        // null.
        return (WeightBasedShippingChargePlanBracketPO) super.findByPrimaryKeyObject(_key);
    }

    /**
     * Gets a WeightBasedShippingChargePlanBracketPO by primary key.
     * 
     * @param _key
     * @return WeightBasedShippingChargePlanBracketPO The matching object, or null
     *         if no matching object is found.
     */
    public WeightBasedShippingChargePlanBracketPO getObjectByPrimaryKey(WeightBasedShippingChargePlanBracketPOKey _key)
    {
        return (WeightBasedShippingChargePlanBracketPO) super.getObjectByPrimaryKeyObject(_key);
    }

    /**
     * Find a WeightBasedShippingChargePlanBracketPO by primary key.
     * 
     * @param _key
     * @param mode
     * @throws FinderException
     *             If a matching object is not found.
     * @return WeightBasedShippingChargePlanBracketPO The matching object.
     */
    public WeightBasedShippingChargePlanBracketPO findByPrimaryKey(WeightBasedShippingChargePlanBracketPOKey _key,
                    FindMode mode) throws FinderException
    {
        return (WeightBasedShippingChargePlanBracketPO) super.findByPrimaryKeyObject(_key, mode);
    }

    /**
     * Gets a WeightBasedShippingChargePlanBracketPO by primary key.
     * 
     * @param _key
     * @param mode
     * @return WeightBasedShippingChargePlanBracketPO The matching object, or null
     *         if no matching object is found.
     */
    public WeightBasedShippingChargePlanBracketPO getObjectByPrimaryKey(WeightBasedShippingChargePlanBracketPOKey _key,
                    FindMode mode)
    {
        return (WeightBasedShippingChargePlanBracketPO) super.getObjectByPrimaryKeyObject(_key, mode);
    }

    /**
     * Find WeightBasedShippingChargePlanBracketPOs by DomainID.
     * 
     * @param value
     * @return Enumeration the enumeration of matching objects.
     */
    public Enumeration findByDomainID(String value)
    {
        // This wraps getObjectsByDomainID. An unknown domain gives an empty enumeration.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Return the objects by DomainID.
     * 
     * @param value
     * @return Collection collection of matching objects.
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        // This is an exact match on the domainID attribute, using the default cache mode.
        return this.getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        WeightBasedShippingChargePlanBracketPO.domainIDAttribute, this.getClassDescription());
    }

    /**
     * Return the objects by DomainID.
     * 
     * @param value
     * @param cacheMode
     * @return Collection collection of matching objects.
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        // This is the same lookup with a cache mode chosen by the caller.
        return this.getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        WeightBasedShippingChargePlanBracketPO.domainIDAttribute, this.getClassDescription(), cacheMode);
    }

}
