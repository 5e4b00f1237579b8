package com.cyrinor.component.shipping.internal.productextracharge;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Generated persistent object class for object Product Shipping Charge Override
 * AttributeValue PO.
 *
 */
public class ProductShippingChargeOverridePOAttributeValuePO extends AttributeValuePO
{
    /**
     * Defines the owner relation.
     */
    public static RelationDescription ownerRelation = null;

    /**
     * Public constructor for ProductShippingChargeOverridePOAttributeValuePO.
     *
     * @param factory The factory which creates this object.
     * @param key  The primary key for the persistent object.
     */
    public ProductShippingChargeOverridePOAttributeValuePO(ORMObjectFactory factory, ProductShippingChargeOverridePOAttributeValuePOKey key)
    {
        super(factory, key);
    }

    /**
     * Returns the name of the factory creating instances of
     * this persistent class.
     *
     * @return the fully qualified class name of the factory.
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Load the attributes of the persistent object
     */
    public void load()
    {
        // overwrite standard implementation
        refresh();
    }

    /**
     * Operation in context of the business object.
     */
    @Override
    public void onChange()
    {
        // override this to add custom implementation
        // do not call this from outside the persistent object
        super.onChange();
    }

    /**
     * Get the owner of this attribute value.
     * 
     * @return the owner
     */
    @Override
    public ProductShippingChargeOverridePO getOwner()
    {
        // The cast assumes the owner relation always points to a ProductShippingChargeOverridePO.
        return (ProductShippingChargeOverridePO) getRelatedObject(ownerRelation);
    }
}
