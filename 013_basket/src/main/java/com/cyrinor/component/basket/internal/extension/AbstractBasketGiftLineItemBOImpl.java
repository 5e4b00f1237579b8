package com.cyrinor.component.basket.internal.extension;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Collection;

/**
 * What the gift wrap and gift message line items of a basket's product line item (extension "Gifting") have in
 * common: the product that they stand for; the members that no file calls are not supported.
 */
abstract class AbstractBasketGiftLineItemBOImpl extends AbstractBusinessObject
{
    /**
     * The message of every unsupported member of this class.
     */
    static final String UNSUPPORTED = "not called in the tree";

    private final ProductBO product;

    /** The line item of the product, its ID the product line item's with the suffix of its kind. */
    AbstractBasketGiftLineItemBOImpl(BasketProductLineItemBO productLineItem, String suffix, ProductBO product)
    {
        // With line item ID "A1" and suffix "W" the ID is "A1W"; the kinds of one product line
        // item need different suffixes, or their IDs are the same.
        super(productLineItem.getID() + suffix, productLineItem.getContext());
        // The product given, which need not be the product line item's.
        this.product = product;
    }

    public ProductBO getProductBO()
    {
        return product;
    }

    public void setProductBO(ProductBO productBO)
    {
        // Always throws, so the product is fixed when the line item is made.
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    public String getName()
    {
        // This and the members below always throw UnsupportedOperationException; a caller that
        // reads them fails.
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    public Money getSingleBasePrice()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    public Money getSingleBasePriceNet()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    public Money getSingleBasePriceGross()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    public Money getPrice()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    public Money getPriceGross()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    public Money getPriceNet()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    public Quantity getQuantity()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    public String getShortDescription()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    public String getLongDescription()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    public Money getSalesTaxesAmount()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    public Collection<? extends AppliedTax> getSalesTaxes()
    {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }
}
