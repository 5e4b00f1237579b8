package com.cyrinor.component.marketing.capi.recommendation.request;

import java.util.List;

/**
 * A TopsellerRecommRequestAdapter whose engine answers the call itself.
 */
public interface DirectTopsellerRecommendationRequestAdapter extends TopsellerRecommRequestAdapter
{
    /**
     * The SKUs of the topselling products, for the context.
     */
    List<String> getRecommendedProductsIDs(String contextID);
}
