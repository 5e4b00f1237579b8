package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.Country;

/**
 * Update country pipelet. It allows to set a new description or display name of a country using a given locale.
 *
 */
public class UpdateCountry extends Pipelet
{
    /**
     * Country object to change.
     */
    public static final String DN_COUNTRY = "Country";

    /**
     * Locale information object.
     */
    public static final String DN_LOCALE = "Locale";

    /**
     * String describing a new display name of the country.
     */
    public static final String DN_DISPLAY_NAME = "DisplayName";

    /**
     * String describing a new description of the country.
     */
    public static final String DN_DESCRIPTION = "Description";

    /**
     * Executes the pipelet.
     *
     * @param dict pipeline dictionary.
     * @throws PipeletExecutionException
     * @return one (1) for the default connector.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Both text inputs are optional; a null entry leaves that field untouched. An empty string
        // is not null and is written as given.
        String description = (String)dict.get(DN_DESCRIPTION);
        String displayName = (String)dict.get(DN_DISPLAY_NAME);
        LocaleInformation locale = (LocaleInformation)dict.get(DN_LOCALE);
        // Locale is required even when neither text is supplied, so a call with only Country and
        // Locale is accepted and changes nothing.
        if (null == locale)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_LOCALE + "' not available in pipeline dictionary.");
        }
        Country country = (Country)dict.get(DN_COUNTRY);
        if (null == country)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_COUNTRY + "' not available in pipeline dictionary.");
        }

        /* If new display name is given, set it. */
        if (displayName != null)
        {
            // Display name and description are stored per locale; other locales keep their values.
            country.setDisplayName(displayName, locale);
        }

        /* If new description is given, set it. */
        if (description != null)
        {
            country.setDescription(description, locale);
        }

        return 1;
    }
}
