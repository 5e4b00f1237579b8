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
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.ValueBasedShippingChargePlanPO;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Factory class to create and retrieve extension object {@link ValueBasedShippingChargePlanBracketPO} instances.
 */
public class ValueBasedShippingChargePlanBracketPOFactory extends Factory {
    /**
     * {@link String} constant with factory name.
     */
    public static final String FACTORY_NAME =
                    ValueBasedShippingChargePlanBracketPOFactory.class.getPackage().getName() + ".ValueBasedShippingChargePlanBracketPO";

    /**
     * Constructor.
     * This constructor is called by the ORM engine.
     *
     * @param _engine
     * @param _class
     */
    public ValueBasedShippingChargePlanBracketPOFactory(ORMEngine _engine, ClassDescription _class)
    {
        // The ORM engine calls this constructor, and it must run before any bracket object reads
        // its descriptions. Until then the static description fields on the persistent class are
        // null.
        super(_engine, _class);
        
        // These statics are shared by every instance. Each time the factory is built, the values
        // are replaced with the descriptions looked up from this class description. A name that
        // does not match the mapping leaves the field holding whatever the lookup returns.
        ValueBasedShippingChargePlanBracketPO.shippingChargePlanIDAttribute = _class.getAttributeDescription("shippingChargePlanID");
        ValueBasedShippingChargePlanBracketPO.currencyCodeAttribute = _class.getAttributeDescription("currencyCode");
        ValueBasedShippingChargePlanBracketPO.shippingChargePlanRelation = _class.getRelationDescription("shippingChargePlan");
        ValueBasedShippingChargePlanBracketPO.attributeValuePOsRelation = _class.getRelationDescription("attributeValuePOs");
    }

    /**
     * Creates a new ValueBasedShippingChargePlanBracketPO.
     * 
     * @param _uuid
     * @param domainID
     * @param shippingChargePlan
     * @return the created object
     */
    public ValueBasedShippingChargePlanBracketPO create(String _uuid, String domainID,
                    ValueBasedShippingChargePlanPO shippingChargePlan)
    {
        // The key wraps only the UUID. Passing a UUID that already exists would make a second
        // object with the same primary key.
        ValueBasedShippingChargePlanBracketPOKey key = new ValueBasedShippingChargePlanBracketPOKey(_uuid);
        ValueBasedShippingChargePlanBracketPO result = (ValueBasedShippingChargePlanBracketPO) this.getEngine()
                        .getPersistenceManager().createObject(key, this.getClassDescription());
        // The domain ID is set before the relation to the plan. Both are set while the object is
        // still newly created, before the caller sees it.
        result.setAttributeValue(ValueBasedShippingChargePlanBracketPO.domainIDAttribute, domainID);
        result.setRelatedObject(ValueBasedShippingChargePlanBracketPO.shippingChargePlanRelation, shippingChargePlan);
        return result;
    }

    /**
     * Creates a new ValueBasedShippingChargePlanBracketPO.
     * 
     * @param domain
     * @param shippingChargePlan
     * @return the created object
     */
    public ValueBasedShippingChargePlanBracketPO create(Domain domain,
                    ValueBasedShippingChargePlanPO shippingChargePlan)
    {
        // A fresh UUID is made for every call, so two calls with the same domain and plan give two
        // distinct brackets.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), shippingChargePlan);
    }

    /**
     * Removes an ValueBasedShippingChargePlanBracketPO
     * with the specified id from the persistent store.
     *
     * @param _key
     */
    public void remove(ValueBasedShippingChargePlanBracketPOKey _key)
    {
        // Removing a key that has no object does nothing and does not throw.
        ValueBasedShippingChargePlanBracketPO object = getObjectByPrimaryKey(_key);
        if (object != null) {
            object.remove();
        }
    }

    /**
     * Find a ValueBasedShippingChargePlanBracketPO by primary key.
     * 
     * @param _key
     * @throws FinderException
     *             If a matching object is not
     *             found.
     * @return ValueBasedShippingChargePlanBracketPO The matching object.
     */
    public ValueBasedShippingChargePlanBracketPO findByPrimaryKey(ValueBasedShippingChargePlanBracketPOKey _key)
                    throws FinderException
    {
        // This throws FinderException when nothing matches, while getObjectByPrimaryKey returns
        // null instead.
        return (ValueBasedShippingChargePlanBracketPO) super.findByPrimaryKeyObject(_key);
    }

    /**
     * Gets a ValueBasedShippingChargePlanBracketPO by primary key.
     * 
     * @param _key
     * @return ValueBasedShippingChargePlanBracketPO The matching object, or null
     *         if no matching object is found.
     */
    public ValueBasedShippingChargePlanBracketPO getObjectByPrimaryKey(ValueBasedShippingChargePlanBracketPOKey _key)
    {
        return (ValueBasedShippingChargePlanBracketPO) super.getObjectByPrimaryKeyObject(_key);
    }

    /**
     * Find a ValueBasedShippingChargePlanBracketPO by primary key.
     * 
     * @param _key
     * @param mode
     * @throws FinderException
     *             If a matching object is not found.
     * @return ValueBasedShippingChargePlanBracketPO The matching object.
     */
    public ValueBasedShippingChargePlanBracketPO findByPrimaryKey(ValueBasedShippingChargePlanBracketPOKey _key,
                    FindMode mode) throws FinderException
    {
        return (ValueBasedShippingChargePlanBracketPO) super.findByPrimaryKeyObject(_key, mode);
    }

    /**
     * Gets a ValueBasedShippingChargePlanBracketPO by primary key.
     * 
     * @param _key
     * @param mode
     * @return ValueBasedShippingChargePlanBracketPO The matching object, or null
     *         if no matching object is found.
     */
    public ValueBasedShippingChargePlanBracketPO getObjectByPrimaryKey(ValueBasedShippingChargePlanBracketPOKey _key,
                    FindMode mode)
    {
        return (ValueBasedShippingChargePlanBracketPO) super.getObjectByPrimaryKeyObject(_key, mode);
    }

    /**
     * Find ValueBasedShippingChargePlanBracketPOs by DomainID.
     * 
     * @param value
     * @return Enumeration the enumeration of matching objects.
     */
    public Enumeration findByDomainID(String value)
    {
        // This wraps the same collection that getObjectsByDomainID returns. An unknown domain ID
        // gives an empty enumeration.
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
        // This matches on the exact domainID attribute value and uses the default cache mode.
        return this.getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        ValueBasedShippingChargePlanBracketPO.domainIDAttribute, this.getClassDescription());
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
        // This is the same lookup as above, but the caller chooses the cache mode.
        return this.getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        ValueBasedShippingChargePlanBracketPO.domainIDAttribute, this.getClassDescription(), cacheMode);
    }

}
