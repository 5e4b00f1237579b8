package com.cyrinor.component.marketing.capi.recommendation.request;

import java.util.List;

/**
 * A SearchRecommRequestAdapter whose engine answers the call itself.
 */
public interface DirectSearchRecommendationRequestAdapter extends SearchRecommRequestAdapter
{
    /**
     * The SKUs of the products recommended in the context for the search term.
     */
    List<String> getRecommendedProductsIDs(String contextID, String searchTerm);
}
