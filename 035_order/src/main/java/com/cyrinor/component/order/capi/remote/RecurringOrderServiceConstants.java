package com.cyrinor.component.order.capi.remote;

/**
 * Service constants.
 */
public final class RecurringOrderServiceConstants
{
    
    /**
     * Name of the recurringOrder service.
     */
    public static final String SERVICE_REGISTRY_NAME = "RecurringOrder";

    /**
     * Name of the feature recurringOrderEnabled.
     */
    public static final String FEATURE_ENABLED = "recurringOrder.RecurringOrderEnabled";

}
