/*
 * Checks a submitted country ID on a web form. The public validate reads the target's value as a
 * string and decides the blank case through the base class's optional flag. Any other value goes
 * to the private overload, which looks the ID up in the region repository.
 */
package com.cyrinor.component.region.internal.validation;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.region.RegionRepository;

import org.apache.commons.lang.StringUtils;

/**
 * Country validator country id against the domain region repository service
 */
public class CountryValidator extends CountryStateValidatorBase
{

    public ValidationResult validate(ValidatorContext pContext)
    {
        String countryID = (pContext.getTarget().getValue() != null)
                            ? pContext.getTarget().getValue().toString()
                                            : null;
        // isBlank treats null, empty and whitespace-only IDs alike, so "  " counts as a missing
        // country and is not looked up.
        if (StringUtils.isBlank(countryID))
        {
            if (isOptional(pContext))
            {
                return ValidationResult.SUCCESS;
            }
            Logger.debug(this, "Invalid webform submit - country is missing!");
            return getFailureResult(pContext);
        }
        else
        {
            return validate(pContext, countryID);
        }
    }

    private ValidationResult validate(ValidatorContext pContext, String pCountryID)
    {
        RegionRepository repository = getRegionRepository();
        // A null result means the repository has no such country; whether that failure stops the
        // filter chain depends on the stop-on-failure setting.
        Country country = repository.getCountry(pCountryID);
        if (country == null)
        {
            Logger.warn(this,
                        "Invalid country ID submitted {}! This most likely means a bug into the UI or abuse since country codes are never entered manually by the end user.",
                        pCountryID);
            return getFailureResult(pContext);
        }
        return ValidationResult.SUCCESS;
    }

}
