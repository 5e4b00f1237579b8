/*
 * Asks the injected authorization strategy to order an order's payments, then stores that ordered
 * list and the matching transactions in the dictionary.
 */
package com.cyrinor.component.payment.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.payment.capi.PaymentAuthorizationStrategy;
import com.cyrinor.component.payment.capi.PaymentBO;

import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Pipelet determines the sequence in which payments are to be authorized.<br> 
 */
public class DeterminePaymentAuthorizationSequence extends Pipelet
{
    /**
     * Supplied by the dependency injection container; execute uses it without a null check.
     */
    @Inject
    private PaymentAuthorizationStrategy paymentAuthorizationStrategy;

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        OrderBO orderBO = (OrderBO)dict.getRequired("OrderBO");
        List<PaymentBO> paymentBOs = paymentAuthorizationStrategy.determineAuthorizationSequence(orderBO);
        dict.put("PaymentBOs", paymentBOs);
        // The transaction list is built from paymentBOs in the same order, so index i in
        // PaymentTransactionBOs belongs to index i in PaymentBOs. A payment without a transaction
        // yields a null element, since Collectors.toList accepts nulls.
        dict.put("PaymentTransactionBOs", paymentBOs.stream().map(p -> p.getPaymentTransactionBO()).collect(Collectors.toList()));
        return PIPELET_NEXT;
    }
}
