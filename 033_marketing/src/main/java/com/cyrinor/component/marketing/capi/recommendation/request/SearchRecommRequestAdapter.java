package com.cyrinor.component.marketing.capi.recommendation.request;

import com.cyrinor.component.marketing.capi.recommendation.RecommendationAdapter;

/**
 * A recommendation adapter that takes search recommendation requests.
 */
public interface SearchRecommRequestAdapter extends RecommendationAdapter
{
}
