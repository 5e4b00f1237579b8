package com.cyrinor.component.payment.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentBORepository;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;

/**
 * Creates a new payment. <br/>
 * <b>Input</b> <br/>
 * <em>PaymentBORepository</em> the PaymentBO Repository <br/>
 * <em>PaymentInstrumentBO</em> the parent PaymentInstrument <br/>
 * <b>Output</b> <em>PaymentBO</em> the resulting payment
 */
public class CreatePayment extends Pipelet
{
    static final String DN_PAYMENT_BO_REPOSITORY = "PaymentBORepository";
    static final String DN_PAYMENT_INSTRUMENT_BO = "PaymentInstrumentBO";
    static final String DN_PAYMENT_BO = "PaymentBO";
    
    /**
     * Creates a new payment. <br/>
     * <b>Input</b> <br/>
     * <em>PaymentBORepository</em> the PaymentBO Repository <br/>
     * <em>PaymentInstrumentBO</em> the parent PaymentInstrument <br/>
     * <b>Output</b> <em>PaymentBO</em> the resulting payment
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // getRequired is used for both inputs, so a missing value is reported by the dictionary
        // and not by the repository.
        PaymentBORepository repository = (PaymentBORepository) dict
                        .getRequired(DN_PAYMENT_BO_REPOSITORY);
        PaymentInstrumentBO paymentInstrumentBO = (PaymentInstrumentBO) dict
                        .getRequired(DN_PAYMENT_INSTRUMENT_BO);
        // The new payment belongs to the given instrument; any failure from the repository is not
        // caught here.
        PaymentBO paymentBO = repository.createPaymentBO(paymentInstrumentBO);
        // The new payment goes under PaymentBO, replacing any earlier value with that key.
        dict.put(DN_PAYMENT_BO, paymentBO);
        return PIPELET_NEXT;
    }
    
}
