package com.cyrinor.component.marketing.capi.recommendation.request;

import java.util.List;

/**
 * A UserRecommRequestAdapter whose engine answers the call itself.
 */
public interface DirectUserRecommendationRequestAdapter extends UserRecommRequestAdapter
{
    /**
     * The SKUs of the products recommended to the user assigned to the context.
     */
    List<String> getRecommendedProductsIDs(String contextID);
}
