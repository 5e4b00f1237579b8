/*
 * Creates, looks up and removes attribute-value records owned by a value-based bracket through the
 * ORM engine's persistence manager. The constructor stores the "owner" relation in a static field
 * of the value class, which getOwner there reads, so owner lookups depend on a factory having been
 * constructed first. create keys each record by owner UUID, name and locale ID, sets its type and
 * links the owner. Find lookups declare FinderException, get lookups serve remove.
 */
package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Factory class for {@link ValueBasedShippingChargePlanBracketPOAttributeValuePO}.
 */
public class ValueBasedShippingChargePlanBracketPOAttributeValuePOFactory extends Factory
{
    /**
     * Holds the fully qualified name of the value class, matching what getFactoryName on that
     * class returns from getClass().getName().
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.ValueBasedShippingChargePlanBracketPOAttributeValuePO";

    public ValueBasedShippingChargePlanBracketPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // Until this runs, ownerRelation is null, and getOwner passes that null to
        // getRelatedObject.
        ValueBasedShippingChargePlanBracketPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");    
    }

    public ValueBasedShippingChargePlanBracketPOAttributeValuePO create(String name, String localeID, int type, ValueBasedShippingChargePlanBracketPO owner)
    {
        // A null owner throws NullPointerException here, before anything is created.
        String ownerID = owner.getUUID();
        // For example, an owner with UUID "b7", name "ShippingCharge" and locale "de" gives the
        // key (b7, ShippingCharge, de).
        ValueBasedShippingChargePlanBracketPOAttributeValuePOKey key = new ValueBasedShippingChargePlanBracketPOAttributeValuePOKey(ownerID, name, localeID);
        ValueBasedShippingChargePlanBracketPOAttributeValuePO instance = (ValueBasedShippingChargePlanBracketPOAttributeValuePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // The int type is boxed to an Integer before being stored.
        instance.setAttributeValue(ValueBasedShippingChargePlanBracketPOAttributeValuePO.typeAttribute, new Integer(type));
        // Linking the owner lets the bracket's attributeValuePOs relation and getOwner reach this
        // record.
        instance.setRelatedObject(ValueBasedShippingChargePlanBracketPOAttributeValuePO.ownerRelation, owner);
        return instance;
    }

    public void remove(ValueBasedShippingChargePlanBracketPOAttributeValuePOKey key)
    {
        ValueBasedShippingChargePlanBracketPOAttributeValuePO object = getObjectByPrimaryKey(key);
        // A missing object leaves nothing to remove, so the call returns quietly.
        if ( object != null )
        {
            object.remove();
        }
    }

    public ValueBasedShippingChargePlanBracketPOAttributeValuePO findByPrimaryKey(ValueBasedShippingChargePlanBracketPOAttributeValuePOKey key)
        throws FinderException
    {
        return (ValueBasedShippingChargePlanBracketPOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }

    public ValueBasedShippingChargePlanBracketPOAttributeValuePO getObjectByPrimaryKey(ValueBasedShippingChargePlanBracketPOAttributeValuePOKey key)
    {
        return (ValueBasedShippingChargePlanBracketPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }

    public ValueBasedShippingChargePlanBracketPOAttributeValuePO findByPrimaryKey(ValueBasedShippingChargePlanBracketPOAttributeValuePOKey key, FindMode mode)
        throws FinderException
    {
        return (ValueBasedShippingChargePlanBracketPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
    }

    public ValueBasedShippingChargePlanBracketPOAttributeValuePO getObjectByPrimaryKey(ValueBasedShippingChargePlanBracketPOAttributeValuePOKey key, FindMode mode)
    {
        return (ValueBasedShippingChargePlanBracketPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key,mode);
    }

}
