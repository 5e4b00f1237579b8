package com.cyrinor.component.marketing.capi.recommendation.event;

import com.cyrinor.component.marketing.capi.recommendation.RecommendationAdapter;

/**
 * A recommendation adapter that takes a product view event.
 */
public interface ProductViewRecommEventAdapter extends RecommendationAdapter
{
}
