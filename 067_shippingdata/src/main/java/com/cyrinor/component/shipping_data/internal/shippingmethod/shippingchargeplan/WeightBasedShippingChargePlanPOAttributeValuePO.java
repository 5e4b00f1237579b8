package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/*
 * implementation of business object interface 'WeightBasedShippingChargePlanPOAttributeValue'
 */
public class WeightBasedShippingChargePlanPOAttributeValuePO extends AttributeValuePO
{
    /*
     * Relation description object for relation owner
     */
    public static RelationDescription ownerRelation = null;

    /*
     * constructor
     */
    public WeightBasedShippingChargePlanPOAttributeValuePO(ORMObjectFactory factory,
                    WeightBasedShippingChargePlanPOAttributeValuePOKey key)
    {
        super(factory, key);
    }

    /*
     * returns the corresponding factory name
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /*
     * reloads the object state
     */
    public void load()
    {
        refresh();
    }

    /*
     * method gets called after an object has changed
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /*
     * getter for object of relation owner
     */
    @Override
    public WeightBasedShippingChargePlanPO getOwner()
    {
        return (WeightBasedShippingChargePlanPO)getRelatedObject(ownerRelation);
    }
}
