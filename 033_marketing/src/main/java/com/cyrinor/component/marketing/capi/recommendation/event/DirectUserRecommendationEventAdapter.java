package com.cyrinor.component.marketing.capi.recommendation.event;

/**
 * A UserToSessionRecommEventAdapter whose engine answers the call itself.
 */
public interface DirectUserRecommendationEventAdapter extends UserToSessionRecommEventAdapter
{
    /**
     * Assigns the user to the context.
     */
    void sendUserEvent(String contextID, String userID);
}
