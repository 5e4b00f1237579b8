package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.StateProvince;

/**
 * Pipelet to update a state or province.
 *
 */
public class UpdateStateProvince extends Pipelet
{

    /**
     * Locale information object.
     */
    public static final String DN_LOCALE = "Locale";

    /**
     * StateProvince object to change.
     */
    public static final String DN_STATE_PROVINCE = "StateProvince";

    /**
     * Name to set as the display name of the state province.
     */
    public static final String DN_DISPLAY_NAME = "DisplayName";

    /**
     * Name to set as the description of the state province.
     */
    public static final String DN_DESCRIPTION = "Description";

    /**
     * Executes the update of a state or province.
     *
     * @param dict The pipeline dictionary
     * @return 1 to follow default flow.
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        String description = (String)dict.get(DN_DESCRIPTION);
        String displayName = (String)dict.get(DN_DISPLAY_NAME);
        // State province is checked before locale here, the reverse of the other update pipelets;
        // if both are missing, the message names StateProvince.
        StateProvince stateProvince = (StateProvince)dict.get(DN_STATE_PROVINCE);
        if (null == stateProvince)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_STATE_PROVINCE + "' not available in pipeline dictionary.");
        }
        LocaleInformation locale = (LocaleInformation)dict.get(DN_LOCALE);
        if (null == locale)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_LOCALE + "' not available in pipeline dictionary.");
        }


        /* If new display name is given, set it. */
        if (displayName != null)
        {
            // Only the given locale's display name changes; a null input leaves it as it was,
            // while an empty string overwrites it.
            stateProvince.setDisplayName(displayName, locale);
        }

        /* If new description is given, set it. */
        if (description != null)
        {
            stateProvince.setDescription(description, locale);
        }

        // Always 1, the default connector.
        return 1;
    }
}
