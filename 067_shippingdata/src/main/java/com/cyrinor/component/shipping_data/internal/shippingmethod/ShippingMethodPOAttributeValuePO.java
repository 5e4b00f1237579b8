package com.cyrinor.component.shipping_data.internal.shippingmethod;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Extra attribute value owned by a ShippingMethodPO, stored under the owner UUID, name and locale.
 */
public class ShippingMethodPOAttributeValuePO 
extends AttributeValuePO 
{

    // Relations
    public static RelationDescription ownerRelation = null;


    /**
     * Public constructor.
     */
    public ShippingMethodPOAttributeValuePO(ORMObjectFactory factory, ShippingMethodPOAttributeValuePOKey key) {
        super(factory, key);
    }


    /**
     * Returns the fully qualified class name, used as factory name.
     * @return the fully qualified class name of this object
     */
    public String getFactoryName() {
        return getClass().getName();
    }


    /**
     * Delegates call to refresh().
     */
    public void load() {
        refresh();
    }


    /**
     * Delegates to the super implementation.
     */
    @Override
    public void onChange() {
        super.onChange();
    }


    // relationship methods

    /**
     * getter method
     *
     * @return ShippingMethodPO
     */
    @Override
	public ShippingMethodPO getOwner() {
        return (ShippingMethodPO)getRelatedObject(ownerRelation);
    }

}
