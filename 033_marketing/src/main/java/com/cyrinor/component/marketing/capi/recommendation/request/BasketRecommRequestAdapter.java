package com.cyrinor.component.marketing.capi.recommendation.request;

import com.cyrinor.component.marketing.capi.recommendation.RecommendationAdapter;

/**
 * A recommendation adapter that takes basket recommendation requests.
 */
public interface BasketRecommRequestAdapter extends RecommendationAdapter
{
}
