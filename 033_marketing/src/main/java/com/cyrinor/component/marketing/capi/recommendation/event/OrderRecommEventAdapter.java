package com.cyrinor.component.marketing.capi.recommendation.event;

import com.cyrinor.component.marketing.capi.recommendation.RecommendationAdapter;

/**
 * A recommendation adapter that takes an order event.
 */
public interface OrderRecommEventAdapter extends RecommendationAdapter
{
}
