package com.cyrinor.component.marketing.capi.recommendation.event;

/**
 * A SearchRecommEventAdapter whose engine answers the call itself.
 */
public interface DirectSearchRecommendationEventAdapter extends SearchRecommEventAdapter
{
    /**
     * Sends a search for the term in the context.
     */
    void sendSearchEvent(String contextID, String searchTerm);
}
