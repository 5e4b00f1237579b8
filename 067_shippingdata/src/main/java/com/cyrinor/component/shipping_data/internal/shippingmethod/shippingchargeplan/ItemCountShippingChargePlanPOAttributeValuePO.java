package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Persistent Object representing a AttributeValue of a ItemCountShippingChargePlan.
 */
public class ItemCountShippingChargePlanPOAttributeValuePO extends AttributeValuePO
{
    /**
     * relation attribute for the owner of this attribute.
     */
    public static RelationDescription ownerRelation = null;

    /**
     * constructor to be used by the factory.
     *
     * @param fact persistent object factory to be used for creation
     * @param ownerKey primary key to be used for loading the instance
     */
    public ItemCountShippingChargePlanPOAttributeValuePO(ORMObjectFactory fact, ItemCountShippingChargePlanPOAttributeValuePOKey ownerKey)
    {
        // The key carries the owner ID, attribute name and locale ID that identify this value.
        super(fact, ownerKey);
    }

    /**
     * return factory name for object creation
     */
    public String getFactoryName()
    {
        // Returns the concrete class name, which matches the factory's FACTORY_NAME.
        return this.getClass().getName();
    }

    /**
     * refresh object
     */
    public void load()
    {
        refresh();
    }

    /**
     * Fired when the object is changed.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * return the owner of this attribute
     *
     * @return related ItemCountShippingChargePlanPO
     */
    @Override
    public ItemCountShippingChargePlanPO getOwner()
    {
        // The owner relation is only set once the factory has been constructed; before that this
        // call is passed null.
        return (ItemCountShippingChargePlanPO) getRelatedObject(ownerRelation);
    }
}
