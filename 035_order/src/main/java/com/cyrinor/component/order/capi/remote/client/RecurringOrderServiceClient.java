package com.cyrinor.component.order.capi.remote.client;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.common.webinterface.capi.ServiceNotAvailableException;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.RecurrenceInformation;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.order.capi.remote.client.entities.RecurringOrderListSO;
import com.cyrinor.component.order.capi.remote.client.entities.RecurringOrderSO;
import com.cyrinor.component.order.capi.remote.client.response.CreateRecurringOrderResponse;
import com.cyrinor.component.user.capi.UserBO;

/**
 * Service Client for communication between attached recurring order service and cyrinor.
 */
public interface RecurringOrderServiceClient
{

    /**
     * Create a new recurring order with the given recurrence information.
     * @param domain the domain
     * @param recipientApplication the recipientApplication
     * @param sourceBasket the source basket
     * @param recurrenceInformation the recurrence information
     *
     * @throws ServiceNotAvailableException in case the service is not available
     *
     * @return the response
     */
    CreateRecurringOrderResponse createRecurringOrder(Domain domain, ApplicationBO recipientApplication,
                                                      BasketBO sourceBasket,
                                                      RecurrenceInformation recurrenceInformation)
                                                                                                  throws ServiceNotAvailableException;

    /**
     * Returns the list of recurring orders from a remote service.
     *
     * @param customer customer to check
     * @return the list of recurring orders
     *
     * @throws ServiceNotAvailableException in case the service is not available
     */
    RecurringOrderListSO getRecurringOrdersList(CustomerBO customer)
                    throws ServiceNotAvailableException;

    /**
     * Returns the list of recurring orders from a remote service.
     *
     * @param customer customer of the basket repository
     * @param owner owner of the recurring order
     * @return the list of recurring orders
     *
     * @throws ServiceNotAvailableException in case the service is not available
     */
    RecurringOrderListSO getRecurringOrdersList(CustomerBO customer, UserBO owner)
                    throws ServiceNotAvailableException;

    /**
     * Returns the recurring order from a remote service.
     *
     * @param orderId the order id to load
     * @param customer customer of the basket repository
     * @return the loaded recurring order
     *
     * @throws ServiceNotAvailableException in case the service is not available
     */
    RecurringOrderSO getRecurringOrder(String orderId, CustomerBO customer)
                    throws ServiceNotAvailableException;

    /**
     * Enables the recurring order that is represented by the given orderId and in the customer recurring order repository.
     *
     * @param orderId the order ID of the recurring order to enable
     * @param customer the customer
     * @return the enabled recurring order
     * @throws ServiceNotAvailableException in case the service is not available
     */
    RecurringOrderSO enable(String orderId, CustomerBO customer)
                    throws ServiceNotAvailableException;

    /**
     * Disables the recurring order that is represented by the given orderId and in the customer recurring order repository.
     *
     * @param orderId the order ID of the recurring order to disable
     * @param customer the customer
     * @return the disabled recurring order
     * @throws ServiceNotAvailableException in case the service is not available
     */
    RecurringOrderSO disable(String orderId, CustomerBO customer)
                    throws ServiceNotAvailableException;

    /**
     * @param recurringOrder
     * @return if order is not null and is owned by the given user.
     */
    boolean isOwner(RecurringOrderSO recurringOrder, CustomerBO customer, UserBO userBO);

    /**
     * Deletes all recurring orders from the global recurring-order-service. It is not needed to call the method for each recurring
     * order of the customer/user, all orders will be deleted at once.
     *
     * @param customer the customer
     * @throws ServiceNotAvailableException in case the service is not available
     */
    default void deleteRecurringOrders(CustomerBO customer)
                    throws ServiceNotAvailableException
    {
        // A null user is passed here, so implementations of the two-argument form must accept null
        // and treat it as the whole customer.
        deleteRecurringOrders(customer, null);
    }

    /**
     * Deletes all recurring orders from the global recurring-order-service. It is not needed to call the method for each recurring
     * order of the customer/user, all orders will be deleted at once.
     *
     * @param customer the customer
     * @param user the user
     * @throws ServiceNotAvailableException in case the service is not available
     */
    void deleteRecurringOrders(CustomerBO customer, UserBO user)
                    throws ServiceNotAvailableException;
}
