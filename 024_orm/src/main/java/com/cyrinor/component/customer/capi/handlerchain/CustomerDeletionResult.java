package com.cyrinor.component.customer.capi.handlerchain;

import com.cyrinor.component.handlerchain.capi.Result;

/**
 * The result of the customer deletion chain.
 */
public interface CustomerDeletionResult extends Result
{
}
