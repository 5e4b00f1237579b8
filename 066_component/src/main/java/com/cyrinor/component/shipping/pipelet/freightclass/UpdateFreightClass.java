package com.cyrinor.component.shipping.pipelet.freightclass;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;

/**
 * This pipeline updates a freight class's name, description, digital, ship alone and service
 * indicator.
 */
public class UpdateFreightClass extends Pipelet
{

    // input dictionary names

    /**
     * DN_FreightClass: DictionaryName of the FreightClass to be updated
     */
    public static final String DN_FREIGHT_CLASS = "FreightClass";

    /**
     * DN_Name: DictionaryName of the FreigClass name.
     */
    public static final String DN_NAME          = "Name";

    /**
     * DN_Locale: DictionaryName of the locale.
     */
    public static final String DN_LOCALE        = "Locale";

    /**
     * DN_Description: DictionaryName of the FreigClass description.
     */
    public static final String DN_DESCRIPTION   = "Description";

    /**
     * DN_Digital: DictionaryName indicating, that the freight class is digital.
     */
    public static final String DN_DIGITAL       = "Digital";

    /**
     * DN_ShipAlone: DictionaryName indicating, that the freight class should be shipped alone.
     */
    public static final String DN_SHIP_ALONE    = "ShipAlone";

    /**
     * DN_Service: DictionaryName indicating, that the freight class is a service.
     */
    public static final String DN_SERVICE       = "Service";

    // constants

    protected static final String    DIGITAL   = "true";

    /**
     * Each flag is true only for the exact, case-sensitive string "true".
     */
    protected static final String    SHIPALONE = "true";

    protected static final String    SERVICE   = "true";

    /**
     * Executes the pipelet.
     * 
     * @param dict PipelineDictionary with the necessary parameters
     * @return PIPELET_NEXT on success
     * @throws PipeletExecutionException in case a parameter is missing or null
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        String service = (String) dict.get(DN_SERVICE);
        String shipAlone = (String) dict.get(DN_SHIP_ALONE);
        String digital = (String) dict.get(DN_DIGITAL);
        String name = (String) dict.get(DN_NAME);
        String description = (String) dict.get(DN_DESCRIPTION);

        LocaleInformation locale = (LocaleInformation) dict.get(DN_LOCALE);

        if (null == locale)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'Locale' not available in pipeline dictionary.");
        }

        FreightClass freightClass = (FreightClass) dict.get(DN_FREIGHT_CLASS);

        if (null == freightClass)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'FreightClass' not available in pipeline dictionary.");
        }

        // Name and description are only changed when given, so a null leaves the localized value
        // for this locale as it was.
        if (name != null)
        {
            freightClass.setDisplayName(name, locale);
        }
        if (description != null)
        {
            freightClass.setDescription(description, locale);
        }

        // The three flags are always written: a missing input sets the flag to false rather than
        // keeping its current value.
        freightClass.setDigital(DIGITAL.equals(digital));
        freightClass.setService(SERVICE.equals(service));
        freightClass.setShipAlone(SHIPALONE.equals(shipAlone));

        return PIPELET_NEXT;
    }
}
