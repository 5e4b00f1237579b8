/*
 * Presents an UpdateVariationContext through the AddToBasketContext interfaces so that
 * add-to-basket code can run against a variation update. Most getters and setters forward straight
 * to the delegate, so basket, merge, quantity, failure and adjustment state all live in the
 * delegate and are shared with anyone else holding it. The members that describe creating or
 * adding a line item (created line item, added flag, result code, skip checks, requested quantity
 * and merge group setters) either ignore writes or return fixed values. Parameter handling is
 * inherited from ParametersChangeableImpl and is not passed to the delegate.
 */
package com.cyrinor.component.basket.internal;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.basket.capi.AddToBasketConstants;
import com.cyrinor.component.basket.capi.AddToBasketContext;
import com.cyrinor.component.basket.capi.AddToBasketRecord;
import com.cyrinor.component.basket.capi.AddToBasketResult;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.UpdateVariationContext;
import com.cyrinor.component.basket.capi.UpdateVariationResult;
import com.cyrinor.component.basket.capi.impl.ParametersChangeableImpl;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Collection;

/**
 * Wrapper to wrap an UpdateVariationContext to an AddToBasketContext
 * 
 */
@Deprecated
public class AddToBasketContextUpdateVariationWrapper extends ParametersChangeableImpl implements AddToBasketContext,
                AddToBasketConstants, AddToBasketResult, AddToBasketRecord {

    /**
     * Holds all the context state this wrapper reports; the wrapper itself only adds fixed answers
     * and no-op setters on top of it.
     */
    private UpdateVariationContext delegateContext;

    public AddToBasketContextUpdateVariationWrapper(UpdateVariationContext context) {
        this.delegateContext = context;
    }

    @Override
    public ProductBO getProduct() {
        return delegateContext.getProduct();
    }

    @Override
    public void setProduct(ProductBO value) {
        delegateContext.setProduct(value);
    }

    @Override
    public Quantity getRequestedQuantity() {
        // read-only
        return delegateContext.getRequestedQuantity();
    }

    /**
     * Writes are dropped, so a later getRequestedQuantity still returns the delegate's value
     * rather than the one passed here.
     */
    @Override
    public void setRequestedQuantity(Quantity value) {
        // no op
    }

    @Override
    public Money getFixedSingleBasePrice() {
        return delegateContext.getFixedSingleBasePrice();
    }

    @Override
    public void setFixedSingleBasePrice(Money value) {
        delegateContext.setFixedSingleBasePrice(value);
    }

    /**
     * Reads the merge group from the delegate's product line item, so that line item must be set
     * or a NullPointerException follows; because setMergeGroup below ignores writes, this value
     * cannot change through the wrapper.
     */
    @Override
    public Integer getMergeGroup() {
        // read-only
        return delegateContext.getProductLineItem().getMergeGroup();
    }

    @Override
    public void setMergeGroup(Integer value) {
        // no op
    }

    @Override
    public Boolean isForceSeparateLineItem() {
        return delegateContext.isForceSeparateLineItem();
    }

    @Override
    public void setForceSeparateLineItem(Boolean value) {
        delegateContext.setForceSeparateLineItem(value);
    }

    /**
     * Always false, so callers never skip their checks when working through this wrapper, and
     * setSkipChecks cannot change that.
     */
    @Override
    public Boolean isSkipChecks() {
        // not supported
        return Boolean.FALSE;
    }

    @Override
    public void setSkipChecks(Boolean value) {
        // no op
    }

    /**
     * Return the resulting Cyrinor basket product line item object for basket
     * add context.
     * 
     * @return the final product line item object for the product to add
     */
    @Override
    public BasketProductLineItemBO getResultingLineItem() {

        // When the delegate also implements UpdateVariationResult, its own resulting line item is
        // returned as is, and the failure and adjustment checks below are not applied.
        if (this.delegateContext instanceof UpdateVariationResult) {
            return ((UpdateVariationResult)this.delegateContext).getResultingLineItem();
        }
        else {
            // Failure is read from the delegate via isFailure, so a failed update yields no line
            // item.
            if (this.isFailure()) {
                return null;
            }

            // After an adjustment the delegate's adjusted line item is the result; otherwise the
            // line item being updated is returned unchanged.
            if (this.isAdjusted()) {
                return this.delegateContext.getAdjustedProductLineItem();
            }
            else {
                return this.delegateContext.getProductLineItem();
            }
        }
    }

    @Override
    public BasketBO getBasket() {
        // The basket is found through the delegate's product line item, so it also requires that
        // line item to be set.
        return this.delegateContext.getProductLineItem().getBasketBO();
    }

    @Override
    public Collection<? extends BasketProductLineItemBO> getExistingProductLineItems() {
        return this.delegateContext.getExistingProductLineItems();
    }

    @Override
    public void addExistingProductLineItem(BasketProductLineItemBO lineItem) {
        this.delegateContext.addExistingProductLineItem(lineItem);
    }

    @Override
    public BasketProductLineItemBO getMergeCandidate() {
        return this.delegateContext.getMergeCandidate();
    }

    @Override
    public void setMergeCandidate(BasketProductLineItemBO lineItem) {
        this.delegateContext.setMergeCandidate(lineItem);
    }

    @Override
    public Boolean hasMergeCandidate() {
        return this.delegateContext.hasMergeCandidate();
    }

    /**
     * Returns null to match hasNewLineItemBeenCreated, which is always false here, and
     * setCreatedProductLineItem stores nothing.
     */
    @Override
    public BasketProductLineItemBO getCreatedProductLineItem() {
        // no line item is created
        return null;
    }

    @Override
    public void setCreatedProductLineItem(BasketProductLineItemBO lineItem) {
        // no op
    }

    @Override
    public Boolean hasNewLineItemBeenCreated() {
        // no line item is ever created
        return false;
    }

    @Override
    public Quantity getTotalProductQuantityAlreadyInBasket() {
        return this.delegateContext.getTotalProductQuantityAlreadyInBasket();
    }

    @Override
    public void setTotalProductQuantityAlreadyInBasket(Quantity value) {
        this.delegateContext.setTotalProductQuantityAlreadyInBasket(value);
    }

    @Override
    public Quantity getMergedQuantity() {
        return this.delegateContext.getMergedQuantity();
    }

    @Override
    public void setMergedQuantity(Quantity value) {
        this.delegateContext.setMergedQuantity(value);
    }

    @Override
    public Quantity getGrantedQuantity() {
        return this.delegateContext.getGrantedQuantity();
    }

    @Override
    public void setGrantedQuantity(Quantity value) {
        this.delegateContext.setGrantedQuantity(value);
    }

    @Override
    public String getAddToBasketBehavior() {
        return this.delegateContext.getAddToBasketBehavior();
    }

    @Override
    public void setAddToBasketBehavior(String value) {
        this.delegateContext.setAddToBasketBehavior(value);
    }

    @Override
    public Boolean isMergeGroupDiffersFromExistingLineItem() {
        return this.delegateContext.isMergeGroupDiffersFromExistingLineItem();
    }

    /**
     * The merge decision is taken entirely by the delegate; no behavior or merge-group rule is
     * applied in this wrapper.
     */
    @Override
    public Boolean isMergeQuantities() {
        return this.delegateContext.isMergeQuantities();
    }

    /**
     * Ignored, so hasBeenAdded stays false even after a caller marks the add as done.
     */
    @Override
    public void setAdded() {
        // no op
    }

    @Override
    public Boolean hasBeenAdded() {
        // never reported as added
        return false;
    }

    /**
     * Always null, so callers that unbox the result code into an int would get a
     * NullPointerException.
     */
    @Override
    public Integer getResultCode() {
        // not supported
        return null;
    }

    @Override
    public void setResultCode(Integer code) {
        // no op
    }

    @Override
    public String getReturnCode() {
        return this.delegateContext.getReturnCode();
    }

    @Override
    public void setReturnCode(String returnCode) {
        this.delegateContext.setReturnCode(returnCode);
    }

    /**
     * Failure state is the delegate's, which also drives the null return in getResultingLineItem.
     */
    @Override
    public Boolean isFailure() {
        return this.delegateContext.isFailure();
    }

    @Override
    public void setFailure() {
        this.delegateContext.setFailure();
    }

    @Override
    public String getFailureCode() {
        return this.delegateContext.getFailureCode();
    }

    @Override
    public void setFailureCode(String failureCode) {
        this.delegateContext.setFailureCode(failureCode);
    }

    @Override
    public Boolean isAdjusted() {
        return this.delegateContext.isAdjusted();
    }

    @Override
    public void setAdjusted() {
        // Forwards to the delegate, marking it as adjusted.
        this.delegateContext.setAdjusted();
    }

    @Override
    public String getAdjustmentReasonCode() {
        return this.delegateContext.getAdjustmentReasonCode();
    }

    @Override
    public void setAdjustmentReasonCode(String adjustmentCode) {
        this.delegateContext.setAdjustmentReasonCode(adjustmentCode);
    }

}
