package com.cyrinor.component.marketing.capi.recommendation.request;

import java.util.List;

/**
 * A ProductRecommRequestAdapter whose engine answers the call itself.
 */
public interface DirectProductRecommendationRequestAdapter extends ProductRecommRequestAdapter
{
    /**
     * The SKUs of the products recommended in the context for the product.
     */
    List<String> getRecommendedProductsIDs(String contextID, String productSKU);
}
