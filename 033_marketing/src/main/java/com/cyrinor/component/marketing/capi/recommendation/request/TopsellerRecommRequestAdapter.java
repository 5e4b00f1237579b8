package com.cyrinor.component.marketing.capi.recommendation.request;

import com.cyrinor.component.marketing.capi.recommendation.RecommendationAdapter;

/**
 * A recommendation adapter that takes topseller recommendation requests.
 */
public interface TopsellerRecommRequestAdapter extends RecommendationAdapter
{
}
