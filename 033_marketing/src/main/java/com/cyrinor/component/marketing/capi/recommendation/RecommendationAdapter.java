package com.cyrinor.component.marketing.capi.recommendation;

/**
 * The adapter of a recommendation engine, a service of the service configurations of a repository.
 */
public interface RecommendationAdapter
{
    /**
     * Whether the adapter takes requests and events.
     */
    boolean isEnabled();
}
