package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Factory class to create and retrieve extension object {@link WeightBasedShippingChargePlanBracketPOAttributeValuePO} instances.
 */
public class WeightBasedShippingChargePlanBracketPOAttributeValuePOFactory extends Factory {
    /**
     * {@link String} constant with factory name.
     */
    public static final String FACTORY_NAME =
                    WeightBasedShippingChargePlanBracketPOAttributeValuePOFactory.class.getPackage().getName() + ".WeightBasedShippingChargePlanBracketPOAttributeValuePO";

    /**
     * Constructor.
     * This constructor is called by the ORM engine.
     *
     * @param _engine
     * @param _class
     */
    public WeightBasedShippingChargePlanBracketPOAttributeValuePOFactory(ORMEngine _engine, ClassDescription _class)
    {
        // The engine must build this factory before any attribute value reads its owner.
        super(_engine, _class);
        
        // This overwrites the shared static field on the value class, and that field is used by
        // every instance.
        WeightBasedShippingChargePlanBracketPOAttributeValuePO.ownerRelation = _class.getRelationDescription("owner");
    }

    /**
     * Creates a new WeightBasedShippingChargePlanBracketPOAttributeValuePO.
     *
     * @param _attributeName
     * @param _localeID
     * @param _type
     * @param _owner
     * @return the created object
     */
    public WeightBasedShippingChargePlanBracketPOAttributeValuePO create(String _attributeName, String _localeID, int _type, WeightBasedShippingChargePlanBracketPO _owner)
    {		
        // A null owner fails here with NullPointerException, before anything is created.
        String _ownerID = _owner.getUUID();

        // The key is the owner, the name and the locale, so each owner gets at most one value per
        // attribute name and locale. Creating the same triple twice would collide on the primary
        // key.
        WeightBasedShippingChargePlanBracketPOAttributeValuePOKey key =
                        new WeightBasedShippingChargePlanBracketPOAttributeValuePOKey(_ownerID, _attributeName, _localeID);
        WeightBasedShippingChargePlanBracketPOAttributeValuePO result = (WeightBasedShippingChargePlanBracketPOAttributeValuePO) this.getEngine().getPersistenceManager().createObject(key, this.getClassDescription());
        // The type is stored boxed. Every create sets it, whatever the caller passes.
        result.setAttributeValue(WeightBasedShippingChargePlanBracketPOAttributeValuePO.typeAttribute, new Integer(_type));
        result.setRelatedObject(WeightBasedShippingChargePlanBracketPOAttributeValuePO.ownerRelation, _owner);
        return result;
    }

    /**
     * Removes an WeightBasedShippingChargePlanBracketPOAttributeValuePO
     * with the specified id from the persistent store.
     *
     * @param _key
     */
    public void remove(WeightBasedShippingChargePlanBracketPOAttributeValuePOKey _key)
    {
        WeightBasedShippingChargePlanBracketPOAttributeValuePO object = getObjectByPrimaryKey(_key);
        // A missing key is ignored silently.
        if (object != null) object.remove();
    }

    /**
     * Find a WeightBasedShippingChargePlanBracketPOAttributeValuePO by primary key.
     * 
     * @param _key
     * @throws FinderException  If a matching object is not found.
     * @return WeightBasedShippingChargePlanBracketPOAttributeValuePO  The matching object.  
     */
    public WeightBasedShippingChargePlanBracketPOAttributeValuePO findByPrimaryKey(WeightBasedShippingChargePlanBracketPOAttributeValuePOKey _key) throws FinderException
    {
        // This throws when nothing matches, unlike getObjectByPrimaryKey, which returns null.
        return (WeightBasedShippingChargePlanBracketPOAttributeValuePO)super.findByPrimaryKeyObject(_key);
    }

    /**
     * Gets a WeightBasedShippingChargePlanBracketPOAttributeValuePO by primary key.
     * 
     * @param _key
     * @return WeightBasedShippingChargePlanBracketPOAttributeValuePO  The matching object, or null if no matching object is found.
     */
    public WeightBasedShippingChargePlanBracketPOAttributeValuePO getObjectByPrimaryKey(WeightBasedShippingChargePlanBracketPOAttributeValuePOKey _key)
    {
        return (WeightBasedShippingChargePlanBracketPOAttributeValuePO)super.getObjectByPrimaryKeyObject(_key);
    }

    /**
     * Find a WeightBasedShippingChargePlanBracketPOAttributeValuePO by primary key.
     * 
     * @param _key
     * @param mode
     * @throws FinderException  If a matching object is not found.
     * @return WeightBasedShippingChargePlanBracketPOAttributeValuePO  The matching object.
     */
    public WeightBasedShippingChargePlanBracketPOAttributeValuePO findByPrimaryKey(WeightBasedShippingChargePlanBracketPOAttributeValuePOKey _key, FindMode mode) throws FinderException
    {
        return (WeightBasedShippingChargePlanBracketPOAttributeValuePO)super.findByPrimaryKeyObject(_key, mode);
    }

    /**
     * Gets a WeightBasedShippingChargePlanBracketPOAttributeValuePO by primary key.
     * 
     * @param _key
     * @param mode
     * @return WeightBasedShippingChargePlanBracketPOAttributeValuePO  The matching object, or null if no matching object is found.
     */
    public WeightBasedShippingChargePlanBracketPOAttributeValuePO getObjectByPrimaryKey(WeightBasedShippingChargePlanBracketPOAttributeValuePOKey _key, FindMode mode)
    {
        return (WeightBasedShippingChargePlanBracketPOAttributeValuePO)super.getObjectByPrimaryKeyObject(_key, mode);
    }

}
