/*
 * Copies the cost center, cost object assignments and message to merchant from a source basket to
 * a target basket by calling three injected handlers in turn.
 */
package com.cyrinor.component.basketservice.b2b.internal;

import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketCloneB2BHandler;

import javax.inject.Inject;

/**
 * Copies the B2B relevant basket content to the target basket.
 */
public class BasketCloneB2BHandlerImpl implements BasketCloneB2BHandler
{

    @Inject
    private BasketCloneCostCenterHandler basketCloneCostCenterHandler;

    @Inject
    private BasketCloneCostObjectHandler basketCloneCostObjectHandler;

    @Inject
    private BasketCloneMessageToMerchantHandler basketCloneMessageToMerchantHandler;

    @Override
    public void cloneB2BAspects(BasketBO fromBasketBO, BasketBO toBasketBO)
    {
        // Each handler leaves the target unchanged unless both baskets carry its extension and the
        // source holds a value.
        basketCloneCostCenterHandler.cloneCostCenter(fromBasketBO, toBasketBO);
        basketCloneCostObjectHandler.cloneCostObjects(fromBasketBO, toBasketBO);
        basketCloneMessageToMerchantHandler.cloneMessageToMerchant(fromBasketBO, toBasketBO);
    }
}
