package com.cyrinor.component.warranty.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * The line item of a basket that holds the warranty of a product line item.
 */
public interface BasketWarrantyLineItemBO extends BusinessObject
{
    WarrantyBO getWarranty();

    /**
     * @return the product of the warranty
     */
    ProductBO getProduct();

    /**
     * Price of a single piece of the warranty's product; the number of pieces comes separately
     * from getQuantity.
     */
    Money getSingleBasePrice();

    Quantity getQuantity();
}
