package com.cyrinor.component.marketing.capi.recommendation.request;

import com.cyrinor.component.marketing.capi.recommendation.RecommendationAdapter;

/**
 * A recommendation adapter that takes product recommendation requests.
 */
public interface ProductRecommRequestAdapter extends RecommendationAdapter
{
}
