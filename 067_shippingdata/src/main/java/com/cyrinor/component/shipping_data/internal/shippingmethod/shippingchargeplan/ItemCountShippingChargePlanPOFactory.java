/*
 * Creates, finds and removes item-count shipping charge plan persistent objects through the ORM
 * engine's persistence manager. The constructor resolves the attribute and relation descriptions
 * for id, shippingMethodId, taxClassCode, brackets and attributeValuePOs. It stores them in static
 * fields of the plan class, which the plan's accessors and this factory's queries read. Plans can
 * be reached by UUID primary key, by alternate key, or as a group by domain ID.
 */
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

public class ItemCountShippingChargePlanPOFactory extends Factory
{

    public static final String FACTORY_NAME = "com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.ItemCountShippingChargePlanPO";

    public ItemCountShippingChargePlanPOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
        // These statics are written by every factory construction. Plan objects that read them
        // need a factory to have been built first.
        ItemCountShippingChargePlanPO.idAttribute = cd.getAttributeDescription("id");
        ItemCountShippingChargePlanPO.shippingMethodIdAttribute = cd.getAttributeDescription("shippingMethodId");
        ItemCountShippingChargePlanPO.taxClassCodeAttribute = cd.getAttributeDescription("taxClassCode");
        ItemCountShippingChargePlanPO.bracketsRelation = cd.getRelationDescription("brackets");
        ItemCountShippingChargePlanPO.attributeValuePOsRelation = cd.getRelationDescription("attributeValuePOs");
    }

    public ItemCountShippingChargePlanPO create(String UUID, String domainID, String id)
    {
        ItemCountShippingChargePlanPOKey key = new ItemCountShippingChargePlanPOKey(UUID);
        ItemCountShippingChargePlanPO instance =
                        (ItemCountShippingChargePlanPO) getEngine().getPersistenceManager()
                                        .createObject(key, getClassDescription());
        // The domain ID and business id are set right after creation, so a new plan is found by
        // the domain queries and by alternate key straight away.
        instance.setAttributeValue(ItemCountShippingChargePlanPO.domainIDAttribute, domainID);
        instance.setAttributeValue(ItemCountShippingChargePlanPO.idAttribute, id);
        return instance;
    }

    public ItemCountShippingChargePlanPO create(Domain domain, String id)
    {
        // Each plan gets a freshly generated UUID as primary key, while the caller-supplied id
        // stays a separate attribute.
        return this.create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), id);
    }

    /**
     * Does nothing when no plan exists for the key, so repeated removal is harmless.
     */
    public void remove(ItemCountShippingChargePlanPOKey key)
    {
        ItemCountShippingChargePlanPO object = this.getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    public ItemCountShippingChargePlanPO findByPrimaryKey(ItemCountShippingChargePlanPOKey key)
                    throws FinderException
    {
        return (ItemCountShippingChargePlanPO) super.findByPrimaryKeyObject(key);
    }

    public ItemCountShippingChargePlanPO getObjectByPrimaryKey(ItemCountShippingChargePlanPOKey key)
    {
        return (ItemCountShippingChargePlanPO) super.getObjectByPrimaryKeyObject(key);
    }

    public ItemCountShippingChargePlanPO findByPrimaryKey(ItemCountShippingChargePlanPOKey key, FindMode mode)
                    throws FinderException
    {
        return (ItemCountShippingChargePlanPO) super.findByPrimaryKeyObject(key, mode);
    }

    public ItemCountShippingChargePlanPO getObjectByPrimaryKey(ItemCountShippingChargePlanPOKey key, FindMode mode)
    {
        return (ItemCountShippingChargePlanPO) super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * Lookup by the alternate key rather than the UUID; the repository builds this key from the
     * plan id and the domain ID.
     */
    public ItemCountShippingChargePlanPO getObjectByAlternateKey(ItemCountShippingChargePlanPOAlternateKey key)
    {
        return (ItemCountShippingChargePlanPO) super.getObjectByAlternateKeyObject(key);
    }

    public ItemCountShippingChargePlanPO getObjectByAlternateKey(ItemCountShippingChargePlanPOAlternateKey key, FindMode mode)
    {
        return (ItemCountShippingChargePlanPO) super.getObjectByAlternateKeyObject(key, mode);
    }

    /**
     * Wraps the same collection that getObjectsByDomainID returns, for callers that want an
     * Enumeration.
     */
    public Enumeration findByDomainID(String value)
    {
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, ItemCountShippingChargePlanPO.domainIDAttribute,
                        getClassDescription());
    }

    /**
     * Same query as the one-argument form, but the caller picks how the persistence manager uses
     * its cache.
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, ItemCountShippingChargePlanPO.domainIDAttribute,
                        getClassDescription(), cacheMode);
    }
}
