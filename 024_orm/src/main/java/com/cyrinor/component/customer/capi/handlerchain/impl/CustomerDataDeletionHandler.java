package com.cyrinor.component.customer.capi.handlerchain.impl;

import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionContext;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;

/**
 * Base class of the handlers of the customer deletion chain, each of which deletes one kind of data of the
 * customer or user in the context. They run in the chain's transaction.
 */
public abstract class CustomerDataDeletionHandler implements Handler<CustomerDeletionContext>
{
    /**
     * False, as the handlers run in the chain's transaction rather than in one each.
     */
    @Override
    public boolean isTransactional()
    {
        return false;
    }

    protected HandlerResult getSuccessResult()
    {
        return new HandlerResultImpl(getName(), HandlerResultType.SUCCESS);
    }

    /**
     * The failure code is added so that the handler's result reports why it failed.
     */
    protected HandlerResult getFailureResult(String failureCode)
    {
        HandlerResultImpl result = new HandlerResultImpl(getName(), HandlerResultType.FAILURE);
        result.addFailure(failureCode);
        return result;
    }
}
