/*
 * Reports any product as in stock and never on back order, with its stock left unspecified, and
 * keeps only the product reference it is given.
 */
package com.cyrinor.component.product.internal;

import com.cyrinor.beehive.xcs.capi.inventory.InventoryStatus;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.math.BigDecimal;

/**
 * The inventory status of a product while the product configuration ignores the inventory: in stock.
 */
public class AlwaysInStockInventoryStatus implements InventoryStatus
{
    private final ProductRef productRef;

    public AlwaysInStockInventoryStatus(ProductRef productRef)
    {
        this.productRef = productRef;
    }

    @Override
    public ProductRef getProductRef()
    {
        return productRef;
    }

    @Override
    public BigDecimal getStock()
    {
        // No quantity is tracked, so the stock is the interface's UNSPECIFIED_AVAILABLE constant
        // rather than a counted amount.
        return UNSPECIFIED_AVAILABLE;
    }

    @Override
    public boolean isOnBackOrder()
    {
        return false;
    }

    @Override
    public boolean isInStock()
    {
        return true;
    }

    @Override
    public String toString()
    {
        return "InStock(" + productRef + ")";
    }
}
