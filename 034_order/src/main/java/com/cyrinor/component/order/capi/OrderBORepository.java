package com.cyrinor.component.order.capi;

import com.cyrinor.beehive.bts.capi.state.StateDefinition;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationResult;

import java.util.List;

/**
 * Repository encapsulating order management functionality on the Order business object.
 */
public interface OrderBORepository extends BusinessObjectRepository
{

    /**
     * The ID under which orders are extended in a customer.
     */
    String EXTENSION_ID = "OrderBORepository";

    /**
     * Based on the data in the given cart, creates a new order in the system and returns an OrderBO, which can be
     * used to check the processing results or otherwise interact with the created Order.
     *
     * @param context Context for the creation of the order.
     * @return OrderCreationResult for the created order.
     */
    OrderCreationResult createOrderBO(OrderCreationContext context);

    /**
     * Return order that is identified by a specific URN from this repository.
     *
     * @param urn The order URN.
     * @return OrderBO representing the requested order.
     */
    OrderBO getOrderBO(String urn);

    /**
     * Return persistent order business objects that match the given search criteria from this repository.
     *
     * @param searchParameters Collection of key-value-pairs used in the search.
     * @return OrderBOCollection representing the requested order.
     */
    OrderBOCollection getOrderBOs(OrderSearchContext searchParameters);

    /**
     * Return order business object from this repository that matches the given document number.
     *
     * @param documentNo Document no.
     * @return Order business object matching the document no.
     */
    OrderBO getOrderBOByDocumentNo(String documentNo);

    /**
     * Determines a list of all order status specified for this repository.
     *
     * @return List of StateDefinition instances representing the available status types.
     */
    List<StateDefinition> getOrderStatuses();

    /**
     * Determines a list of all shipping status specified for this repository.
     *
     * @return List of StateDefinition instances representing the available status types.
     */
    List<StateDefinition> getPLIFulfillmentStatuses();

    /**
     * Determines a list of all payment transaction status specified for this repository.
     *
     * @return List of StateDefinition instances representing the available status types.
     */
    List<StateDefinition> getPaymentTransactionStatuses();

    /**
     * Determines if the given status is valid in this repository in the context of order status.
     *
     * @param status The status code identifying the status.
     * @return <code>true</code> if the status is available as order state, else <code>false</code>.
     */
    boolean isOrderStatusAvailable(String status);

    /**
     * Determines if the given status is valid in this repository in the context of shipping status.
     *
     * @param status The status code identifying the status.
     * @return <code>true</code> if the status is available as shipping state, else <code>false</code>.
     */
    boolean isPLIFulfillmentStatusAvailable(String status);

    /**
     * Determines if the given status is valid in this repository in the context of payment transaction status.
     *
     * @param status The status code identifying the status.
     * @return <code>true</code> if the status is available as payment transaction state, else <code>false</code>.
     */
    boolean isPaymentTransactionStatusAvailable(String status);
}
