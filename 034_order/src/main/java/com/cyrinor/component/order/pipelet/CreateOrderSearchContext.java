/*
 * Builds an OrderSearchContext from dictionary values and stores it under "OrderSearchContext" for
 * later search steps. Offset and Limit are always applied. The user, customer, search term, sort
 * direction, sort attribute and excluded statuses are copied only when present in the dictionary.
 */
package com.cyrinor.component.order.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.foundation.capi.search.SearchExpression;
import com.cyrinor.component.order.capi.OrderSearchContext;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;

/**
 * This pipelet builds the search context for a order search.
 *
 */
public class CreateOrderSearchContext extends Pipelet
{
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // required input parameters
        int offset = (Integer)dict.getRequired("Offset");
        // Both casts unbox to int, so each dictionary value must be an Integer.
        int limit = (Integer)dict.getRequired("Limit");

        // input parameter
        UserBO userBO = (UserBO)dict.getOptional("UserBO");
        CustomerBO customerBO = (CustomerBO)dict.getOptional("CustomerBO");
        SearchExpression orderSearchTerm = (SearchExpression)dict.getOptional("OrderSearchTerm");
        String sortDirection = (String) dict.getOptional("SortDirection");
        String sortAttribute = (String) dict.getOptional("SortAttribute");
        // The cast to a collection of Integer is unchecked, so element types are not verified at
        // this point.
        Collection<Integer> excludedStatuses = (Collection<Integer>) dict.getOptional("ExcludedStatuses");

        // initialize a new order search context
        OrderSearchContext context = new OrderSearchContext();

        // init context
        context.setLimit(limit);
        // Paging is set unconditionally, while each optional filter below is set only when
        // present, so an absent value leaves the context's own default untouched.
        context.setOffset(offset);

        if (userBO != null)
        {
            context.setUserBO(userBO);
        }

        if (customerBO != null)
        {
            context.setCustomerBO(customerBO);
        }

        if (orderSearchTerm != null)
        {
            context.setSearchTerm(orderSearchTerm);
        }

        if (sortDirection != null)
        {
            context.setSortDirection(sortDirection);
        }

        if (sortAttribute != null)
        {
            context.setSortAttribute(sortAttribute);
        }

        if (excludedStatuses != null)
        {
            context.setExcludedStatuses(excludedStatuses);
        }

        // return the context
        dict.put("OrderSearchContext", context);
        // Returns PIPELET_NEXT in every case; the context is the only output placed in the
        // dictionary.
        return PIPELET_NEXT;
    }
}
