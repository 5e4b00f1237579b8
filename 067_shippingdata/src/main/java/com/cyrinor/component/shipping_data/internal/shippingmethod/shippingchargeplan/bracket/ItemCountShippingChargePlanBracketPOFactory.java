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
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.ItemCountShippingChargePlanPO;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Factory class for {@link ItemCountShippingChargePlanBracketPO}.
 *
 */
public class ItemCountShippingChargePlanBracketPOFactory extends Factory
{
    /**
     * The name of this factory.
     */
    public static final String  FACTORY_NAME = "com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.ItemCountShippingChargePlanBracketPO";

    /**
     * Creates a new instance of the factory for the given engine and class description.
     *
     * @param engine
     * @param classDescription
     */
    public ItemCountShippingChargePlanBracketPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // These static descriptions are read by every bracket object, so they stay null until this
        // factory has been constructed, and accessors called before that have no description to
        // work with.
        ItemCountShippingChargePlanBracketPO.shippingChargePlanIDAttribute = classDescription.getAttributeDescription("shippingChargePlanID");ItemCountShippingChargePlanBracketPO.currencyCodeAttribute = classDescription.getAttributeDescription("currencyCode");ItemCountShippingChargePlanBracketPO.shippingChargePlanRelation = classDescription.getRelationDescription("shippingChargePlan");ItemCountShippingChargePlanBracketPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }
    /**
     * The caller supplies the UUID, so reusing one targets an existing primary key; the domain is
     * stored by ID only while the plan is linked as a related object.
     */
    public ItemCountShippingChargePlanBracketPO create(String UUID, String domainID, ItemCountShippingChargePlanPO shippingChargePlan)
    {
        ItemCountShippingChargePlanBracketPOKey key = new ItemCountShippingChargePlanBracketPOKey(UUID);
        ItemCountShippingChargePlanBracketPO instance = (ItemCountShippingChargePlanBracketPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        instance.setAttributeValue(ItemCountShippingChargePlanBracketPO.domainIDAttribute, domainID);
        instance.setRelatedObject(ItemCountShippingChargePlanBracketPO.shippingChargePlanRelation, shippingChargePlan);
        return instance;
    }

    public ItemCountShippingChargePlanBracketPO create(Domain domain, ItemCountShippingChargePlanPO shippingChargePlan)
    {
        // Generates a fresh UUID on every call; domain must not be null because its UUID is read.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), shippingChargePlan);
    }

    /**
     * Removes the object for the given primary key.
     */
    public void remove(ItemCountShippingChargePlanBracketPOKey key)
    {
        ItemCountShippingChargePlanBracketPO object = getObjectByPrimaryKey(key);
        if ( object != null )
        {
            object.remove();
        }
    }

    /**
     * Finds an object using the given primary key.
     */
    public ItemCountShippingChargePlanBracketPO findByPrimaryKey(ItemCountShippingChargePlanBracketPOKey key)
        throws FinderException
    {
        return (ItemCountShippingChargePlanBracketPO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Gets an object using the given primary key.
     * <p>
     * Unlike {@linkplain #findByPrimaryKey findByPrimaryKey()} this method returns <code>null</code> instead of
     * throwing a {@link FinderException} if no object for the given primary key exists.
     * @param key
     * @return An instance of {@link ItemCountShippingChargePlanBracketPO} or <code>null</code> if the object does
     *         not exist.
     */
    public ItemCountShippingChargePlanBracketPO getObjectByPrimaryKey(ItemCountShippingChargePlanBracketPOKey key)
    {
        return (ItemCountShippingChargePlanBracketPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds an object using the given primary key with an explicitly specified {@linkplain FindMode find mode}.
     */
    public ItemCountShippingChargePlanBracketPO findByPrimaryKey(ItemCountShippingChargePlanBracketPOKey key, FindMode mode)
        throws FinderException
    {
        return (ItemCountShippingChargePlanBracketPO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Gets an object using the given primary key with an explicily specified {@linkplain FindMode find mode}.
     *
     * <p>Unlike {@linkplain #findByPrimaryKey findByPrimaryKey()} this method returns <code>null</code> instead of
     * throwing a {@link FinderException} if no object for the given primary key exists.
     * @param key
     * @param mode   Find mode
     * @return An instance of {@link ItemCountShippingChargePlanBracketPO} or <code>null</code> if the object does
     *         not exist.
     */
    public ItemCountShippingChargePlanBracketPO getObjectByPrimaryKey(ItemCountShippingChargePlanBracketPOKey key, FindMode mode)
    {
        return (ItemCountShippingChargePlanBracketPO) super.getObjectByPrimaryKeyObject(key,mode);
    }

    /**
     * Finds all objects with a given domainID.
     */
    public Enumeration findByDomainID(String value)
    {
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Gets all objects with a given domainID.
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, ItemCountShippingChargePlanBracketPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Gets all objects with a given domainID using the given cache mode.
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, ItemCountShippingChargePlanBracketPO.domainIDAttribute, getClassDescription(), cacheMode);
    }

}
