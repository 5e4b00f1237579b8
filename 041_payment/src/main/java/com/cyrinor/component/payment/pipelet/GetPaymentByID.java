/*
 * Finds a payment by its ID string in a repository taken from the dictionary and stores it as
 * PaymentBO.
 */
package com.cyrinor.component.payment.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentBORepository;

/**
 * Pipelet returns a particular payment by a unique identifier.
 */
public class GetPaymentByID extends Pipelet
{
    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException 
    {
        PaymentBORepository repository = (PaymentBORepository)dict.getRequired("PaymentBORepository");
        String id = (String)dict.getRequired("PaymentID");
        PaymentBO paymentBO = repository.getPaymentBOByID(id);
        // An unknown ID leads to the error exit and PaymentBO is not written, so later steps on
        // that exit cannot rely on that key.
        if (paymentBO == null)
        {
            return PIPELET_ERROR;
        }
        // Only a found payment reaches this point, so the next exit always carries a non-null
        // PaymentBO.
        dict.put("PaymentBO", paymentBO);
        return PIPELET_NEXT;
    }
}
