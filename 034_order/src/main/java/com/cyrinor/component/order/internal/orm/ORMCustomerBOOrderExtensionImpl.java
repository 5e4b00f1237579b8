/*
 * Serves a customer's orders by passing each call to the order repository of the customer's
 * repository context. The repository is looked up again on every call. Single lookups are filtered
 * to orders whose customer ID equals this customer's, and searches have this customer forced onto
 * their parameters. Order creation and the status lists pass through unchanged.
 */
package com.cyrinor.component.order.internal.orm;

import com.cyrinor.beehive.bts.capi.state.StateDefinition;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.order.capi.CustomerBOOrderExtension;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBOCollection;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.capi.OrderSearchContext;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationResult;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.List;

/**
 * The orders of a customer: those of the order repository of the customer's repository whose customer it is.
 */
public class ORMCustomerBOOrderExtensionImpl extends AbstractBusinessObjectExtension<CustomerBO> implements CustomerBOOrderExtension
{
    public ORMCustomerBOOrderExtensionImpl(String extensionID, CustomerBO customer)
    {
        super(extensionID, customer);
    }

    private OrderBORepository orders()
    {
        // The customer's context must hold a repository context under
        // "CurrentBusinessObjectRepositoryContext"; the order repository is taken from it by the
        // order repository's extension ID.
        BusinessObjectRepositoryContext repositories = getExtendedObject().getContext().getVariable("CurrentBusinessObjectRepositoryContext");
        return repositories.getRepository(OrderBORepository.EXTENSION_ID);
    }

    private OrderBO own(OrderBO order)
    {
        // Returns null for a null order, for an order with no customer, and for another customer's
        // order. For example, an order of customer "B" asked for through customer "A" gives null.
        return order != null && order.getCustomerBO() != null && getExtendedObject().getID().equals(order.getCustomerBO().getID()) ? order
                        : null;
    }

    @Override
    public String getRepositoryID()
    {
        return orders().getRepositoryID();
    }

    @Override
    public OrderCreationResult createOrderBO(OrderCreationContext context)
    {
        // No customer check here: the context goes to the repository as it is.
        return orders().createOrderBO(context);
    }

    @Override
    public OrderBO getOrderBO(String urn)
    {
        return own(orders().getOrderBO(urn));
    }

    /** The customer's orders that meet the search parameters (of this customer whatever customer they name). */
    @Override
    public OrderBOCollection getOrderBOs(OrderSearchContext searchParameters)
    {
        // Sets the customer on the caller's own search object, so any customer it named before is
        // replaced and the caller sees the change.
        searchParameters.setCustomerBO(getExtendedObject());
        return orders().getOrderBOs(searchParameters);
    }

    @Override
    public OrderBO getOrderBOByDocumentNo(String documentNo)
    {
        return own(orders().getOrderBOByDocumentNo(documentNo));
    }

    @Override
    public List<StateDefinition> getOrderStatuses()
    {
        return orders().getOrderStatuses();
    }

    @Override
    public List<StateDefinition> getPLIFulfillmentStatuses()
    {
        return orders().getPLIFulfillmentStatuses();
    }

    @Override
    public List<StateDefinition> getPaymentTransactionStatuses()
    {
        return orders().getPaymentTransactionStatuses();
    }

    @Override
    public boolean isOrderStatusAvailable(String status)
    {
        return orders().isOrderStatusAvailable(status);
    }

    @Override
    public boolean isPLIFulfillmentStatusAvailable(String status)
    {
        return orders().isPLIFulfillmentStatusAvailable(status);
    }

    @Override
    public boolean isPaymentTransactionStatusAvailable(String status)
    {
        return orders().isPaymentTransactionStatusAvailable(status);
    }
}
