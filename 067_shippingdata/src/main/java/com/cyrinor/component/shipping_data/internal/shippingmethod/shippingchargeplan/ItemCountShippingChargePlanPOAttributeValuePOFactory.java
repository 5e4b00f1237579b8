/*
 * Creates, looks up and removes the attribute-value persistent objects that belong to an
 * item-count shipping charge plan, all through the ORM engine's persistence manager. The
 * constructor writes the "owner" relation description into a static field of the value class, so
 * getOwner on any value object only works after a factory instance has been built. create builds a
 * composite key from the owner's UUID, the attribute name and the locale, then has the persistence
 * manager create the object. It then sets the type and links the owner. Each lookup method
 * delegates to the base factory and casts the result.
 */
package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class ItemCountShippingChargePlanPOAttributeValuePOFactory extends Factory
{

    public static final String FACTORY_NAME = "com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.ItemCountShippingChargePlanPOAttributeValuePO";

    public ItemCountShippingChargePlanPOAttributeValuePOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
        // The relation is looked up by the name "owner" in the class description and shared
        // through a static field. Building a second factory overwrites it with that factory's
        // description.
        ItemCountShippingChargePlanPOAttributeValuePO.ownerRelation = cd.getRelationDescription("owner");
    }

    public ItemCountShippingChargePlanPOAttributeValuePO create(String name, String localeID, int type, ItemCountShippingChargePlanPO owner)
    {
        String ownerID = owner.getUUID();
        // One owner can hold the same attribute name once per locale, because the key is (ownerID,
        // name, localeID).
        ItemCountShippingChargePlanPOAttributeValuePOKey key = new ItemCountShippingChargePlanPOAttributeValuePOKey(ownerID, name, localeID);
        ItemCountShippingChargePlanPOAttributeValuePO instance =
                        (ItemCountShippingChargePlanPOAttributeValuePO) getEngine().getPersistenceManager()
                                        .createObject(key, getClassDescription());
        // The primitive type code is boxed because setAttributeValue takes an object.
        instance.setAttributeValue(ItemCountShippingChargePlanPOAttributeValuePO.typeAttribute, new Integer(type));
        instance.setRelatedObject(ItemCountShippingChargePlanPOAttributeValuePO.ownerRelation, owner);
        return instance;
    }

    public void remove(ItemCountShippingChargePlanPOAttributeValuePOKey key)
    {
        ItemCountShippingChargePlanPOAttributeValuePO object = this.getObjectByPrimaryKey(key);
        // A key with no stored object is ignored, so removing twice does nothing the second time.
        if (object != null)
        {
            object.remove();
        }
    }

    public ItemCountShippingChargePlanPOAttributeValuePO findByPrimaryKey(ItemCountShippingChargePlanPOAttributeValuePOKey key)
                    throws FinderException
    {
        return (ItemCountShippingChargePlanPOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }

    public ItemCountShippingChargePlanPOAttributeValuePO getObjectByPrimaryKey(ItemCountShippingChargePlanPOAttributeValuePOKey key)
    {
        return (ItemCountShippingChargePlanPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }

    public ItemCountShippingChargePlanPOAttributeValuePO findByPrimaryKey(ItemCountShippingChargePlanPOAttributeValuePOKey key, FindMode mode)
                    throws FinderException
    {
        return (ItemCountShippingChargePlanPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
    }

    public ItemCountShippingChargePlanPOAttributeValuePO getObjectByPrimaryKey(ItemCountShippingChargePlanPOAttributeValuePOKey key, FindMode mode)
    {
        return (ItemCountShippingChargePlanPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
    }
}
