package com.cyrinor.component.basket.internal;

import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.basket.capi.AdjustBasketResult;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.UpdateQuantityContext;
import com.cyrinor.component.basket.capi.UpdateQuantityRecord;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Collection;
import java.util.Collections;

/**
 * The implementation of {@link UpdateQuantityContext} and {@link AdjustBasketResult}.
 *
 */
public class UpdateQuantityContextImpl extends AbstractAdjustBasketContextImpl
                                      implements UpdateQuantityContext, AdjustBasketResult
{
    private BasketBO basket;
    private BasketProductLineItemBO productlineitem;
    private ProductBO product;
    private ProductRef productRef;
    private Quantity requestedQuantity;
    /**
     * Not available until a step sets it.
     */
    private Quantity grantedQuantity = Quantity.NOT_AVAILABLE;

    /**
     * Stays 0 because no method in this class changes it.
     */
    private Integer resultCode = 0;

    private Boolean hiddenOrFreeGift;
    private Boolean adjusted = Boolean.FALSE;

    private Boolean removed = Boolean.FALSE;

    private String adjustedCode;

    /**
     * Starts as true, so a context counts as updated unless a step clears it.
     */
    private Boolean updated = Boolean.TRUE;

    /**
     * Creates a {@link UpdateQuantityContext} based on the given {@link BasketProductLineItemBO} and
     * the requested quantity.
     *
     * @param productlineitem product line item to update
     * @param quantity requested quantity
     */
    public UpdateQuantityContextImpl(BasketProductLineItemBO productlineitem, Quantity quantity)
    {
        // Gift status, basket, product and product ref are read once here; later changes to the
        // line item are not reflected.
        this.productlineitem = productlineitem;
        basket = productlineitem.getBasketBO();
        product = productlineitem.getProductBO();
        productRef = productlineitem.getProductRef();
        hiddenOrFreeGift = Boolean.valueOf(productlineitem.isFreeGift() || productlineitem.isHiddenGift());
        requestedQuantity = quantity;
    }

    /**
     * Creates a {@link UpdateQuantityContext} based on the given {@link com.cyrinor.component.basket.capi.UpdateQuantityRecord}.
     *
     * @param record record to update a basket product line item
     */
    public UpdateQuantityContextImpl(UpdateQuantityRecord record)
    {
        // A null record or a record without a line item throws NullPointerException here.
        productlineitem = record.getProductLineItem();
        basket = productlineitem.getBasketBO();
        product = productlineitem.getProductBO();
        productRef = productlineitem.getProductRef();
        hiddenOrFreeGift = Boolean.valueOf(productlineitem.isFreeGift() || productlineitem.isHiddenGift());
        requestedQuantity = record.getRequestedQuantity();
        // Parameters come only from the record; the other constructor adds none.
        addParameters(record.getParameters());
    }

    @Override
    public BasketBO getBasket()
    {
        return basket;
    }

    /**
     * Returns the product line item, or {@code null} if it has been removed.
     *
     * @return the product line item
     */
    @Override
    public BasketProductLineItemBO getProductLineItem()
    {
        // After setRemoved(true) this returns null even though the line item is still held.
        if (removed.booleanValue())
        {
            return null;
        }
        return productlineitem;
    }

    @Override
    public Quantity getRequestedQuantity()
    {
        return requestedQuantity;
    }

    @Override
    public Quantity getGrantedQuantity()
    {
        return grantedQuantity;
    }

    @Override
    public void setGrantedQuantity(Quantity quantity)
    {
        grantedQuantity = quantity;
    }

    /**
     * @return the result code, 0 by default
     */
    @Override
    public Integer getResultCode()
    {
        return resultCode;
    }

    @Override
    public void setAdjustmentReasonCode(String code)
    {
        if (code == null || code.isEmpty())
        {
            throw new IllegalArgumentException("Parameter [code] must be an valid non-empty string.");
        }

        this.adjustedCode = code;
        // A reason code always marks the context as adjusted; the flag can be cleared later
        // without clearing the code.
        this.adjusted = true;
    }

    /**
     * Getter method to avoid steps to perform additional expensive calls to get product BO.
     *
     * @return the product
     */
    @Override
    public ProductBO getProduct()
    {
        return product;
    }

    /**
     * Getter method to avoid steps to perform additional expensive calls to get product ref of the product.
     *
     * @return the product ref
     */
    @Override
    public ProductRef getProductRef()
    {
        return productRef;
    }

    /**
     * Returns the lineitem ID of the {@link BasketProductLineItemBO}.
     *
     * @return ID of the line item
     * @deprecated
     */
    @Override
    @Deprecated
    public String getLineItemID()
    {
        // Throws NullPointerException once the item has been marked removed, because the getter
        // then returns null.
        return getProductLineItem().getID();
    }

    /**
     * Returns the adjustment code as a single-element collection.
     * The element is null, if no adjustment code has been set.
     *
     * @return reason code as string
     * @deprecated
     */
    @Deprecated
    @Override
    public Collection<String> getReasons()
    {
        // Never empty: when no code is set the set holds a single null element.
        return Collections.singleton(adjustedCode);
    }

    /**
     * Returns {@code true} if the line item represents a free or hidden gift.
     *
     * @return {@code true} if line item represents a free or hidden gift
     * @deprecated
     */
    @Deprecated
    @Override
    public boolean isHiddenOrFreeGift()
    {
        return hiddenOrFreeGift.booleanValue();
    }

    @Override
    public boolean isAdjusted()
    {
        return adjusted;
    }

    @Override
    public void setAdjusted(boolean adjusted)
    {
        this.adjusted = Boolean.valueOf(adjusted);
    }

    @Override
    public boolean isRemoved()
    {
        return removed.booleanValue();
    }

    @Override
    public void setRemoved(boolean removed)
    {
        this.removed = Boolean.valueOf(removed);
    }

    @Override
    public void setProductLineItem(BasketProductLineItemBO productLineItem)
    {
        // Replaces only the line item; basket, product and product ref keep the values read in the
        // constructor.
        this.productlineitem = productLineItem;
    }

    @Override
    public void setRequestedQuantity(Quantity quantity)
    {
        this.requestedQuantity = quantity;
    }

    @Override
    public Boolean isAdjustQuantity()
    {
        // Shares the same flag as isAdjusted, so the two views never differ.
        return adjusted;
    }

    @Override
    public void setAdjustQuantity(Boolean adjust)
    {
        // A null argument is stored as given, and isAdjusted will then throw NullPointerException
        // on unboxing.
        this.adjusted = adjust;
    }

    @Override
    public String getAdjustmentReasonCode()
    {
        return adjustedCode;
    }

    @Override
    public boolean isUpdated()
    {
        return updated.booleanValue();
    }

    @Override
    public void setUpdated(boolean updated)
    {
        this.updated = Boolean.valueOf(updated);
    }
}
