package com.cyrinor.component.marketing.capi.recommendation.event;

/**
 * An OrderRecommEventAdapter whose engine answers the call itself.
 */
public interface DirectOrderRecommendationEventAdapter extends OrderRecommEventAdapter
{
    /**
     * Sends the SKUs and quantities of an order's line items in the context.
     */
    void sendOrderEvent(String contextID, String[] productSKUs, Integer[] quantities);
}
