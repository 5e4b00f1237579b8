package com.cyrinor.component.order.capi.config;

public interface RecurringOrderServiceConfiguration
{

    /**
     * @return remote service name 'RecurringOrder' as defined in service-registry.
     */
    default String getRecurringOrderServiceName()
    {
        return "RecurringOrder";
    }

    /**
     * @return remote service name 'Basket' as defined in service-registry.
     */
    default String getBasketServiceName()
    {
        return "Basket";
    }

    /**
     * @return the URI of the repositories in the remote 'RecurringOrder' service.
     */
    default String getRecurringOrderRepositoryUri()
    {
        return "service://" + getRecurringOrderServiceName() + "/recurringOrder/repositories";
    }

    /**
     * @param repositoryId repositoryId of the repository
     * @return the URI of a repository in the remote 'RecurringOrder' service.
     */
    default String getRecurringOrderRepositoryUri(String repositoryId)
    {
        // The id is joined as given, with no encoding; a null id yields the literal segment
        // "null".
        return getRecurringOrderRepositoryUri() + "/" + repositoryId;
    }

    /**
     * @param repositoryId repositoryId of the repository
     * @return the URI of the list of recurring orders for the given repository in the remote 'RecurringOrder' service.
     */
    default String getRecurringOrderUri(String repositoryId)
    {
        return getRecurringOrderRepositoryUri(repositoryId) + "/recurringorders";
    }

    /**
     * @param repositoryId repositoryId of the repository
     * @param orderId orderId of the order
     * @return the URI of the given recurring order in the given repository in the remote 'RecurringOrder' service.
     */
    default String getRecurringOrderUri(String repositoryId, String orderId)
    {
        return getRecurringOrderUri(repositoryId) + "/" + orderId;
    }

    /**
     * @return the URI of the list of ALL recurring orders in the remote 'RecurringOrder' service.
     */
    default String getRecurringOrderListServiceUri()
    {
        // This path is not under a repository, so it does not derive from
        // getRecurringOrderRepositoryUri().
        return "service://" + getRecurringOrderServiceName() + "/recurringOrder/recurringorders";
    }

    /**
     * @return {@code true} if the 'Recurring Orders' feature is enabled.
     */
    boolean isRecurringOrdersEnabled();
    
    /**
     * If isRecurringOrdersEnabled() is true isFixedPriceEnabledForRecurringOrders() show if the fix price is also activated.
     * @return {@code true} if a fix price for recurrence order is active.
     */
    boolean isFixedPriceEnabledForRecurringOrders();
}
