package com.cyrinor.component.marketing.capi.recommendation.request;

import com.cyrinor.component.marketing.capi.recommendation.RecommendationAdapter;

/**
 * A recommendation adapter that takes user recommendation requests.
 */
public interface UserRecommRequestAdapter extends RecommendationAdapter
{
}
