/*
 * Mutable holder for one add-to-basket request: product, requested quantity, fixed single base
 * price, merge group, a flag forcing a separate line item, and a skip-checks flag. The first five
 * setters reject null, so once set those values stay non-null.
 */
package com.cyrinor.component.basket.capi.impl;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.basket.capi.AddToBasketRecord;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Objects;

/**
 * Implementation of {@link AddToBasketRecord}.
 */
public class AddToBasketRecordImpl extends ParametersChangeableImpl implements AddToBasketRecord
{
    /**
     * Defaults applied to every new record: merge group 0 and no forced separate line item. They
     * stay in place until a setter replaces them.
     */
    final Integer MERGE_GROUP_DEFAULT = 0;
    final Boolean FORCE_SEPARATE_LINE_ITEM_DEFAULT = Boolean.FALSE;
    
    private ProductBO productBO;
    private Quantity quantity;
    private Money fixedSingleBasePrice;
    private Integer mergeGroup = MERGE_GROUP_DEFAULT;
    private Boolean forceSeparateLineItem = FORCE_SEPARATE_LINE_ITEM_DEFAULT;
    /**
     * Unlike the other fields it has no default, and its setter accepts null, so isSkipChecks
     * returns null until a value is set.
     */
    private Boolean skipChecks;

    @Override
    public ProductBO getProduct()
    {
        return productBO;
    }

    @Override
    public void setProduct(ProductBO product)
    {
        // Rejecting null keeps getProduct non-null once set, but before any call it still returns
        // null.
        Objects.requireNonNull(product);

        productBO = product;
    }

    @Override
    public Quantity getRequestedQuantity()
    {
        return quantity;
    }

    @Override
    public void setRequestedQuantity(Quantity quantity)
    {
        Objects.requireNonNull(quantity);

        this.quantity = quantity;
    }

    @Override
    public Money getFixedSingleBasePrice()
    {
        return fixedSingleBasePrice;
    }

    @Override
    public void setFixedSingleBasePrice(Money price)
    {
        Objects.requireNonNull(price);

        fixedSingleBasePrice = price;
    }
    
    @Override
    public Integer getMergeGroup()
    {
        return mergeGroup;
    }

    
    @Override
    public void setMergeGroup(Integer value)
    {
        Objects.requireNonNull(value);
        mergeGroup = value;
    }

    @Override
    public Boolean isForceSeparateLineItem()
    {
        return forceSeparateLineItem;
    }

    @Override
    public void setForceSeparateLineItem(Boolean value)
    {
        Objects.requireNonNull(value);
        forceSeparateLineItem = value;
    }

    @Override
    public Boolean isSkipChecks()
    {
        return skipChecks;
    }

    @Override
    public void setSkipChecks(Boolean skipChecks)
    {
        this.skipChecks = skipChecks;
    }
}
