package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * This class represents the factory for a FlatRateShippingChargePlanBracketPOAttributeValuePO.
 */
public class FlatRateShippingChargePlanBracketPOAttributeValuePOFactory extends Factory
{
    /**
     * Must equal the fully qualified PO class name, because the PO's getFactoryName returns
     * getClass().getName().
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.FlatRateShippingChargePlanBracketPOAttributeValuePO";

    /**
     * Mandatory constructor that creates the factory using the given engine and class meta description.
     *
     * @param engine ORMEngine to use for the factory
     * @param classDescription ClassDescription to use for the factory
     */
    public FlatRateShippingChargePlanBracketPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // This is the only place that sets the static ownerRelation, so getOwner and create do not
        // work until this factory exists.
        FlatRateShippingChargePlanBracketPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }

    /**
     * Create new FlatRateShippingChargePlanBracketPOAttributeValuePO via its factory.
     *
     * @param name attribute name to use for key
     * @param localeID locale ID to use for key
     * @param type attribute value type
     * @param owner FlatRateShippingChargePlanBracketPO object
     * @return new FlatRateShippingChargePlanBracketPOAttributeValuePO instance
     */
    public FlatRateShippingChargePlanBracketPOAttributeValuePO create(String name, String localeID, int type,
                            FlatRateShippingChargePlanBracketPO owner)
    {
        String ownerID = owner.getUUID();
        // The owner must be created first, since its UUID forms part of the key. Creating the same
        // name and locale twice for one owner gives the same key.
        FlatRateShippingChargePlanBracketPOAttributeValuePOKey key = new FlatRateShippingChargePlanBracketPOAttributeValuePOKey(ownerID, name, localeID);
        FlatRateShippingChargePlanBracketPOAttributeValuePO instance = (FlatRateShippingChargePlanBracketPOAttributeValuePO)(getEngine().getPersistenceManager().createObject(key, getClassDescription()));
        // The value type is stored before the owner is linked; the type code is passed through
        // unchecked.
        instance.setAttributeValue(FlatRateShippingChargePlanBracketPOAttributeValuePO.typeAttribute, new Integer(type));
        instance.setRelatedObject(FlatRateShippingChargePlanBracketPOAttributeValuePO.ownerRelation, owner);
        return instance;
    }

    /**
     * Remove FlatRateShippingChargePlanBracketPOAttributeValuePO via its factory.
     *
     * @param key FlatRateShippingChargePlanBracketPOAttributeValuePOKey object
     */
    public void remove(FlatRateShippingChargePlanBracketPOAttributeValuePOKey key)
    {
        // A missing key is ignored without an error, so removing twice is harmless.
        FlatRateShippingChargePlanBracketPOAttributeValuePO object = getObjectByPrimaryKey(key);
        if(object != null)
        {
            object.remove();
        }
    }

    /**
     * Find FlatRateShippingChargePlanBracketPOAttributeValuePO via its factory.
     *
     * @param key FlatRateShippingChargePlanBracketPOAttributeValuePOKey object
     * @return FlatRateShippingChargePlanBracketPOAttributeValuePO instance
     * @throws FinderException when object could not be found, or find operation is not allowed
     */
    public FlatRateShippingChargePlanBracketPOAttributeValuePO findByPrimaryKey(FlatRateShippingChargePlanBracketPOAttributeValuePOKey key)
                throws FinderException
    {
        return (FlatRateShippingChargePlanBracketPOAttributeValuePO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Get FlatRateShippingChargePlanBracketPOAttributeValuePO via its factory.
     *
     * @param key FlatRateShippingChargePlanBracketPOAttributeValuePOKey object
     * @return FlatRateShippingChargePlanBracketPOAttributeValuePO instance, null if not found
     */
    public FlatRateShippingChargePlanBracketPOAttributeValuePO getObjectByPrimaryKey(FlatRateShippingChargePlanBracketPOAttributeValuePOKey key)
    {
        return (FlatRateShippingChargePlanBracketPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Find FlatRateShippingChargePlanBracketPOAttributeValuePO via its factory.
     *
     * @param key FlatRateShippingChargePlanBracketPOAttributeValuePOKey object
     * @param mode FindMode object
     * @return FlatRateShippingChargePlanBracketPOAttributeValuePO instance
     * @throws FinderException when object could not be found, or find operation is not allowed
     */
    public FlatRateShippingChargePlanBracketPOAttributeValuePO findByPrimaryKey(FlatRateShippingChargePlanBracketPOAttributeValuePOKey key, FindMode mode)
                throws FinderException
    {
        return (FlatRateShippingChargePlanBracketPOAttributeValuePO)super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Get FlatRateShippingChargePlanBracketPOAttributeValuePO via its factory.
     *
     * @param key FlatRateShippingChargePlanBracketPOAttributeValuePOKey object
     * @param mode FindMode object
     * @return FlatRateShippingChargePlanBracketPOAttributeValuePO instance, null if not found
     */
    public FlatRateShippingChargePlanBracketPOAttributeValuePO getObjectByPrimaryKey(FlatRateShippingChargePlanBracketPOAttributeValuePOKey key, FindMode mode)
    {
        return (FlatRateShippingChargePlanBracketPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, mode);
    }

}
