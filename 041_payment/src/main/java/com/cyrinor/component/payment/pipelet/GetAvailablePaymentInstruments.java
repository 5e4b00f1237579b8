/*
 * Reads an object under PaymentInstrumentBORepository, asks it for its available payment
 * instruments and stores that collection under PaymentInstrumentBOs.
 */
package com.cyrinor.component.payment.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.capi.BasketBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;

import java.util.Collection;

/**
 * Pipelet returns the payment instruments available at the passed repository.<br> 
 */
public class GetAvailablePaymentInstruments extends Pipelet
{
    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        // The value under this key is used as a BasketBOPaymentExtension, so a value of any other
        // type makes the cast throw ClassCastException before anything is stored.
        BasketBOPaymentExtension repository = (BasketBOPaymentExtension)aPipelineDictionary.getRequired(
                        "PaymentInstrumentBORepository");
        Collection<PaymentInstrumentBO> paymentInstruments = repository.getAvailablePaymentInstrumentBOs();
        aPipelineDictionary.put("PaymentInstrumentBOs", paymentInstruments);
        // No outcome other than next is produced, and an empty collection is stored as is.
        return PIPELET_NEXT;
    }
}
