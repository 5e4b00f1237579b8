/*
 * Resolves a payment instrument from the ID under PaymentInstrumentID, using the repository under
 * PaymentInstrumentBORepository, and stores it as PaymentInstrumentBO.
 */
package com.cyrinor.component.payment.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentBORepository;

/**
 * Pipelet returns a particular payment instrument by a unique identifier.
 */
public class GetPaymentInstrumentByID extends Pipelet
{
    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException 
    {
        PaymentInstrumentBORepository repository = (PaymentInstrumentBORepository)dict.getRequired("PaymentInstrumentBORepository");
        // The ID is cast to String, so a non-String value under PaymentInstrumentID throws
        // ClassCastException rather than taking the error exit.
        String id = (String)dict.getRequired("PaymentInstrumentID");
        PaymentInstrumentBO paymentInstrumentBO = repository.getPaymentInstrumentBOByID(id);
        // A null lookup result means no instrument matches; the error exit is taken and the
        // dictionary is left as it was.
        if (paymentInstrumentBO == null)
        {
            return PIPELET_ERROR;
        }
        dict.put("PaymentInstrumentBO", paymentInstrumentBO);
        return PIPELET_NEXT;
    }
}
