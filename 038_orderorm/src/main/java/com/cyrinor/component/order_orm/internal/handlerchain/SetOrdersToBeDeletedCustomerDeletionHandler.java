/*
 * Marks a customer's orders for deletion as one step of customer deletion by running a single
 * named update query. It fetches an executor for that query, binds the user only when the context
 * names one, then runs the update with the customer bound, and reports success.
 */
package com.cyrinor.component.order_orm.internal.handlerchain;

import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionContext;
import com.cyrinor.component.customer.capi.handlerchain.QueryExecutorHandler;
import com.cyrinor.component.customer.capi.handlerchain.QueryExecutorHandlerProvider;
import com.cyrinor.component.customer.capi.handlerchain.impl.CustomerDataDeletionHandler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.user.capi.UserBO;

import javax.inject.Inject;

/**
 * Handler that marks all orders of the customer or concrete customer user as to be deleted. The scheduled job
 * "Delete Orders" will take care of deleting them.
 *
 */
@Description("Handler that marks all orders of the customer or concrete customer user as to be deleted. The scheduled job \"Delete Orders\" will take care of deleting them.")
public class SetOrdersToBeDeletedCustomerDeletionHandler extends CustomerDataDeletionHandler
{
    static final String SET_ORDERS_TO_TO_BE_DELETED_QUERY = "order/SetCustomerOrdersToBeDeleted";
    /**
     * Parameter names under which the customer and the optional user are handed to the query
     * executor.
     */
    static final String QUERY_PARAM_CUSTOMER = "CustomerBO";
    static final String QUERY_PARAM_USER = "UserBO";

    @Inject
    private QueryExecutorHandlerProvider queryExecutorHandlerProvider;

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.customer.capi.handlerchain.impl.CustomerDataDeletionHandler#invoke(com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionContext)
     */
    @Override
    public HandlerResult invoke(CustomerDeletionContext context)
    {
        final QueryExecutorHandler queryExecutor = queryExecutorHandlerProvider.get(SET_ORDERS_TO_TO_BE_DELETED_QUERY);

        final CustomerBO customerBO = context.getCustomerBO();
        final UserBO userBO = context.getUserBO();

        // A null user leaves the user parameter unset, so the query runs with the customer alone.
        if (userBO != null)
        {
            queryExecutor.setParameter(QUERY_PARAM_USER, userBO);
        }

        // Binds the customer and runs the update in one call, after any user binding above.
        queryExecutor.executeUpdateQuery(QUERY_PARAM_CUSTOMER, customerBO);

        // Success is returned without inspecting the update's outcome.
        return getSuccessResult();
    }
}
