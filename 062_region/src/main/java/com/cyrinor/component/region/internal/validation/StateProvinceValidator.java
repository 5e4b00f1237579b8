/*
 * Validates a submitted state or province ID against a country chosen elsewhere on the same form.
 * The public validate finds the country form parameter through the "countryParamName" validator
 * parameter, reads both values as strings and screens out blank input. The private overload then
 * looks up the country, and the state within that country, in the region repository. Every failing
 * case returns the base class's failure result, except a missing parameter name, which throws.
 */
package com.cyrinor.component.region.internal.validation;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.region.capi.region.RegionRepository;

import org.apache.commons.lang.StringUtils;

/**
 * validates a state against the domain region repository service. 
 * It is mandatory that this validator is configured with a 
 * parameter named "countryParamName" that stores the
 * name of the {@link FormParameter} that related to country.
 */
public class StateProvinceValidator extends CountryStateValidatorBase
{
    @SuppressWarnings("unchecked")
    public ValidationResult validate(ValidatorContext pContext)
    {
        // get the mapped country parameter ID
        String countryParamName = (String)pContext.getParams().get("countryParamName");
        // A missing parameter name is a definition error, so it throws instead of returning a
        // failure, because the validator cannot run at all without it.
        if (null == countryParamName)
        {
            throw new IllegalStateException("StateProvince validator is used but there is no reference to the country parameter! " +
                                            "Validating a state without a country is not possible. Please check the validator definition! ");
        }
        // get the related parameter
        FormParameter countryParam = (pContext.getForm().getParameter(countryParamName));
        // When the name is set but the form has no parameter of that name, the problem is logged
        // at error level and reported as an ordinary validation failure.
        if (null == countryParam)
        {
            // the country param is null => there is an issue with definition of the param name
            Logger.error(this, "Unable to find parameter with name {} into form {}. This is required by the state province validator!", 
                         countryParamName, pContext.getForm().getDefinition().getQualifiedName());
            return getFailureResult(pContext);
        }
        String countryID = (countryParam.getValue() != null)
                        ? countryParam.getValue().toString()
                                        : null;
                        
        String stateID = (pContext.getTarget().getValue() != null)
                            ? pContext.getTarget().getValue().toString()
                                            : null;
        // The state is checked before the country, so an optional field left blank passes even
        // when the country is blank too. The country only matters once a state has been entered.
        if (StringUtils.isBlank(stateID))
        {
            if (isOptional(pContext))
            {
                return ValidationResult.SUCCESS;
            }
            else
            {
                Logger.debug(this, "Invalid webform submit - state missing!");
                return getFailureResult(pContext);
            }
        }
        else if (StringUtils.isBlank(countryID))
        {
            Logger.warn(this, "Invalid webform submit - country missing!");
            return getFailureResult(pContext);
        }
        else
        {
            return validate(pContext, countryID, stateID);
        }
    }

    private ValidationResult validate(ValidatorContext pContext, String pCountryID, String pStateID)
    {
        RegionRepository repository = getRegionRepository();
        // The country must be resolved first because the state lookup takes the Country object,
        // not its ID.
        Country country = repository.getCountry(pCountryID);
        if (country == null)
        {
            Logger.warn(this,
                        "Invalid country ID submitted {}! This means a bug into the UI or misuse.",
                        pCountryID);
            return getFailureResult(pContext);
        }

        StateProvince state = repository.getStateProvince(pStateID, country);
        if (state == null)
        {
            Logger.warn(this, "Invalid state ID submitted: {} for country {}! This means a bug into the UI or misuse.", pStateID, pCountryID);
            return getFailureResult(pContext);
        }
        return ValidationResult.SUCCESS;
        
    }
}
