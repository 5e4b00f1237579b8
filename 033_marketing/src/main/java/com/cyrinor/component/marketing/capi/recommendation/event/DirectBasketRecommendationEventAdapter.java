package com.cyrinor.component.marketing.capi.recommendation.event;

/**
 * A BasketRecommEventAdapter whose engine answers the call itself.
 */
public interface DirectBasketRecommendationEventAdapter extends BasketRecommEventAdapter
{
    /**
     * Sends the SKUs and quantities of a basket's line items in the context.
     */
    void sendBasketEvent(String contextID, String[] productSKUs, Integer[] quantities);
}
