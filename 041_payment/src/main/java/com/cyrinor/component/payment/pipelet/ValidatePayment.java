package com.cyrinor.component.payment.pipelet;

import com.cyrinor.api.service.common.v1.Incident;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.ValidationResult;
import com.cyrinor.beehive.core.capi.localization.provider.CurrentLocaleProvider;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.payment.capi.PaymentInstrumentBORepository;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOValidateExtension;
import com.cyrinor.component.payment.internal.validation.ValidationConstraintViolationImpl;
import com.cyrinor.platform.property.capi.PropertyGroupValue;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;
import com.cyrinor.platform.property.capi.validation.ConstraintViolation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Generic pipelet to check payment parameters.
 * <ul>
 * <li>Input:
 * <ul>
 * <li>PaymentServiceBO (mandatory) - The payment service for which the parameters should be validated</li>
 * <li>PaymentParameters (mandatory) - The payment parameters, which should be checked</li>
 * <li>PaymentInstrumentBORepository (optional) - The payment instrument repository in which should be checked for a
 * duplicated entry</li>
 * </ul>
 * </li>
 * <li>Output:
 * <ul>
 * <li>Success - In this case, everything is fine.</li>
 * <li>Failure - In this case, an error occurred and needs special handling.</li>
 * </ul>
 * </li>
 * </ul>
 * The validation will be done in return of the operation:
 * <ul>
 * <li>State "Success" is returned if all parameters have been validated successfully.</li>
 * <li>State "Failure" is returned if there are missing, constraint-violating or duplicate parameters. Then the list of
 * errors contains detailed messages about duplicated entries.</li>
 * </ul>
 * Additionally the service does that validation:
 * <ul>
 * <li>The provided parameters must be found in the payment service parameter definitions: ->
 * {@link PaymentServiceBO#getPaymentInstrumentParameters()}.</li>
 * <li>Constraint violations in the parameters can be found.</li>
 * </ul>
 * 
 */
public class ValidatePayment extends Pipelet
{
    /**
     * The locale provider is injected and used to render constraint violation messages in the
     * current locale.
     */
    @Inject
    private CurrentLocaleProvider localeProvider;

    /**
     * Service BO.
     */
    static final String DN_PAYMENT_SERVICE_BO = "PaymentServiceBO";

    /**
     * Parameters to be validated.
     */
    static final String DN_PAYMENT_PARAMETERS = "PaymentParameters";

    /**
     * Optional payment instrument repository, in which may the parameters already exist once.
     */
    static final String DN_PAYMENT_INSTRUMENT_BO_REPOSITORY = "PaymentInstrumentBORepository";

    /**
     * Result object with operation result and parameters.
     */
    static final String DN_RESULT = "Result";

    /**
     * Optional constraint violations.
     */
    static final String DN_CONSTRAINT_VIOLATIONS = "ConstraintViolations";

    /**
     * Execute the pipelet and validate the parameters.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        PaymentServiceBO paymentService = (PaymentServiceBO)dict.getRequired(DN_PAYMENT_SERVICE_BO);
        @SuppressWarnings("unchecked")
        Collection<PropertyGroupValue> values = (Collection<PropertyGroupValue>)dict
                        .getRequired(DN_PAYMENT_PARAMETERS);
        PaymentInstrumentBORepository paymentInstrumentBORepository = (PaymentInstrumentBORepository)dict
                        .getOptional(DN_PAYMENT_INSTRUMENT_BO_REPOSITORY);

        final Collection<PropertyGroupDescriptor> descriptors = paymentService
                        .getPaymentInstrumentParameters();

        // empty result
        final Result<ValidationResult> result = createEmptyResult("Success");

        final Collection<PropertyGroupDescriptor> invalidDescriptors = new ArrayList<>();

        // The first parameter value is the anchor for violations built from service-level errors.
        // With an empty parameter collection it stays null, and those service errors are then not
        // turned into violations.
        PropertyGroupValue generalErrorsValue = null;
        for (PropertyGroupValue value : values)
        {
            if (generalErrorsValue == null)
            {
                // the first value is used to attach general validation errors
                generalErrorsValue = value;
            }

            PropertyGroupDescriptor descriptor = value.getGroup();

            // Each value's group must be among the service's parameter definitions; every unknown
            // group is collected so one message can list them all.
            if (descriptors.contains(descriptor) == false)
            {
                invalidDescriptors.add(descriptor);
            }
        }

        if (invalidDescriptors.isEmpty() == false)
        {
            result.setState("Failure");
            // The unknown groups are joined with ";" using their toString form, e.g. two groups
            // give "A;B".
            final String message = StringUtils.join(invalidDescriptors.iterator(), ";");
            result.addError("PaymentParametersIncompatible",
                            "Payment service '" + paymentService.getPaymentServiceID()
                                            + "' does not contain payment parameter definitions of type: " + message);
            dict.put(DN_RESULT, result);
            // This step returns without putting ConstraintViolations, unlike the later steps.
            return PIPELET_ERROR;
        }

        // check constraint violations by annotations
        List<ConstraintViolation> violations = new ArrayList<>();

        // All values are validated before deciding, so the result lists the violations of every
        // value, not just the first.
        for (PropertyGroupValue value : values)
        {
            List<ConstraintViolation> valueViolations = value.validate();
            if (valueViolations != null && valueViolations.size() > 0)
            {
                violations.addAll(valueViolations);
                for (ConstraintViolation cv : valueViolations)
                {
                    // Each violation becomes an incident keyed by its message template, with the
                    // message localized for the current locale.
                    result.addError(new Incident(cv.getMessageTemplate(),
                                    cv.getMessage(localeProvider.getCurrentLocale().getJavaLocale())));
                }
            }
        }

        if (!violations.isEmpty())
        {
            result.setState("Failure");
            dict.put(DN_CONSTRAINT_VIOLATIONS, violations);
            dict.put(DN_RESULT, result);
            return PIPELET_ERROR;
        }

        // check payment extension
        PaymentServiceBOValidateExtension<?> paymentServiceBOMaintainPaymentParametersExtension = paymentService.getExtension(PaymentServiceBOValidateExtension.class);

        Result<ValidationResult> subResult = null;
        if (paymentServiceBOMaintainPaymentParametersExtension != null)
        {
            // validate the parameters with the payment service
            subResult = paymentServiceBOMaintainPaymentParametersExtension.validate(paymentService, values);
            // The service validation runs only after all annotation constraints passed; its
            // failure is merged into the result and into the violations.
            if (subResult != null && "Failure".equals(subResult.getState()) && generalErrorsValue != null)
            {
                // errors of a failed validation become constraint violations
                result.setState("Failure");
                result.getErrors().addAll(subResult.getErrors());

                for (Incident i : subResult.getErrors())
                {
                    ValidationConstraintViolationImpl cv = new ValidationConstraintViolationImpl(generalErrorsValue,
                                    i.getMessage());
                    NamingMgr.injectMembers(cv);
                    violations.add(cv);
                }
            }
            else if (paymentInstrumentBORepository != null)
            {
                // was valid combination before, check if unique as well
                subResult = paymentServiceBOMaintainPaymentParametersExtension
                                .isUnique(paymentInstrumentBORepository.getPaymentInstrumentBOs(paymentService), values);
                // A null uniqueness result is treated as failure, but no incident is added to
                // explain it.
                if (subResult == null)
                {
                    result.setState("Failure");
                }
                else if ("Failure".equals(subResult.getState()) && generalErrorsValue != null)
                {
                    // the given parameters already exist as a payment instrument
                    result.setState("Failure");
                    result.getErrors().addAll(subResult.getErrors());

                    for (Incident i : subResult.getErrors())
                    {
                        ValidationConstraintViolationImpl cv = new ValidationConstraintViolationImpl(generalErrorsValue,
                                        i.getMessage());
                        NamingMgr.injectMembers(cv);
                        violations.add(cv);
                    }
                }
            }

        }

        // ConstraintViolations is always put from here on, as an empty list on success, so callers
        // can read it without a null check.
        dict.put(DN_CONSTRAINT_VIOLATIONS, violations);

        dict.put(DN_RESULT, result);

        // The final route follows the accumulated state, so a failure from any later check reaches
        // the error exit even though no early return happened.
        if ("Failure".equals(result.getState()))
        {
            return PIPELET_ERROR;
        }

        return PIPELET_NEXT;
    }

    /**
     * Create an empty result object.
     * 
     * @param state
     *            The initial state of result
     * @return The empty result
     */
    private Result<ValidationResult> createEmptyResult(final String state)
    {
        final ValidationResult validationResult = new ValidationResult();

        final Result<ValidationResult> result = new Result<>(validationResult);
        result.setState(state);
        return result;
    }

}
