package com.cyrinor.component.warranty.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.warranty.capi.BasketWarrantyLineItemBO;
import com.cyrinor.component.warranty.capi.WarrantyBO;

/**
 * The warranty line item of a basket's product line item: the warranty's product, once for each piece of the
 * product line item, at the warranty product's price in the basket's currency.
 */
public class BasketWarrantyLineItemBOImpl extends AbstractBusinessObject implements BasketWarrantyLineItemBO
{
    private final BasketProductLineItemBO productLineItem;
    private final WarrantyBOImpl warranty;

    public BasketWarrantyLineItemBOImpl(BasketProductLineItemBO productLineItem, WarrantyBOImpl warranty)
    {
        // The ID is derived from the product line item's, so each product line item has exactly
        // one warranty line item ID, e.g. "PLI1" gives "PLI1:Warranty".
        super(productLineItem.getID() + ":Warranty", productLineItem.getContext());
        this.productLineItem = productLineItem;
        this.warranty = warranty;
    }

    @Override
    public WarrantyBO getWarranty()
    {
        return warranty;
    }

    @Override
    public ProductBO getProduct()
    {
        return warranty.getProduct();
    }

    @Override
    public Money getSingleBasePrice()
    {
        // Read at each call in the basket's current purchase currency, so a currency change of the
        // basket shows at once.
        return getProduct().getListPrice(productLineItem.getBasketBO().getPurchaseCurrencyCode());
    }

    @Override
    public Quantity getQuantity()
    {
        // Follows the product line item's quantity: one warranty per piece, e.g. 3 lamps give 3
        // warranties.
        return productLineItem.getQuantity();
    }
}
