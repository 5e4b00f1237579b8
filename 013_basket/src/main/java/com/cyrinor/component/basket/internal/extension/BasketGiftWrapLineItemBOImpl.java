package com.cyrinor.component.basket.internal.extension;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.basket.capi.BasketGiftWrapLineItemBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Collection;

/**
 * The gift wrap line item of a basket's product line item (extension "Gifting"): the gift wrap's product.
 */
public class BasketGiftWrapLineItemBOImpl extends AbstractBusinessObject implements BasketGiftWrapLineItemBO
{
    private static final String UNSUPPORTED = "not called in the tree";

    private final ProductBO product;

    public BasketGiftWrapLineItemBOImpl(BasketProductLineItemBO productLineItem, ProductBO product)
    {
        super(productLineItem.getID() + ":GiftWrap", productLineItem.getContext());
        this.product = product;
    }

    @Override
    public ProductBO getProductBO()
    {
        return product;
    }

    @Override
    public void setProductBO(ProductBO productBO)
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    @Override
    public String getName()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    @Override
    public Money getSingleBasePrice()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    @Override
    public Money getSingleBasePriceNet()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    @Override
    public Money getSingleBasePriceGross()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    @Override
    public Money getPrice()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    @Override
    public Money getPriceGross()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    @Override
    public Money getPriceNet()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    @Override
    public Quantity getQuantity()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    @Override
    public String getShortDescription()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    @Override
    public String getLongDescription()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    @Override
    public String getGiftWrapThumbnail()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    @Override
    public Money getSalesTaxesAmount()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    @Override
    public Collection<? extends AppliedTax> getSalesTaxes()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }
}
