package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.region.capi.region.RegionRepository;

/**
 * Pipelet to create a location. Returns PIPELET_NEXT if successful, or PIPELET_ERROR otherwise.
 */
public class CreateLocation extends Pipelet
{
    /**
     * input dictionary key for the ID of the new location.
     */
    public static final String DN_ID = "ID";

    /**
     * input dictionary key for the postal code of the new location.
     */
    public static final String DN_POSTAL_CODE = "PostalCode";
    
    /**
     * input dictionary key for the name of the new location.
     */
    public static final String DN_NAME = "Name";

    /**
     * input dictionary key for the parent country of the new location.
     */
    public final static String DN_PARENT_COUNTRY = "ParentCountry";

    /**
     * input dictionary key for the parent stateProvince of the new location.
     */
    public final static String DN_PARENT_STATE_PROVINCE = "ParentStateProvince";

    /**
     * output dictionary key for the new created location.
     */
    public final static String DN_LOCATION = "Location";

    /**
     * The dictionary name for a region repository
     */
    public static final String DN_REGION_REPOSITORY = "RegionRepository";

    /**
     * Executes the pipelet.
     * @param dict pipeline dictionary
     * @return succeeded
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The repository, parent country and ID are mandatory. The state province, name and postal
        // code are optional.
        RegionRepository regionRepository = (RegionRepository) dict.get(DN_REGION_REPOSITORY);
        if (null == regionRepository)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_REGION_REPOSITORY + "' not available in pipeline dictionary.");
        }
        StateProvince stProvince = (StateProvince) dict.get(DN_PARENT_STATE_PROVINCE);
        Country ctry = (Country) dict.get(DN_PARENT_COUNTRY);
        if (null == ctry)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PARENT_COUNTRY + "' not available in pipeline dictionary.");
        }
        String name = (String) dict.get(DN_NAME);
        String postalCode = (String) dict.get(DN_POSTAL_CODE);
        String id = (String) dict.get(DN_ID);
        if (null == id)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_ID + "' not available in pipeline dictionary.");
        }
        // Location IDs are checked for duplicates within the parent country only.
        Location loc = regionRepository.getLocation(id, ctry);
        if (loc != null)
        {
            Logger.error(this, "Could not create location '{}' in country '{}' for domain '{}'. Location already exists.", id, ctry.getId(), regionRepository.getDomain().getDomainName());
            return PIPELET_ERROR;
        }
        try
        {
            // Picks one of four createLocation overloads, depending on whether a state province
            // and a postal code are present. A null value leaves that argument out.
            if (stProvince == null)
            {
                if (postalCode == null)
                {
                    loc = regionRepository.createLocation(id, ctry);
                }
                else
                {
                    loc = regionRepository.createLocation(id, postalCode, ctry);
                }
            }
            else
            {
                if (postalCode == null)
                {
                    loc = regionRepository.createLocation(id, ctry, stProvince);
                }
                else
                {
                    loc = regionRepository.createLocation(id, postalCode, ctry, stProvince);
                }
            }
            // The name is set after creation, so a null name is passed through to setName as is.
            loc.setName(name);
        }
        catch (CreateException e)
        {
            // On failure nothing is written to the Location key.
            Logger.error(this, "Could not create location '{}' in country '{}' for domain '{}'. Caused by : " + e.getMessage(), id, ctry.getId(), regionRepository.getDomain().getDomainName());
            return PIPELET_ERROR;
        }
        dict.put(DN_LOCATION, loc);
        return PIPELET_NEXT;
    }
}
