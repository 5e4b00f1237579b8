/*
 * Builds a clone of a basket in a fixed order. It creates an empty basket for the source's user
 * and sets its recurring status, then copies common address and shipping data, product line items,
 * payments and promotion codes, and runs the optional B2B and custom aspects. Finally the whole
 * basket is invalidated and calculated. One injected BasketCloneAddressHandler is handed to both
 * the common data handler and the line item handler, so addresses cloned for the invoice or common
 * ship-to are reused by the line items through its source-to-target ID map.
 */
package com.cyrinor.component.basket.internal;

import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketBORepository;
import com.cyrinor.component.basket.capi.BasketCloneB2BHandler;
import com.cyrinor.component.basket.capi.BasketCloneCustomHandler;
import com.cyrinor.component.basket.capi.BasketCloneService;
import com.cyrinor.component.basket.capi.extension.BasketBORecurringExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Objects;

import javax.inject.Inject;

public class BasketCloneServiceImpl implements BasketCloneService
{
    @Inject
    private BasketClonePaymentHandler basketClonePaymentHandler;

    @Inject
    private BasketCloneCommonDataHandler basketCloneCommonDataHandler;

    @Inject
    private BasketCloneLineItemHandler basketCloneLineItemHandler;

    @Inject
    private BasketCloneAddressHandler basketCloneAddressHandler;

    @Inject
    private BasketCalculationHandler basketCalculationHandler;

    @Inject
    private BasketClonePromotionCodeHandler basketClonePromotionCodeHandler;

    // optional injects
    @com.google.inject.Inject(optional = true)
    private BasketCloneB2BHandler basketCloneB2BHandler;

    /**
     * Like the B2B handler above, this field stays null when no binding exists, and the matching
     * clone step then does nothing.
     */
    @com.google.inject.Inject(optional = true)
    private BasketCloneCustomHandler basketCloneCustomHandler;

    /**
     * Addresses and common shipping data are copied before the line items, so the address map
     * already holds the invoice and common ship-to clones. Invalidation and calculation come last,
     * so they see every copied item, payment and code.
     */
    @Override
    public BasketBO cloneBasket(BasketBORepository basketBORepository, BasketBO fromBasket, boolean useFixedPrices)
    {
        // create empty clone of the given basket
        BasketBO toBasket = cloneBasket(basketBORepository, fromBasket);

        // setting the recurring status for the new basket
        setRecurringStatusClonedBasket(toBasket);

        // copy address and shipping data
        cloneAddressAndShippingData(fromBasket, toBasket);

        // copy product line items
        cloneProductLineItems(fromBasket, toBasket, useFixedPrices);

        // payment instruments
        clonePayment(fromBasket, toBasket);

        // add promotion codes
        clonePromotionCodes(fromBasket, toBasket);

        // handle b2b aspects
        cloneB2BAspects(fromBasket, toBasket);

        // handle custom aspects
        cloneCustomAspects(fromBasket, toBasket);

        // invalidate the complete basket
        invalidateBasket(toBasket);

        // calculate the new basket
        calculateBasket(toBasket);

        // return the result
        return toBasket;
    }

    /**
     * Returns a new, empty basket for the source's user through the repository. A null repository
     * or source basket throws NullPointerException here.
     */
    public BasketBO cloneBasket(BasketBORepository basketBORepository, BasketBO fromBasket)
    {
        Objects.requireNonNull(basketBORepository);
        Objects.requireNonNull(fromBasket);

        UserBO userBO = fromBasket.getUserBO();

        return basketBORepository.createBasketBO(userBO);
    }

    public void setRecurringStatusClonedBasket(BasketBO toBasket)
    {
        // The recurring extension is used without a null check, so the new basket must provide it.
        // The clone is marked with the cloned-basket recurring status right after creation.
        BasketBORecurringExtension extension = toBasket.getExtension(BasketBORecurringExtension.class);
        extension.setRecurringStatusClonedBasket();
    }

    public void cloneProductLineItems(BasketBO fromBasket, BasketBO toBasket, boolean useFixedPrices)
    {
        basketCloneLineItemHandler.handleLineItems(fromBasket, toBasket, useFixedPrices, basketCloneAddressHandler);
    }

    public void clonePayment(BasketBO fromBasket, BasketBO toBasket)
    {
        basketClonePaymentHandler.handlePayment(fromBasket, toBasket);
    }

    public void cloneAddressAndShippingData(BasketBO fromBasket, BasketBO toBasket)
    {
        basketCloneCommonDataHandler.handleCommonData(fromBasket, toBasket, basketCloneAddressHandler);
    }

    public void cloneB2BAspects(BasketBO fromBasket, BasketBO toBasket)
    {
        // A null check stands in for the optional binding: without a bound B2B handler, no B2B
        // data is copied.
        if (basketCloneB2BHandler != null)
        {
            basketCloneB2BHandler.cloneB2BAspects(fromBasket, toBasket);
        }
    }

    public void clonePromotionCodes(BasketBO fromBasket, BasketBO toBasket)
    {
        basketClonePromotionCodeHandler.clonePromotionCodes(fromBasket, toBasket);
    }

    public void cloneCustomAspects(BasketBO fromBasket, BasketBO toBasket)
    {
        if (basketCloneCustomHandler != null)
        {
            basketCloneCustomHandler.cloneCustomAspects(fromBasket, toBasket);
        }
    }

    public void invalidateBasket(BasketBO toBasket)
    {
        // The basket's own invalidation handler is invoked on it after all copying, just before
        // calculation.
        toBasket.getInvalidationHandler().invalidate(toBasket);
    }

    public void calculateBasket(BasketBO toBasket)
    {
        // Calculation marks the clone's calculation invalid and runs the basket calculation
        // pipeline on it.
        basketCalculationHandler.calculate(toBasket);
    }
}
