package com.cyrinor.component.marketing.capi.recommendation.event;

import com.cyrinor.component.marketing.capi.recommendation.RecommendationAdapter;

/**
 * A recommendation adapter that takes a basket event.
 */
public interface BasketRecommEventAdapter extends RecommendationAdapter
{
}
