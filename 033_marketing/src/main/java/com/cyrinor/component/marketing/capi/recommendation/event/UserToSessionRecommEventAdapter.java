package com.cyrinor.component.marketing.capi.recommendation.event;

import com.cyrinor.component.marketing.capi.recommendation.RecommendationAdapter;

/**
 * A recommendation adapter that takes the event that assigns a user to a context.
 */
public interface UserToSessionRecommEventAdapter extends RecommendationAdapter
{
}
