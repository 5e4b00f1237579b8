package com.cyrinor.component.basket.capi.config;

import java.net.URI;

/**
 * Basket's REST API service configuration.
 */
public interface BasketServiceConfiguration
{
    /**
     * Returns the Basket's REST service name.
     * The default value is Basket but could be overwritten in custom configurator.
     *
     * @return The configured name of the Basket REST service.
     */
    default String getBasketServiceName()
    {
        // Overriding this name also changes the URI built from it, because getBasketServiceUri
        // reads it on every call.
        return "Basket";
    }

    /**
     * Returns the Basket's REST service uri.
     * The default value is built from the service name, e.g. service://Basket.
     *
     * @return The URI of the Basket REST service.
     */
    default URI getBasketServiceUri()
    {
        return URI.create("service://" + getBasketServiceName());
    }
}
