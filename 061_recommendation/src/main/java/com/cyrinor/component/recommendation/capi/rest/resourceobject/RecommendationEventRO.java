package com.cyrinor.component.recommendation.capi.rest.resourceobject;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The ResourceObject of an event for the recommendation engine; its property "type" names the kind of event (the
 * type name of its subclass).
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type")
public abstract class RecommendationEventRO
{
    /**
     * The name of the kind of event.
     */
    public abstract String getType();
}
