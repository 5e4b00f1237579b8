package com.cyrinor.component.region.internal.validation;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.webform.ContextTarget;
import com.cyrinor.beehive.core.capi.webform.ValidationElement;
import com.cyrinor.beehive.core.capi.webform.ValidationMethods;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;
import com.cyrinor.component.region.capi.region.RegionRepository;

/**
 * Abstract class for country and state validators
 */
abstract class CountryStateValidatorBase implements Validator
{
    /**
     * Returns appropriate failure result with regards to the stop on failure setting.
     * @param pContext
     * @return the failure result
     */
    protected ValidationResult getFailureResult(ValidatorContext pContext)
    {
        // The form's stop-on-failure setting decides whether a failure ends the validator chain or
        // lets the remaining validators still run.
        if (ValidationMethods.stopOnFailure(pContext))
        {
            // immediately stops the filter chain
            return ValidationResult.FAILED;
        }
        // marks current validator as failed but moves to next filter in chain
        return ValidationResult.FAILED_CONTINUE;
    }

    /**
     * True if element is optional
     * @param pContext
     * @return true if the target is an optional validation element
     */
    protected boolean isOptional(ValidatorContext pContext)
    {
        // Only a ValidationElement carries an optional flag. Any other target counts as mandatory.
        ContextTarget target = pContext.getTarget();
        return (target instanceof ValidationElement) ?
                        ((ValidationElement)target).isOptional() : false;
    }
    /**
     * Looks up the repository by the name "regionRepository" in the current application context on
     * each call. A missing binding is a configuration error, so this throws rather than returning
     * null.
     */
    protected RegionRepository getRegionRepository()
    {
        RegionRepository repository = (RegionRepository)AppContextUtil.getCurrentAppContext().getApp()
                                            .getNamedObject("regionRepository");
        if (repository == null)
            throw new IllegalStateException("Unable to get region repository :-(");

        return repository;
    }



}
