package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.Location;

/**
 * Pipelet to update a location.
 *
 */
public class UpdateLocation extends Pipelet
{
    /**
     * Location object to change.
     */
    public static final String DN_LOCATION = "Location";

    /**
     * Locale information object.
     */
    public static final String DN_LOCALE = "Locale";

    /**
     * String describing a new postal code of the location.
     */
    public static final String DN_POSTAL_CODE = "PostalCode";

    /**
     * String describing a new name of the location object.
     */
    public static final String DN_NAME = "Name";

    /**
     * String describing a new display name of the location object.
     */
    public static final String DN_DISPLAY_NAME = "DisplayName";

    /**
     * String describing a new description of the location object.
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
        // All four text inputs are optional and applied independently; null skips a field, while
        // an empty string is still written.
        String description = (String)dict.get(DN_DESCRIPTION);
        String displayName = (String)dict.get(DN_DISPLAY_NAME);
        String name = (String)dict.get(DN_NAME);
        String postalCode = (String)dict.get(DN_POSTAL_CODE);
        // Locale and Location are required for every call, even if only the locale-independent
        // postal code or name is changed.
        LocaleInformation locale = (LocaleInformation)dict.get(DN_LOCALE);
        if (null == locale)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_LOCALE + "' not available in pipeline dictionary.");
        }
        Location location = (Location)dict.get(DN_LOCATION);
        if (null == location)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_LOCATION + "' not available in pipeline dictionary.");
        }

        /* If new display name is given, set it. */
        if (displayName != null)
        {
            location.setDisplayName(displayName, locale);
        }

        /* If new description is given, set it. */
        if (description != null)
        {
            location.setDescription(description, locale);
        }

        if (postalCode != null)
        {
            // Postal code and name take no locale, unlike display name and description, so they
            // change for every locale at once.
            location.setPostalCode(postalCode);
        }

        if (name != null)
        {
            location.setName(name);
        }


        // Always 1 for the default connector; validation failures surface only as exceptions.
        return 1;
    }
}
