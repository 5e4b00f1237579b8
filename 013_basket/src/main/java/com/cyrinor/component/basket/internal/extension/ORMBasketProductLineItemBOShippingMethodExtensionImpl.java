/*
 * Reads and writes a basket product line item's shipping method on the persistent line item behind
 * it. The persistent line item is looked up again on every call, so this extension keeps no state
 * of its own beyond the extended line item. The two accessors for a basket shipping method
 * business object both end in an UnsupportedOperationException.
 */
package com.cyrinor.component.basket.internal.extension;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.BasketShippingMethodBO;
import com.cyrinor.component.basket.capi.extension.BasketProductLineItemBOShippingMethodExtension;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

/**
 * The shipping method of a basket's product line item (extension "Shipping"), kept by the persistent line item.
 * No class in the tree implements the basket's shipping method business object, which no file asks for.
 */
public class ORMBasketProductLineItemBOShippingMethodExtensionImpl extends AbstractBusinessObjectExtension<BasketProductLineItemBO>
                implements BasketProductLineItemBOShippingMethodExtension
{
    public ORMBasketProductLineItemBOShippingMethodExtensionImpl(BasketProductLineItemBO extendedObject)
    {
        super(EXTENSION_ID, extendedObject);
    }

    /**
     * Fetches the extended line item's PersistentObjectBOExtension and casts the object it holds
     * to LineItem. If that object is of another type, a ClassCastException follows.
     */
    private LineItem pli()
    {
        PersistentObjectBOExtension<?> extension = getExtendedObject().getExtension(PersistentObjectBOExtension.class);
        return (LineItem)extension.getPersistentObject();
    }

    @Override
    public ShippingMethod getShippingMethod()
    {
        return pli().getShippingMethod();
    }

    @Override
    public void setShippingMethod(ShippingMethod shippingMethod)
    {
        pli().setShippingMethod(shippingMethod);
    }

    @Override
    public BasketShippingMethodBO getBasketShippingMethodBO()
    {
        // Delegates to getShippingMethodBO, so it throws the same UnsupportedOperationException.
        return getShippingMethodBO();
    }

    @Override
    public BasketShippingMethodBO getShippingMethodBO()
    {
        throw new UnsupportedOperationException("no basket shipping method business object in the tree");
    }
}
