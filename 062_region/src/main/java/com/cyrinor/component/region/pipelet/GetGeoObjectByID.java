package com.cyrinor.component.region.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.GeoObject;
import com.cyrinor.component.region.capi.region.RegionRepository;

/**
 *
 * GetGeoObjectByID
 * This pipelet reads a geo object (i.e. either country, state/province or location)
 * by ID. Optionally it can take an input argument 'GeoObjectType' to specify the
 * type of the GeoObject. This avoids trying all the different range methods to get
 * the GeoObject.
 *  
 */
public class GetGeoObjectByID extends Pipelet
{

	/**
	 * DN_COUNTRY_ID This name is the id of the parent country
	 */
	public final static String DN_COUNTRY_ID = "CountryID";

	/**
	 * DN_GEO_OBJECT_ID This name is the id of the geo object
	 */
	public final static String DN_GEO_OBJECT_ID = "GeoObjectID";

	/**
	 * DN_GEO_OBJECT The is the name of the output dictionary entry geoObject
	 */
	public final static String DN_GEO_OBJECT = "GeoObject";

	/**
	 * This is the name of the input dictionary entry for the region repository
	 */
	public final static String DN_REGION_REPOSITORY = "RegionRepository";

	/**
	 * This name is for the type of the geo object
	 */
	public static final String DN_GEO_OBJECT_TYPE = "GeoObjectType";

    /**
     * Looks up the geo object, either by the given type or by trying country, state/province and location.
     *
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {

        RegionRepository regionRepository = (RegionRepository) dict.getRequired(DN_REGION_REPOSITORY);

        // CountryID is optional here; getCountry is called even when it is null, and the resulting
        // country may be null.
        String countryID = (String) dict.get(DN_COUNTRY_ID);

        String geoObjectID = (String) dict.getRequired(DN_GEO_OBJECT_ID);

        String geoObjectType = (String) dict.getOptional(DN_GEO_OBJECT_TYPE);
        
        Country country = regionRepository.getCountry(countryID);

        GeoObject geoObject = null;

        // An explicit type skips the fallback chain. In that branch a null result is still stored,
        // and no code 2 is returned.
        if (geoObjectType != null && !geoObjectType.isEmpty())
        {
            geoObject = getGeoObjectByID(geoObjectID, geoObjectType, regionRepository, country);
        }
        else
        {
            // if the geoObjectId is identical to the countryId, the caller is after the country
            if (countryID != null && countryID.equals(geoObjectID))
            {
                geoObject = regionRepository.getCountry(geoObjectID);
            }

            // States and locations are only searched within a resolved country; without one, only
            // the country match above can succeed.
            if (geoObject == null && country != null)
            {
                geoObject = regionRepository.getStateProvince(geoObjectID, country);
            }

            if (geoObject == null && country != null)
            {
                geoObject = regionRepository.getLocation(geoObjectID, country);
            }

            // Exit 2 only comes from the untyped lookup, once every attempt has found nothing.
            if (geoObject == null)
            {
                return 2;
            }
        }


        dict.put(DN_GEO_OBJECT, geoObject);

        return PIPELET_NEXT;
    }

    private GeoObject getGeoObjectByID(String geoObjectID,
                                       String geoObjectType,
                                       RegionRepository regionRepository,
                                       Country country) throws PipeletExecutionException
    {
        // The type names are matched exactly and are case sensitive. Any other value, such as
        // "country", throws rather than returning 2.
        switch (geoObjectType) {
            case "StateProvince":
                // For StateProvince and Location the country may be null if CountryID was missing
                // or unknown.
                return regionRepository.getStateProvince(geoObjectID, country);
            case "Country":
                return regionRepository.getCountry(geoObjectID);
            case "Location":
                return regionRepository.getLocation(geoObjectID, country);
            default:
                throw new PipeletExecutionException("unkown geoObjectType " + geoObjectType);
        }
    }
}
