package com.cyrinor.component.shipping.internal.shippingrule;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * The ShippingConditionPOAttributeValuePO
 */
public class ShippingConditionPOAttributeValuePO
    extends AttributeValuePO
{
    /**
     * The relation instance of this PO
     */
    public static RelationDescription ownerRelation = null;

    /**
     * Constructor
     *
     * @param factory the object factory
     * @param pk the primary key
     */
    public ShippingConditionPOAttributeValuePO(ORMObjectFactory factory, ShippingConditionPOAttributeValuePOKey pk)
    {
        super(factory, pk);
    }

    /**
     * Returns the name of the object factory
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Load the persistent object
     */
    public void load()
    {
        /*
         * refresh from datasource
         */
        this.refresh();
    }

    /**
     * Called on change
     */
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Get method for the owner relation
     *
     * @return ShippingConditionPO  A ShippingConditionPO instance
     */
    public ShippingConditionPO getOwner()
    {
        // ownerRelation is null until ShippingConditionPOAttributeValuePOFactory has assigned it;
        // the cast assumes the owner is a ShippingConditionPO.
        return (ShippingConditionPO) getRelatedObject(ownerRelation);
    }

}
