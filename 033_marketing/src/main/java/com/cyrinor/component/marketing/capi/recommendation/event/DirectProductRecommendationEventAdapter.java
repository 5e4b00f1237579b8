package com.cyrinor.component.marketing.capi.recommendation.event;

/**
 * A ProductViewRecommEventAdapter whose engine answers the call itself.
 */
public interface DirectProductRecommendationEventAdapter extends ProductViewRecommEventAdapter
{
    /**
     * Sends the view of a product in the context.
     */
    void sendProductEvent(String contextID, String productSKU);
}
