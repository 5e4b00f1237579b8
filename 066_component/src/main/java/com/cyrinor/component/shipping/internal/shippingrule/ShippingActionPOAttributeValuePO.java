package com.cyrinor.component.shipping.internal.shippingrule;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * The ShippingActionPOAttributeValuePO
 */
public class ShippingActionPOAttributeValuePO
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
    public ShippingActionPOAttributeValuePO(ORMObjectFactory factory, ShippingActionPOAttributeValuePOKey pk)
    {
        super(factory, pk);
    }

    /**
     * Returns the name of the object factory
     */
    public String getFactoryName()
    {
        // As with the owner class, the factory name is derived from the runtime class and must
        // equal ShippingActionPOAttributeValuePOFactory.FACTORY_NAME.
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
     * @return ShippingActionPO  A ShippingActionPO instance
     */
    public ShippingActionPO getOwner()
    {
        // ownerRelation is null until ShippingActionPOAttributeValuePOFactory has been
        // constructed.
        return (ShippingActionPO) getRelatedObject(ownerRelation);
    }

}
