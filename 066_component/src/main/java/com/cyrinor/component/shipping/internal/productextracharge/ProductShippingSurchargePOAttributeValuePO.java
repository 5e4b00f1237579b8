/*
 * Persistent attribute value owned by a surcharge object; its owner lookup uses a static relation
 * description that the attribute value factory's constructor assigns, so that factory must be
 * built first.
 */
package com.cyrinor.component.shipping.internal.productextracharge;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Attribute value of a {@link ProductShippingSurchargePO}.
 */
public class ProductShippingSurchargePOAttributeValuePO extends AttributeValuePO
{
    public ProductShippingSurchargePOAttributeValuePO(ORMObjectFactory factory, ProductShippingSurchargePOAttributeValuePOKey key)
    {
        super(factory, key);
    }

    public String getFactoryName()
    {
        // For this class the result equals the factory's FACTORY_NAME string; a subclass would
        // return its own name instead.
        return getClass().getName();
    }

    /**
     * @see com.cyrinor.beehive.orm.capi.common.ORMPersistentObject#load()
     */
    public void load()
    {
        refresh();
    }

    /**
     * Will be called if onChange is activated for one attribute of this object.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    @Override
    public ProductShippingSurchargePO getOwner()
    {
        return (ProductShippingSurchargePO) getRelatedObject(ownerRelation);
    }

    /**
     * Shared by every instance and null until the factory constructor stores the "owner" relation.
     */
    public static RelationDescription ownerRelation = null;
}
