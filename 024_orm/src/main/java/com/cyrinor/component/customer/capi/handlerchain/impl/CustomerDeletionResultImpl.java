/*
 * Builds the results of the customer deletion chain for the handler-chain framework. The factory
 * turns one run's result type, context and handler results into a result. The merge strategy folds
 * several such results into one. Both delegate the filling to the framework's fillInCommonData.
 */
package com.cyrinor.component.customer.capi.handlerchain.impl;

import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionContext;
import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionResult;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.ResultType;
import com.cyrinor.component.handlerchain.capi.impl.ResultFactoryImpl;
import com.cyrinor.component.handlerchain.capi.impl.ResultImpl;
import com.cyrinor.component.handlerchain.capi.impl.ResultMergeStrategyImpl;

import java.util.Collection;

/**
 * The result of the customer deletion chain, with its factory and the merge of the results of its chains.
 */
public class CustomerDeletionResultImpl extends ResultImpl implements CustomerDeletionResult
{
    public static class Factory extends ResultFactoryImpl<CustomerDeletionResultImpl, CustomerDeletionContext>
    {
        @Override
        public CustomerDeletionResultImpl create(ResultType resultType, CustomerDeletionContext context,
                        Collection<HandlerResult> handlerResults)
        {
            // Each call builds a new instance, so no result object is shared between runs.
            CustomerDeletionResultImpl result = new CustomerDeletionResultImpl();
            fillInCommonData(result, resultType, context, handlerResults);
            return result;
        }
    }

    public static class MergeStrategy extends ResultMergeStrategyImpl<CustomerDeletionResultImpl>
    {
        @Override
        public CustomerDeletionResultImpl merge(Collection<CustomerDeletionResultImpl> results)
        {
            // The merged result is also a new object, separate from the inputs, and gets its data
            // from all of them at once through fillInCommonData.
            CustomerDeletionResultImpl result = new CustomerDeletionResultImpl();
            fillInCommonData(result, results);
            return result;
        }
    }
}
