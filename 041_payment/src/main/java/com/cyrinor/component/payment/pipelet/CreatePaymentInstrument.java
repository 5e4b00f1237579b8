package com.cyrinor.component.payment.pipelet;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.ValidationResult;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentBORepository;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.platform.property.capi.PropertyEngine;
import com.cyrinor.platform.property.capi.PropertyGroupValue;
import com.cyrinor.platform.property.capi.validation.ConstraintViolationException;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Creates a new PaymentInstrument. <br/>
 * <b>Input</b> <br/>
 * <em>PaymentInstrumentBORepository</em> the PaymentInstrumentBO Repository <br/>
 * <em>PaymentServiceBO</em> the parent PaymentService <br/>
 * <em>PaymentParameters</em> a list of PropertyGroupValues to be applied onto the PaymentInstrument <br/>
 * <b>Output</b> <br/>
 * <em>Result</em> a Result containing validation errors if the new payment did not exist or was not valid </br>
 * <b>Output</b> <em>PaymentInstrumentBO</em> the resulting PaymentInstrument if it exists and is valid
 * */
public class CreatePaymentInstrument extends Pipelet
{
    @Inject
    PropertyEngine propertyEngine;
    
    static final String DN_PAYMENT_SERVICE_BO = "PaymentServiceBO";
    static final String DN_PAYMENT_INSTRUMENT_BO_REPOSITORY = "PaymentInstrumentBORepository";
    static final String DN_PAYMENT_PARAMETERS = "PaymentParameters";
    static final String DN_PAYMENT_INSTRUMENT_BO = "PaymentInstrumentBO";
    
    /**
     * Creates a new PaymentInstrument. <br/>
     * <b>Input</b> <br/>
     * <em>PaymentInstrumentBORepository</em> the PaymentInstrumentBO Repository <br/>
     * <em>PaymentServiceBO</em> the parent PaymentService <br/>
     * <em>PaymentParameters</em> a list of PropertyGroupValues to be applied onto the PaymentInstrument <br/>
     * <b>Output</b> <br/>
     * <em>Result</em> a Result containing validation errors if the new payment did not exist or was not valid </br>
     * <b>Output</b> <em>PaymentInstrumentBO</em> the resulting PaymentInstrument if it exists and is valid
     */
    @SuppressWarnings("unchecked")
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        PaymentServiceBO paymentServiceBO = (PaymentServiceBO) dict.getRequired(DN_PAYMENT_SERVICE_BO);
        PaymentInstrumentBORepository repository = (PaymentInstrumentBORepository) dict
                        .getRequired(DN_PAYMENT_INSTRUMENT_BO_REPOSITORY);
        // The parameters are optional; when absent, the instrument is only created and validated.
        Collection<PropertyGroupValue> values = (Collection<PropertyGroupValue>) dict.getOptional(DN_PAYMENT_PARAMETERS);
        
        PaymentInstrumentBO paymentInstrumentBO = null;
        try
        {
            // A CreateException from the repository leads to the error exit with no Result in the
            // dictionary.
            paymentInstrumentBO = repository.createPaymentInstrumentBO(paymentServiceBO);
        }
        catch (CreateException c)
        {
            return PIPELET_ERROR;
        }
        
        if (values != null)
        {
            try
            {
                // Values are applied in order; a constraint violation stops at that value and
                // earlier values stay set on the instrument.
                for (PropertyGroupValue value : values)
                {
                    propertyEngine.setConfigurationAtOwner(paymentInstrumentBO, value);
                }
            }
            catch (ConstraintViolationException ex)
            {
                // This error exit also puts no Result in the dictionary, unlike the validation
                // failure.
                return PIPELET_ERROR;
            }
        }
        // Validation runs after all parameters are applied, so it sees the configured instrument.
        if (!repository.isValidPaymentInstrumentBO(paymentInstrumentBO))
        {
            // Only this failure path puts a Result, holding error key ErrorNotValid, into the
            // dictionary.
            Result<ValidationResult> result = new Result<>(new ValidationResult());
            result.setState("Failure");
            result.addError("ErrorNotValid", "The Payment Instrument is not valid.");
            dict.put("Result", result);
            // An invalid instrument is not put into the dictionary, though it was already created.
            return PIPELET_ERROR;
        }
        
        // Only a created, configured and valid instrument reaches the output.
        dict.put(DN_PAYMENT_INSTRUMENT_BO, paymentInstrumentBO);
        return PIPELET_NEXT;
    }
}
