/*
 * Presents an UpdateVariationResult as a read-only AddToBasketResult. Quantities, price, failure,
 * return and adjustment data are read from the delegate, while the merge group and basket are
 * derived from the delegate's resulting line item. The product and result code are always null and
 * no line item is ever reported as newly created, since the delegate offers none of them.
 */
package com.cyrinor.component.basket.internal;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.basket.capi.AddToBasketResult;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.UpdateVariationResult;
import com.cyrinor.component.basket.capi.impl.ParametersChangeableImpl;
import com.cyrinor.component.product.capi.ProductBO;

/**
 * This class wraps an UpdateVariationResult to an AddToBasketResult.
 */
@Deprecated
public class AddToBasketResultUpdateVariationWrapper extends ParametersChangeableImpl implements AddToBasketResult {

    /**
     * Source of every value this wrapper reports apart from the fixed null and false answers.
     */
    private UpdateVariationResult delegateResult;

    public AddToBasketResultUpdateVariationWrapper(UpdateVariationResult result) {
        this.delegateResult = result;
    }

    /**
     * Method not supported. No original product can be determined.
     */
    @Override
    public ProductBO getProduct() {
        return null;
    }

    @Override
    public Quantity getRequestedQuantity() {
        return this.delegateResult.getRequestedQuantity();
    }

    @Override
    public Money getFixedSingleBasePrice() {
        return this.delegateResult.getFixedSingleBasePrice();
    }

    @Override
    public Integer getMergeGroup() {
        // Reads the delegate's resulting line item directly, without the failure check used in
        // getResultingLineItem, so that line item must be non-null.
        return this.delegateResult.getResultingLineItem().getMergeGroup();
    }

    @Override
    public Boolean isForceSeparateLineItem() {
        return this.delegateResult.isForceSeparateLineItem();
    }

    @Override
    public BasketProductLineItemBO getResultingLineItem() {
        // On failure null is returned even if the delegate still holds a line item.
        if (this.isFailure()) {
            return null;
        }
        return this.delegateResult.getResultingLineItem();
    }

    @Override
    public BasketBO getBasket() {
        // The basket is derived from the resulting line item, so the same non-null requirement as
        // for getMergeGroup applies.
        return this.delegateResult.getResultingLineItem().getBasketBO();
    }

    /**
     * Method not supported. An UpdateVariationResult never creates a line item
     * so this method always returns false.
     */
    @Override
    public Boolean hasNewLineItemBeenCreated() {
        return Boolean.FALSE;
    }

    @Override
    public Quantity getGrantedQuantity() {
        return this.delegateResult.getGrantedQuantity();
    }

    /**
     * Method not supported, since no addToBasket result code is present.
     */
    @Override
    public Integer getResultCode() {
        return null;
    }

    @Override
    public String getReturnCode() {
        return this.delegateResult.getReturnCode();
    }

    @Override
    public Boolean isFailure() {
        return this.delegateResult.isFailure();
    }

    @Override
    public String getFailureCode() {
        return this.delegateResult.getFailureCode();
    }

    @Override
    public Boolean isAdjusted() {
        return this.delegateResult.isAdjusted();
    }

    @Override
    public String getAdjustmentReasonCode() {
        return this.delegateResult.getAdjustmentReasonCode();
    }

}
