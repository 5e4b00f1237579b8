/*
 * Creates, looks up and removes attribute-value records owned by an item-count bracket, all
 * through the ORM engine's persistence manager. The constructor resolves the "owner" relation from
 * the class description and stores it in a static field of the value class, so that field is null
 * until a factory has been built. create builds the primary key from the owner's UUID, the name
 * and the locale ID, then sets the type and links the owner. Lookups come in find and get pairs,
 * each with an optional find mode, and remove builds on a get lookup.
 */
package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Factory class for {@link ItemCountShippingChargePlanBracketPOAttributeValuePO}.
 */
public class ItemCountShippingChargePlanBracketPOAttributeValuePOFactory extends Factory
{
    /**
     * Holds the fully qualified name of the value class, not of this factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.ItemCountShippingChargePlanBracketPOAttributeValuePO";

    public ItemCountShippingChargePlanBracketPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // The field is static, so every instance of the value class shares it, and a later factory
        // construction overwrites it.
        ItemCountShippingChargePlanBracketPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");    
    }

    public ItemCountShippingChargePlanBracketPOAttributeValuePO create(String name, String localeID, int type, ItemCountShippingChargePlanBracketPO owner)
    {
        // A null owner throws NullPointerException here, before any object is created.
        String ownerID = owner.getUUID();
        // Owner, name and locale together form the key; for example, owner "u1", name "Price" and
        // locale "en" give the key (u1, Price, en).
        ItemCountShippingChargePlanBracketPOAttributeValuePOKey key = new ItemCountShippingChargePlanBracketPOAttributeValuePOKey(ownerID, name, localeID);
        ItemCountShippingChargePlanBracketPOAttributeValuePO instance = (ItemCountShippingChargePlanBracketPOAttributeValuePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // The int type is boxed because attribute values are set as objects.
        instance.setAttributeValue(ItemCountShippingChargePlanBracketPOAttributeValuePO.typeAttribute, new Integer(type));
        // The relation points at the same owner whose UUID went into the key, so both stay
        // consistent.
        instance.setRelatedObject(ItemCountShippingChargePlanBracketPOAttributeValuePO.ownerRelation, owner);
        return instance;
    }

    public void remove(ItemCountShippingChargePlanBracketPOAttributeValuePOKey key)
    {
        ItemCountShippingChargePlanBracketPOAttributeValuePO object = getObjectByPrimaryKey(key);
        // A key with no object makes remove do nothing rather than fail.
        if ( object != null )
        {
            object.remove();
        }
    }

    /**
     * Declares FinderException for a failed lookup, while the get variants are used where a
     * missing object must be handled without an exception.
     */
    public ItemCountShippingChargePlanBracketPOAttributeValuePO findByPrimaryKey(ItemCountShippingChargePlanBracketPOAttributeValuePOKey key)
        throws FinderException
    {
        return (ItemCountShippingChargePlanBracketPOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }

    public ItemCountShippingChargePlanBracketPOAttributeValuePO getObjectByPrimaryKey(ItemCountShippingChargePlanBracketPOAttributeValuePOKey key)
    {
        return (ItemCountShippingChargePlanBracketPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }

    public ItemCountShippingChargePlanBracketPOAttributeValuePO findByPrimaryKey(ItemCountShippingChargePlanBracketPOAttributeValuePOKey key, FindMode mode)
        throws FinderException
    {
        return (ItemCountShippingChargePlanBracketPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
    }

    public ItemCountShippingChargePlanBracketPOAttributeValuePO getObjectByPrimaryKey(ItemCountShippingChargePlanBracketPOAttributeValuePOKey key, FindMode mode)
    {
        return (ItemCountShippingChargePlanBracketPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key,mode);
    }

}
