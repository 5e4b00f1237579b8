package com.cyrinor.component.payment.pipelet;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentBORepository;

/**
 * Copies a payment instrument object so that it can be modified individually, without changing the old object. <br>
 * <b>Input</b> <br>
 * <b>PaymentInstrumentBORepository</b> the repository <b>PaymentInstrumentBO</b> the payment instrument <br>
 * <b>Output</b> <br>
 * <b>PaymentInstrumentBO</b> the new payment instrument
 * 
 */
public class CopyPaymentInstrument extends Pipelet
{
    /**
     * Copies a payment instrument object so that it can be modified individually, without changing the old object. <br>
     * <b>Input</b> <br>
     * <b>PaymentInstrumentBORepository</b> the repository <b>PaymentInstrumentBO</b> the payment instrument <br>
     * <b>Output</b> <br>
     * <b>PaymentInstrumentBO</b> the new payment instrument
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        // Both values are read with plain get, so a missing repository fails with an exception and
        // not a pipelet error.
        PaymentInstrumentBORepository repository = (PaymentInstrumentBORepository) aPipelineDictionary
                        .get("PaymentInstrumentBORepository");
        PaymentInstrumentBO instrument = (PaymentInstrumentBO) aPipelineDictionary.get("PaymentInstrumentBO");
        PaymentInstrumentBO newInstrument = null;
        try
        {
            // Only CreateException is caught; it maps to the error exit and leaves the dictionary
            // unchanged.
            newInstrument = repository.copyPaymentInstrumentBO(instrument);
        }
        catch (CreateException c)
        {
            // the copying failed
            return PIPELET_ERROR;
        }
        // The copy replaces the original under the same key, so later nodes work on the copy and
        // the old object stays untouched.
        aPipelineDictionary.put("PaymentInstrumentBO", newInstrument);
        return PIPELET_NEXT;
    }
}
