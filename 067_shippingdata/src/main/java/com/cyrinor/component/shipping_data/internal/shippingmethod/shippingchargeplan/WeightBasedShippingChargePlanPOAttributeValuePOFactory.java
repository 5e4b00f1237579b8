/*
 * Creates, removes and finds the attribute-value rows owned by a weight-based shipping charge
 * plan. The constructor copies the "owner" relation description into a static field of
 * WeightBasedShippingChargePlanPOAttributeValuePO, so that class's getOwner works only once this
 * factory has been built. create builds the row's primary key from the owner's UUID, the attribute
 * name and the locale, has the persistence manager create the object, then sets its type and
 * owner. The remaining methods are typed wrappers around the base Factory lookups.
 */
package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/*
 * implementation of object factory for persistent object 'WeightBasedShippingChargePlanPOAttributeValue'
 */
public class WeightBasedShippingChargePlanPOAttributeValuePOFactory extends Factory
{
    /*
     * name constant for this factory
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlanPOAttributeValuePO"; //$NON-NLS-1$

    /*
     * constructor
     */
    public WeightBasedShippingChargePlanPOAttributeValuePOFactory(ORMEngine engine,
                    ClassDescription classDescription)
    {
        // The base Factory receives the engine and class description that later lookups and
        // createObject calls use.
        super(engine, classDescription);

        // retrieve relation descriptions
        WeightBasedShippingChargePlanPOAttributeValuePO.ownerRelation = classDescription
                        .getRelationDescription("owner"); //$NON-NLS-1$
    }

    /*
     * create a new instance of AttributeValuePO
     */
    public WeightBasedShippingChargePlanPOAttributeValuePO create(String name, String localeID,
                    int type, WeightBasedShippingChargePlanPO owner)
    {
        // The owner must already carry a UUID, because the row is keyed by it.
        String ownerID = owner.getUUID();

        // Owner, name and locale together make up the identity, so one attribute can have one row
        // per locale for each plan.
        final WeightBasedShippingChargePlanPOAttributeValuePOKey key = new WeightBasedShippingChargePlanPOAttributeValuePOKey(
                        ownerID, name, localeID);
        final WeightBasedShippingChargePlanPOAttributeValuePO instance = (WeightBasedShippingChargePlanPOAttributeValuePO)getEngine()
                        .getPersistenceManager().createObject(key, getClassDescription());

        // typeAttribute is the static description inherited from AttributeValuePO, and the int is
        // boxed because setAttributeValue takes an object.
        instance.setAttributeValue(
                        WeightBasedShippingChargePlanPOAttributeValuePO.typeAttribute, new Integer(
                                        type));

        // Linking the owner makes the row appear in the plan's attributeValuePOs relation.
        instance.setRelatedObject(
                        WeightBasedShippingChargePlanPOAttributeValuePO.ownerRelation, owner);

        return instance;
    }

    /*
     * remove an instance of AttributeValuePO
     */
    public void remove(WeightBasedShippingChargePlanPOAttributeValuePOKey key)
    {
        // A key with no matching row makes remove do nothing instead of failing.
        WeightBasedShippingChargePlanPOAttributeValuePO object = getObjectByPrimaryKey(key);
        if(object != null)
        {
            object.remove();
        }
    }

    /*
     * finder method find by primary key for 'WeightBasedShippingChargePlanPOAttributeValuePO'
     */
    public WeightBasedShippingChargePlanPOAttributeValuePO findByPrimaryKey(
                    WeightBasedShippingChargePlanPOAttributeValuePOKey key) throws FinderException
    {
        // This lookup reports a miss with FinderException; getObjectByPrimaryKey is the variant
        // used by remove, which then checks for null.
        return (WeightBasedShippingChargePlanPOAttributeValuePO)super.findByPrimaryKeyObject(key);
    }

    /*
     * getter method get object by primary key for 'WeightBasedShippingChargePlanPOAttributeValuePO'
     */
    public WeightBasedShippingChargePlanPOAttributeValuePO getObjectByPrimaryKey(
                    WeightBasedShippingChargePlanPOAttributeValuePOKey key)
    {
        return (WeightBasedShippingChargePlanPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
    }

    /*
     * finder method find by primary key and find mode for 'WeightBasedShippingChargePlanPOAttributeValuePO'
     */
    public WeightBasedShippingChargePlanPOAttributeValuePO findByPrimaryKey(
                    WeightBasedShippingChargePlanPOAttributeValuePOKey key, FindMode mode)
                    throws FinderException
    {
        // Same as the single-argument finder, with the FindMode passed through to the base lookup.
        return (WeightBasedShippingChargePlanPOAttributeValuePO)super.findByPrimaryKeyObject(key,
                        mode);
    }

    /*
     * getter method get object by primary key and find mode for 'WeightBasedShippingChargePlanPOAttributeValuePO'
     */
    public WeightBasedShippingChargePlanPOAttributeValuePO getObjectByPrimaryKey(
                    WeightBasedShippingChargePlanPOAttributeValuePOKey key, FindMode mode)
    {
        return (WeightBasedShippingChargePlanPOAttributeValuePO)super.getObjectByPrimaryKeyObject(
                        key, mode);
    }
}
