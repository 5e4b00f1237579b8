package com.cyrinor.component.marketing.capi.recommendation.request;

import java.util.List;

/**
 * A BasketRecommRequestAdapter whose engine answers the call itself.
 */
public interface DirectBasketRecommendationRequestAdapter extends BasketRecommRequestAdapter
{
    /**
     * The SKUs of the products recommended in the context for a basket of the products.
     */
    List<String> getRecommendedProductsIDs(String contextID, List<String> productSKUs);
}
