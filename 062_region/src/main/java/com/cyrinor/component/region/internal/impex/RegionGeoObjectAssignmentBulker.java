/*
 * Imports region-to-geo-object assignments from import elements. Each of create, delete and update
 * reads the element's region, country, state-province and location IDs and resolves the geo
 * objects top-down through a RegionRepositoryImpl built in the constructor. It then adds or
 * removes the assignment on the most specific geo object that resolved. The constructor must run
 * first because it points that repository at the geo-object domain name of the application's
 * "regionRepository" object and at the site of the given domain. Missing data is reported through
 * Logger warnings rather than exceptions, and the domain name appears in those warnings.
 */
package com.cyrinor.component.region.internal.impex;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.impex.ImportMode;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.GeoObject;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;
import com.cyrinor.component.region.internal.region.RegionRepositoryImpl;

import java.util.Collection;

/**
 * The RegionGeoObjectAssignmentBulker is used for import of region geo object assignments.
 */
public class RegionGeoObjectAssignmentBulker 
{
	//key of the default import mode
    public static final String DEFAULT_IMPORT_MODE = "DefaultImportMode";
 

    /**
     * Transaction committed through store(); no other method here uses it.
     */
    protected final Transaction transaction;
    /**
     * Site domain passed in by the caller; its site is handed to the repository and its name
     * appears in the warnings.
     */
    protected final Domain domain;
    protected final com.cyrinor.beehive.core.capi.impex.ImpexLogger logger;
    /**
     * Looked up once in the constructor from NamingMgr and used by getLocaleByLocaleCode to
     * resolve locale strings.
     */
    protected final com.cyrinor.beehive.core.capi.localization.LocaleMgr localeMgr;
        
    /**
     * Package-visible and not final; the constructor fills it with a fresh RegionRepositoryImpl
     * instead of the shared component, so the geo-object domain and site set there govern every
     * lookup below.
     */
    RegionRepository repository;

    /**
     * Instantiates a new RegionGeoObjectAssignmentBulker.
     * @param transaction the currently used transaction
     * @param logger the actual logger
     * @param domain the actual site domain.
     */
    RegionGeoObjectAssignmentBulker(final Transaction transaction, final ImpexLogger logger, final Domain domain)
    {
        this.transaction = transaction;
        this.domain      = domain;
        this.logger      = logger;
        this.localeMgr   = (com.cyrinor.beehive.core.capi.localization.LocaleMgr)com.cyrinor.beehive.core.capi.naming.NamingMgr.getManager(com.cyrinor.beehive.core.capi.localization.LocaleMgr.class);
        // The shared repository component is fetched only to read its geo-object domain name; all
        // lookups go through the new instance created next.
        RegionRepository regionRepositoryComponent = (RegionRepository) (AppContextUtil.getCurrentAppContext().getApp().getNamedObject("regionRepository"));
        this.repository = new RegionRepositoryImpl();
        ((RegionRepositoryImpl) this.repository).setGeoObjectDomainName(regionRepositoryComponent.getGeoObjectsDomain().getDomainName());
        // Hands the site of the given domain to the repository; doing it in the constructor means
        // it is set before any create, delete or update call.
        this.repository.setDomain(domain.getSite());                  

    }

    /**
     * Stores persistent objects.
     */
    protected void store()
    {  
        this.transaction.store();
    }
    
    /**
     * Returns the site domain, which is the current context for
     * creating the business objects.
     */
    protected Domain getDomain()
    {
        return this.domain;
    }
    
    
    /**
     * Logs a missing persistent object.
     * @param importMode the current import mode
     * @param reference the class of the missing object
     * @param missingUUID the UUID of the missing object
     */
    protected final void logMissingPO(final int importMode, final Class<?> reference, final String missingUUID) {
        final String mode = ImportMode.getModeName(importMode);
        // The int import mode is turned into its name first, so the message carries the mode's
        // name together with the class name and the missing UUID.
        this.logger.logMessage(1, "bc_region.impex.missingPO", new Object[] {reference.getName(), missingUUID, mode});
    }
    
    /**
     * @return the logger
     */
    protected final ImpexLogger getLogger() 
    {
        return this.logger;
    }
    
    /**
     * Fetch the locale by its common xml encoded locale string from the underlying XML
     * import/export file format.
     * @param lang - locale string, e.g. "en_US" or "de" or "" to take the default locale, or null
     * @return the resolved LocaleInformation.
     */
    protected final  LocaleInformation getLocaleByLocaleCode(final String lang) {        
        // A null or empty code falls back to the lead locale; any other code, e.g. "en_US", is
        // resolved by the locale manager and may yield null.
        final LocaleInformation locale = (lang != null && !lang.isEmpty()) ? localeMgr.getLocaleBy(lang) : localeMgr.getLeadLocale();
        // A null result is only logged, not thrown, so callers receive null and must check it
        // themselves.
        if(locale == null){
            // if locale is null, we log the unresolved locale parameter
            getLogger().logMessage(1, "bc_region.impex.missingLocale", new Object[] { lang });
        }
        return locale;  
    }

    /**
     * Assigns the element's region to the most specific geo object that resolves: location, else
     * state province, else country. An existing assignment is logged instead of being added again,
     * and a null region ID makes the call do nothing.
     */
    public void create(final ElementRegionGeoAssignment element) {
        final String regionID = element.getRegionID();
        final String countryID = element.getCountryID();
        final String stateProvinceID = element.getStateProvinceID();
        final String locationID = element.getLocationID();
  

        Country country = null;
        StateProvince stateProvince = null;
        Location location = null;
  
        // Geo objects are only looked up when a country ID is given; without it all three stay
        // null, and if the region exists the call ends with the missing-geo-object warning.
        if (countryID != null)
        {
              country = repository.getCountry(countryID);
                
              if (stateProvinceID != null)
              {
                  // The state province is searched within the resolved country, which may itself
                  // be null if the country ID matched nothing.
                  stateProvince = repository.getStateProvince(stateProvinceID, country);
              }
              
              if (locationID != null)
              {
                  // If the state province ID was absent or did not resolve, the location is
                  // searched directly under the country. Example: country "DE", state province
                  // "XX" unknown, location "L1" leads to getLocation("L1", country).
                  if (stateProvince != null)
                  {
                      location = repository.getLocation(locationID, country, stateProvince);
                  }
                  else
                  {
                      location = repository.getLocation(locationID, country);
                  }
              }
        }

        	
        if (regionID != null)
        {
              Region region = repository.getRegion(regionID);
              
              if (region != null)
              {
                  // Most specific first: a resolved location wins even when a state province and
                  // country also resolved, so each element makes at most one assignment.
                  if (location != null)
                  {
                      // Checking existsAssignement first keeps a repeated import from adding the
                      // same pair twice.
                      if (!(repository.existsAssignement(region, location)))
                      {
                          repository.assignRegionToGeoObject(location, region);
                      }
                      else
                      {
                          Logger.warn(this, " assignment of region " + region.getId() + " and location "  + location.getId() + " already exists in domain " + domain.getDomainName());
                      }
                  }
                  else                  
                  {
                      if (stateProvince != null)
                      {
                          if (!(repository.existsAssignement(region, stateProvince)))
                          {
                              repository.assignRegionToGeoObject(stateProvince, region);
                          }
                          else
                          {
                              Logger.warn(this, " assignment of region " + region.getId() + " and stateProvince "  + stateProvince.getId() + " already exists in domain " + domain.getDomainName());
                          }
                      }
                      else
                      {
                          // Reached when neither location nor state province resolved, so an
                          // element whose location ID is unknown still ends up assigned to its
                          // country.
                          if (country != null)
                          {
                              if (!(repository.existsAssignement(region, country)))
                              {
                                  repository.assignRegionToGeoObject(country, region);
                              }
                              else
                              {
                                  Logger.warn(this, " assignment of region " + region.getId() + " and country " + countryID +  " already exists in domain " + domain.getDomainName());
                              }
                          }
                          else
                          {
                              // No geo object resolved, e.g. every geo ID null or an unknown
                              // country ID; nothing is assigned.
                              Logger.warn(this, " assignment of region " + region.getId() + " and country: " + countryID + ", state province: " + stateProvinceID + ", location: " + locationID + " failed "
                                      + " because of missing geo object ");
                              
                          }
                      } 
                  }

              }
              else
              {
                  Logger.warn(this, " region " + regionID +  " not found in domain " + domain.getDomainName());
              }
        }  
    }
    
    /**
     * Removes the assignment from the most specific resolved geo object, using the same resolution
     * as create. Unlike create, it logs nothing when the region or every geo object is missing,
     * and it does not check whether the assignment exists before removing it.
     */
    public void delete(final ElementRegionGeoAssignment element) 
    {
        
        final String regionID = element.getRegionID();
        final String countryID = element.getCountryID();
        final String stateProvinceID = element.getStateProvinceID();
        final String locationID = element.getLocationID();
  

        Country country = null;
        StateProvince stateProvince = null;
        Location location = null;
  
        if (countryID != null)
        {
              country = repository.getCountry(countryID);
                
              if (stateProvinceID != null)
              {
                  stateProvince = repository.getStateProvince(stateProvinceID, country);
              }
              
              if (locationID != null)
              {
                  if (stateProvince != null)
                  {
                      location = repository.getLocation(locationID, country, stateProvince);
                  }
                  else
                  {
                      location = repository.getLocation(locationID, country);
                  }
              }
        }

        	
        if (regionID != null)
        {
              Region region = repository.getRegion(regionID);
              
              if (region != null)
              {
                  // Same priority as create: when the location resolved, only its assignment is
                  // removed, and any country or state-province assignment of the region stays in
                  // place.
                  if (location != null)
                  {
                      repository.removeRegionToGeoObjectAssignment(location, region);            
                  }
                  else                  
                  {
                      if (stateProvince != null)
                      {
                          repository.removeRegionToGeoObjectAssignment(stateProvince, region);
                      }
                      else
                      {
                          if (country != null)
                          {
                              repository.removeRegionToGeoObjectAssignment(country, region); 
                          }
                      } 
                  }

              }
        }  
    }

    /**
     * Ensures the region is assigned to the geo object named by the most specific given ID. The
     * assignment is added only if that geo object's current regions do not already include the
     * region ID.
     */
    public void update(final ElementRegionGeoAssignment element) 
    {
        final String regionID = element.getRegionID();
        final String countryID = element.getCountryID();
        final String stateProvinceID = element.getStateProvinceID();
        final String locationID = element.getLocationID();
  

        Country country = null;
        StateProvince stateProvince = null;
        Location location = null;
        GeoObject geoObject = null;
  
        if (countryID != null)
        {
              country = repository.getCountry(countryID);
              // geoObject follows the most specific ID given, not the most specific object found,
              // so a later step can set it back to null.
              geoObject = country;
                
              if (stateProvinceID != null)
              {
                  stateProvince = repository.getStateProvince(stateProvinceID, country);
                  // If the state province ID does not resolve, geoObject becomes null here;
                  // without a location ID, update then does nothing, whereas create would fall
                  // back to the country.
                  geoObject = stateProvince;
              }
              
              if (locationID != null)
              {
                  if (stateProvince != null)
                  {
                      location = repository.getLocation(locationID, country, stateProvince);
                      geoObject = location;
                  }
                  else
                  {
                      location = repository.getLocation(locationID, country);
                      geoObject = location;
                  }
              }
        }

        	
        // Nothing happens, and nothing is logged, when the region ID is missing or the deepest
        // given geo object did not resolve.
        if (regionID != null && geoObject != null)
        {
              boolean found = false;
              // Existing assignments are matched by comparing region IDs: regionID "EU" counts as
              // found if any region of the geo object has the ID "EU".
              Collection<Region> regions = repository.getRegionsByGeoObject(geoObject);
              
              if (regions != null && !(regions.isEmpty()))
              {
            	  for (Region region:regions)
            	  {
            		  if (region.getId().equals(regionID))
            		  {
            			  found = true;
            			  break;
            		  }
            	  }
              }
              else
              {
            	  // The warning is logged when the geo object has no regions at all, yet the code
            	  // below still adds the assignment because found stays false.
            	  Logger.warn(this, " region geo object assignment of region " + regionID +  " and geo object " + geoObject.getId() + " not found in domain " + domain.getDomainName());
              }
              
              if (found == false)
              {      
                  // The region is looked up only now; an unknown region ID leaves the data
                  // unchanged and logs no warning.
                  Region region = repository.getRegion(regionID);              
                  if (region != null)
                  {
                      repository.assignRegionToGeoObject(geoObject, region);
                  }
              }
        }  
 
    }
}
