package com.cyrinor.component.region.internal.region;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.RequestMgr;
import com.cyrinor.beehive.core.internal.query.definition.loader.QueryLoadingException;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.component.foundation.capi.search.SearchExpression;
import com.cyrinor.component.foundation.capi.search.SearchExpressionParser;
import com.cyrinor.component.foundation.capi.search.SearchExpressionParsingException;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.GeoObject;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;
import com.cyrinor.component.region.internal.geoobject.CountryPO;
import com.cyrinor.component.region.internal.geoobject.CountryPOAlternateKey;
import com.cyrinor.component.region.internal.geoobject.CountryPOFactory;
import com.cyrinor.component.region.internal.geoobject.CountryPOKey;
import com.cyrinor.component.region.internal.geoobject.GeoObjectPO;
import com.cyrinor.component.region.internal.geoobject.GeoObjectPOFactory;
import com.cyrinor.component.region.internal.geoobject.LocationPO;
import com.cyrinor.component.region.internal.geoobject.LocationPOAlternateKey;
import com.cyrinor.component.region.internal.geoobject.LocationPOFactory;
import com.cyrinor.component.region.internal.geoobject.LocationPOKey;
import com.cyrinor.component.region.internal.geoobject.StateProvincePO;
import com.cyrinor.component.region.internal.geoobject.StateProvincePOAlternateKey;
import com.cyrinor.component.region.internal.geoobject.StateProvincePOFactory;
import com.cyrinor.component.region.internal.geoobject.StateProvincePOKey;
import com.cyrinor.component.region.internal.regioncache.RegionCacheChangeEventImpl;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;

/**
 * Implementation of {@link RegionRepository}
 */
public class RegionRepositoryImpl implements RegionRepository
{
    // This domain is a site
    private Domain site;

    private String operationDomainName;

    private final RegionPOFactory regionPOFactory;
    private final GeoObjectPOFactory geoObjectPOFactory;
    private final CountryPOFactory countryPOFactory;
    private final StateProvincePOFactory stateProvincePOFactory;
    private final LocationPOFactory locationPOFactory;
    private final RegionGeoObjectAssignmentPOFactory assignmentPOFactory;
    private final ExcludedRegionAssignmentPOFactory excludedRegionPOFactory;
    private final QueryMgr queryMgr;
    private final ORMMgr ormMgr;
    private final EventMgr eventMgr;
    private final RequestMgr requestMgr;

    private final DomainMgr domainMgr;

    /**
     * Standard-Constructor used for factory creation (Default fot CyriNor.Beehive Object Factories)
     */
    public RegionRepositoryImpl()
    {
        this.regionPOFactory = (RegionPOFactory)NamingMgr.getInstance().lookupFactory(RegionPO.class);
        this.geoObjectPOFactory = (GeoObjectPOFactory)NamingMgr.getInstance().lookupFactory(GeoObjectPO.class);
        this.countryPOFactory = (CountryPOFactory)NamingMgr.getInstance().lookupFactory(CountryPO.class);
        this.stateProvincePOFactory = (StateProvincePOFactory)NamingMgr.getInstance().lookupFactory(StateProvincePO.class);
        this.locationPOFactory = (LocationPOFactory)NamingMgr.getInstance().lookupFactory(LocationPO.class);
        this.assignmentPOFactory = (RegionGeoObjectAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(RegionGeoObjectAssignmentPO.class);
        this.excludedRegionPOFactory = (ExcludedRegionAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(ExcludedRegionAssignmentPO.class);

        this.queryMgr = (QueryMgr)NamingMgr.getManager(QueryMgr.class);
        this.ormMgr = (ORMMgr)NamingMgr.getManager(ORMMgr.class);
        this.eventMgr = (EventMgr)NamingMgr.getManager(EventMgr.class);
        this.requestMgr = (RequestMgr)NamingMgr.getManager(RequestMgr.class);
        this.domainMgr = (DomainMgr)NamingMgr.getManager(DomainMgr.class);

        // Built from the ORM manager looked up just above, so that it shares the same engine and
        // connection source.
        this.queryContextGetter = new QueryContextGetter(ormMgr);
    }

    /**
     * Constructor to be used for unit testing only
     *
     * @param regionFactory
     * @param geoObjectFactory
     * @param countryFactory
     * @param stateProvinceFactory
     * @param locationFactory
     * @param regionGeoObjectFactory
     * @param exclRegionFactory
     * @param queryMgr
     * @param ormMgr
     * @param eventMgr
     */
    public RegionRepositoryImpl(DomainMgr domainMgr, RegionPOFactory regionFactory, GeoObjectPOFactory geoObjectFactory, CountryPOFactory countryFactory,
                    StateProvincePOFactory stateProvinceFactory, LocationPOFactory locationFactory,
                    RegionGeoObjectAssignmentPOFactory regionGeoObjectFactory, ExcludedRegionAssignmentPOFactory exclRegionFactory,
                    QueryMgr queryMgr, ORMMgr ormMgr, EventMgr eventMgr, RequestMgr requestMgr, QueryContextGetter queryContextGetter)
    {
        this.regionPOFactory = regionFactory;
        this.geoObjectPOFactory = geoObjectFactory;
        this.countryPOFactory = countryFactory;
        this.stateProvincePOFactory = stateProvinceFactory;
        this.locationPOFactory = locationFactory;
        this.assignmentPOFactory = regionGeoObjectFactory;
        this.excludedRegionPOFactory = exclRegionFactory;
        this.queryMgr = queryMgr;
        this.ormMgr = ormMgr;
        this.eventMgr = eventMgr;
        this.requestMgr = requestMgr;
        this.domainMgr = domainMgr;
        this.queryContextGetter = queryContextGetter;

    }
    
    public void setGeoObjectDomainName(String domainName)
    {
        this.operationDomainName = domainName;
    }

    /**
     * Provides query contexts for database access
     *
     */
    public static class QueryContextGetter
    {
        /**
         * Manager used to connect to database (internal)
         */
        private final ORMMgr ormMgr;

        /**
         * Creates the query context getter for the required context
         *
         * @param ormMgr
         */
        public QueryContextGetter(ORMMgr ormMgr)
        {
            this.ormMgr = ormMgr;
        }

        /**
         * Gets the query context for database access
         *
         * @return query context
         */
        public QueryContext getQueryContext()
        {
            QueryContext context = new QueryContext();
            try
            {
                // Attaches the current JDBC connection so the query runs on the caller's
                // connection. If the connection cannot be obtained, the context is returned
                // without one and the failure is logged only at debug level.
                Connection connection = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();
                context.setJDBCConnection(connection);
            }
            catch (SQLException se)
            {
                Logger.debug(this, se.getMessage(), se);
            }

            return context;
        }
    }

    private QueryContextGetter queryContextGetter;
    
    /**
     * Persists an assignment of a {@link Region} to a {@link GeoObject}
     *
     * @param geoObject
     *            {@link GeoObject} to assign a region to
     * @param region
     *            {@link Region} to assign to a geoObject
     * @throws CreateException
     */
    @Override
    public void assignRegionToGeoObject(GeoObject geoObject, Region region) throws CreateException
    {
        if (geoObject != null && region != null)
        {
            // Both objects must be the persistent implementations, otherwise the cast throws
            // ClassCastException. No duplicate check is made before creating the assignment.
            assignmentPOFactory.create((GeoObjectPO)geoObject, (RegionPO)region);
        }
        else
        {
            throw new CreateException("No GeoObject or Region given for assignment.");
        }
    }

    /**
     * Creates a country warp. id is mandatory. If no Domain is given, the current domain will be used.
     *
     * @param id
     * @return country
     * @throws CreateException
     */
    @Override
    public Country createCountry(String id) throws CreateException
    {
        if (id == null)
        {
            throw new CreateException("No id given for Country in domain " + getGeoObjectsDomain().getDomainName());
        }
        return countryPOFactory.create(getGeoObjectsDomain(), id);
    }

    /**
     * Creates a location warp. id and country are mandatory. If no Domain is given, the current domain will be used.
     *
     * @param id
     * @param country
     * @return location creat location
     */
    @Override
    public Location createLocation(String id, Country country)
    {
        if (id == null || country == null)
        {
            throw new CreateException("No id or country given for Location in domain " + getGeoObjectsDomain().getDomainName());
        }
        LocationPO po = locationPOFactory.create(getGeoObjectsDomain(), id, country.getUUID());
        return po;
    }

    /**
     * Creates a location warp. id and country are mandatory. If no Domain is given, the current domain will be used.
     *
     * @param id
     * @param country
     * @param stateProvince
     * @return location creat location
     */
    @Override
    public Location createLocation(String id, Country country, StateProvince stateProvince) throws CreateException
    {
        // A null state province is rejected, but the exception message names only id and country.
        if (id == null || country == null || stateProvince == null)
        {
            throw new CreateException("No id or country given for Location in domain " + getGeoObjectsDomain().getDomainName());
        }
        LocationPO po = locationPOFactory.create(getGeoObjectsDomain(), id, country.getUUID());
        po.setStateProvince(stateProvince);
        return po;
    }

    /**
     * Creates a location warp. id, postalcode and country are mandatory. If no Domain is given, the current domain will
     * be used.
     *
     * @param id
     * @param postalCode
     * @param country
     * @return location creat location
     */
    @Override
    public Location createLocation(String id, String postalCode, Country country)
    {
        if (id == null || country == null || postalCode == null)
        {
            throw new CreateException("No id or country given for Location in domain " + getGeoObjectsDomain().getDomainName());
        }
        LocationPO po = locationPOFactory.create(getGeoObjectsDomain(), id, country.getUUID());
        po.setPostalCode(postalCode);
        return po;
    }

    /**
     * Creates a location warp. id and country are mandatory. If no Domain is given, the current domain will be used.
     *
     * @param id
     * @param postalCode
     * @param country
     * @param stateProvince
     * @return location creat location
     */
    @Override
    public Location createLocation(String id, String postalCode, Country country, StateProvince stateProvince)
    {
        // postalCode is not checked for null here, unlike the three-argument overload, so a null
        // postal code is stored as given.
        if (id == null || country == null || stateProvince == null)
        {
            throw new CreateException("No id or country or state province given for Location in domain " + getGeoObjectsDomain()
                            .getDomainName());
        }
        LocationPO po = locationPOFactory.create(getGeoObjectsDomain(), id, country.getUUID());
        po.setPostalCode(postalCode);
        po.setStateProvince(stateProvince);
        return po;
    }

    /**
     * Creates a region for current domain in container.
     *
     * @param id
     *            unique key for the GEO Domain
     */
    @Override
    public Region createRegion(String id)
    {
        return createRegion(id, getDomain());
    }
    
    /**
     * Creates a region for a given domain in container.
     * 
     * @param id
     * @param domain
     * @return
     */
    @Override
    public Region createRegion(String id, Domain domain) 
    {
    	if(id == null)
        {
            throw new CreateException("No id given for region in domain " + domain.getDomainName());
        }
        // Duplicate ids within a domain are rejected before anything else happens, so no cache
        // event is sent for a create that fails this way.
        if (getRegion(id, domain) != null)
        {
            throw new CreateException("Region with id " + id + "in domain " + domain.getDomainName() + "already exists");
        }
        
        try
        {
            Request request = this.requestMgr.getCurrentRequest();
            // The cache change event goes out only inside a request. Outside one, such as in a job
            // or at startup, the region is created without notifying the region cache. A failure
            // to send the event is logged and does not stop the create.
            if (request != null)
            {
                eventMgr.distributeAsyncEvent(new RegionCacheChangeEventImpl(domain), "RegionChangeChannel");
            }
        }
        catch (IOException e)
        {
            Logger.error(this, "error during region event distribution ", e);
        }
        
        return this.regionPOFactory.create(domain, id);
    }

    /**
     * Creates a location warp. id and country are mandatory. If no Domain is given, the current domain will be used.
     *
     * @param id
     * @param country
     * @return location creat location
     */
    @Override
    public StateProvince createStateProvince(String id, Country country)
    {
        if (id == null || country == null)
        {
            throw new CreateException("No id or country given for Location in domain " + getGeoObjectsDomain().getDomainName());
        }
        return stateProvincePOFactory.create(getGeoObjectsDomain(), id, country.getUUID());
    }

    /**
     * Provides all available {@link Country} of the current.
     *
     * @return all {@link Country} for current domain available in the system
     * @see com.cyrinor.component.region.capi.region.RegionRepository#getAllCountries()
     */
    @Override
    public Collection<Country> getAllCountries()
    {
        return this.countryPOFactory.getObjectsByDomainID(getGeoObjectsDomain().getDomainID());
    }

    /**
     * Provides all available {@link GeoObject} of the current domain.
     *
     * @return all {@link GeoObject} for current domain available in the system <null if no {@link GeoObject} is
     *         available>
     * @see com.cyrinor.component.region.capi.region.RegionRepository#getAllGeoObjects()
     */
    @Override
    public Collection<GeoObject> getAllGeoObjects()
    {
        return this.geoObjectPOFactory.getObjectsByDomainID(getGeoObjectsDomain().getDomainID());
    }

    /**
     * Provides all available {@link Region} of the current domain.
     *
     * @return all {@link Region} for current domain available in the system <null if no {@link Region} is available>
     * @see com.cyrinor.component.region.capi.region.RegionRepository#getAllRegions()
     */
    @Override
    public Collection<Region> getAllRegions()
    {
        return this.getAllRegions(getDomain());
    }

    /**
     * @see com.cyrinor.component.region.capi.region.RegionRepository#getAllRegions(com.cyrinor.beehive.core.capi.domain.Domain)
     */
    @Override
    public Collection<Region> getAllRegions(Domain domain)
    {
        return this.regionPOFactory.getObjectsByDomainID(domain.getDomainID());
    }

    /**
     * Returns a list of all locations assigned to a given country. If no Location available, it returns an empty list.
     *
     * @param country
     *            {@link Country} containing the locations
     * @return all Locations belonging to given Country
     */
    @Override
    public Collection<Location> getLocationsByCountry(Country country)
    {
        if (country == null)
        {
            return null;
        }
        List<Location> locations = new ArrayList<>();
        // The cast assumes the country is a CountryPO; any other implementation throws
        // ClassCastException. A removed country yields an empty list, and a null country yields
        // null.
        if (((CountryPO)country).isRemoved())
        {
            return locations;
        }

        try(ORMObjectCollection<LocationPO> locationPOs = locationPOFactory.getObjectsBySQLWhere("countryID = ? and domainid = ?", new Object[] {country.getUUID(), getGeoObjectsDomain().getDomainID() }))
        {
            for (LocationPO po : locationPOs)
            {
                if (!po.isRemoved())
                {
                    locations.add(po);
                }
            }
            return locations;
        }
    }

    /**
     * Returns a list of all locations assigned to a given provinceState object. If no Location available, it returns
     * an empty list.
     *
     * @param stateProvince
     *            {@link StateProvince} containing the locations
     * @return all Locations belonging to given stateProvince
     */
    @Override
    public Collection<Location> getLocationsByStateProvince(StateProvince stateProvince)
    {
        if (stateProvince == null)
        {
            return null;
        }
        List<Location> locations = new ArrayList<>();
        if (((StateProvincePO)stateProvince).isRemoved())
        {
            return locations;
        }

        try (ORMObjectCollection<LocationPO> locationPOs = locationPOFactory.getObjectsBySQLWhere("stateProvinceID = ? and domainid = ?", new Object[] {stateProvince.getUUID(),
                        getGeoObjectsDomain().getDomainID() }))
        {
            for (LocationPO po : locationPOs)
            {
                if (!po.isRemoved())
                {
                    locations.add(po);
                }
            }

            return locations;
        }
    }

    /**
     * Fetches a previously created {@link Region} from the current domain by its id.
     *
     * @param id
     *            unique id associated by a region
     * @return the region which is uniquely identified by given id
     */
    @Override
    public Region getRegion(String id)
    {
        return getRegion(id, getDomain());
    }
    
    /**
     * Fetches the region object for the given id for the given site.
     * @param id The id of the region.
     * @param domain The relevant domain for the region.
     * @return The region object or null.
     */
    @Override
    public Region getRegion(String id, Domain domain)
    {
        return this.regionPOFactory.getObjectByAlternateKey(new RegionPOAlternateKey(id, domain.getDomainID()));
    }

	/**
     * Fetches all {@link Region} for a given {@link GeoObject} from the current domain.
     *
     * @param geoObject
     *            {@link GeoObject} from where {@link Region} should be fetched
     * @return the region which is associated with given {@link GeoObject} or null if no {@link Region} is available
     */
    @Override
    public Collection<Region> getRegionsByGeoObject(GeoObject geoObject)
    {
        return this.getRegionsByGeoObject(geoObject, getDomain());
    }

    /**
     * Fetched all regions from a given geo object and domain. First of all the assignments are read from the database,
     * after that they iterate over the assignments in order to exclude the regions which are assigned to other domains
     * than the given one.
     *
     * @param geoObject
     * @return the collection of regions in given domain
     * @see com.cyrinor.component.region.capi.region.RegionRepository#getRegionsByGeoObject(com.cyrinor.component.region.capi.geoobject.GeoObject)
     */
    @Override
    public Collection<Region> getRegionsByGeoObject(GeoObject geoObject, Domain domain)
    {
        if (geoObject == null)
        {
            return null;
        }
        Collection<Region> regions = new ArrayList<>();
        Collection<RegionGeoObjectAssignmentPO> assignments = null;

        // Persistent geo objects provide their assignments through their relation. For any other
        // implementation the assignments are loaded by geo object id and copied into a list, so
        // the ORM collection can be closed before the loop runs.
        if (geoObject instanceof GeoObjectPO)
        {
            assignments = ((GeoObjectPO)geoObject).getRegionAssignment();
        }
        else
        {
            try (ORMObjectCollection<RegionGeoObjectAssignmentPO> result = assignmentPOFactory.getObjectsBySQLWhere("geoObjectID = ?",
                    new Object[] {geoObject.getUUID()}))
            {
                assignments = new ArrayList<>(result);
            }
        }

        for (RegionGeoObjectAssignmentPO assignment : assignments)
        {
            if (assignment.isRemoved())
            {
                continue;
            }
            RegionPO assignedRegion = assignment.getRegion();

            if (assignedRegion.isRemoved())
            {
                continue;
            }

            // only regions of the given domain are returned
            if (assignedRegion.getDomain().getDomainID().equals(domain.getDomainID()))
            {
                regions.add(assignedRegion);
            }
        }

        return regions;
    }

    /**
     * Returns the Regions which are matching the given address type.
     *
     * @param addressType
     * @return the collection of regions in given type
     */
    @Override
    public Collection<Region> getRegionsByAddressType(String addressType)
    {
        return this.getRegionsByAddressType(addressType, getDomain());
    }
    
    /**
     * @see com.cyrinor.component.region.capi.region.RegionRepository#getRegionsByAddressType(java.lang.String, com.cyrinor.beehive.core.capi.domain.Domain)
     */
    @Override
    public Collection<Region> getRegionsByAddressType(String addressType, Domain domain) 
    {
        if (addressType == null)
        {
            throw new IllegalArgumentException("Invocations with addressType null are not supported!");
        }
        
        Collection<Region> result = regionPOFactory.getObjectsBySQLWhere("addressType = ? and domainid = ? ", new Object[] {addressType, domain.getDomainID()});
        
        return result;
    }

    /**
     * Returns a list of all StateProvinces assigned to a given country. If no state Province available, it returns an
     * empty list.
     *
     * @param country
     *            {@link Country} containing the locations
     * @return all Locations belonging to given Country
     */
    @Override
    public Collection<StateProvince> getStatesProvincesByCountry(Country country)
    {
        if (country == null)
        {
            return null;
        }
        List<StateProvince> statesProvinces = new ArrayList<>();

        if (((CountryPO)country).isRemoved())
        {
            return statesProvinces;
        }

        try (ORMObjectCollection<StateProvincePO> provinces = stateProvincePOFactory.getObjectsBySQLWhere("countryID = ? and domainid = ?", new Object[] {country.getUUID(),
                        getGeoObjectsDomain().getDomainID() }))
        {
            for (StateProvincePO po : provinces)
            {
                if (!po.isRemoved())
                {
                    statesProvinces.add(po);
                }
            }
            return statesProvinces;
        }
    }

    /**
     * Returns the StateProvince assigned to a given location. If no StateProvince assigned, it returns null.
     *
     * @param location
     *            {@link Location}
     * @return StateProvince belonging to given Location
     */
    @Override
    public StateProvince getStateProvinceByLocation(Location location)
    {
        if (location == null)
        {
            return null;
        }

        if (location.getStateProvince() == null)
        {
            return null;
        }

        StateProvincePO po = stateProvincePOFactory.getObjectByPrimaryKey(new StateProvincePOKey(location.getStateProvince().getUUID()));

        return po;
    }

    /**
     * Removes a country. The method checks, that the country contains no state provinces and no locations.
     *
     * @param country
     *            {@link Country} to be removed
     * @throws RemoveException <br>
     *             - occurs if to be deleted object is required by another part of the system <br>
     *             - occurs if no country is provided<br>
     *             - occurs if country has child elements
     */
    @Override
    public void removeCountry(Country country) throws RemoveException
    {
        if (country == null)
        {
            throw new RemoveException("No country provided for removal");
        }

        Collection<StateProvince> statesProvinces = getStatesProvincesByCountry(country);
        Collection<Location> locations = getLocationsByCountry(country);

        if ((statesProvinces != null && !statesProvinces.isEmpty()) || (locations != null && !locations.isEmpty()))
        {
            throw new RemoveException("GeoObject " + country.getId() + " has child elments");
        }

        if (!((CountryPO)country).isRemoved())
        {
            this.countryPOFactory.remove(new CountryPOKey(country.getUUID()));
        }
    }

    /**
     * Removes a country and its containing address objects. The method cascading deletes all state provinces and locations
     * 
     * @param country
     *            {@link Country} to be removed
     * @throws RemoveException
     *             occurs if country is <null>
     */
    @Override
    public void removeCountryCascading(Country country) throws RemoveException
    {
        if (country == null)
        {
            throw new RemoveException("No country given for removal");
        }

        // State provinces are removed first, together with their locations, so that removeCountry
        // afterwards finds no children. The second loop catches locations attached directly to the
        // country, and the removed check skips any that are already gone.
        for (StateProvince stateProvince : getStatesProvincesByCountry(country))
        {
            removeStateProvinceCascading(stateProvince);
        }

        for (Location location : getLocationsByCountry(country))
        {
            if (!((LocationPO)location).isRemoved())
            {
                removeLocation(location);
            }
        }

        removeCountry(country);
    }

    /**
     * Removes a stateProvince. The method checks, that the stateProvince contains no locations.
     *
     * @param stateProvince {@link StateProvince} to be removed
     * @throws RemoveException occurs if to be deleted object is required by another part of the system <br>
     *                         occurs if no StateProvince is provided for removal<br>
     *                         occurs if stateProvince has child elements
     */
    @Override
    public void removeStateProvince(StateProvince stateProvince) throws RemoveException
    {
        if (stateProvince == null)
        {
            throw new RemoveException("No StateProvince for removal");
        }

        Collection<Location> locations = getLocationsByStateProvince(stateProvince);
        if (locations != null && !locations.isEmpty())
        {
            throw new RemoveException("GeoObject " + stateProvince.getId() + " has child elments");
        }

        if (!((StateProvincePO)stateProvince).isRemoved())
        {
            this.stateProvincePOFactory.remove(new StateProvincePOKey(stateProvince.getUUID()));
        }
    }

    /**
     * Removes a stateProvince and its containing locations.
     *
     * @param stateProvince
     *            {@link StateProvince} to be removed
     * @throws RemoveException
     *             occurs if stateProvince is <null>
     */
    @Override
    public void removeStateProvinceCascading(StateProvince stateProvince) throws RemoveException
    {
        if (stateProvince == null)
        {
            throw new RemoveException("No StateProvince for removal");
        }
        // Locations are removed first so that removeStateProvince, which throws while locations
        // remain, succeeds.
        for (Location location : getLocationsByStateProvince(stateProvince))
        {
            removeLocation(location);
        }
        removeStateProvince(stateProvince);
    }

    /**
     * Removes a location.
     *
     * @param location
     *            {@link Location} to be removed
     * @throws RemoveException
     *             occurs if to be deleted object is required by another part of the system <br>
     *             occurs if location is <null>
     */
    @Override
    public void removeLocation(Location location) throws RemoveException
    {
        if (location == null)
        {
            throw new RemoveException("No Location for removal");
        }
        if (!((LocationPO)location).isRemoved())
        {
            this.locationPOFactory.remove(new LocationPOKey(location.getUUID()));
        }
    }

    /**
     * Removes a region from system
     *
     * @param region
     *            {@link Region} to be removed
     * @throws RemoveException
     *             occurs if to be deleted object is required by another part of the system <br>
     *             occurs if region is <null>
     * @see com.cyrinor.component.region.capi.region.RegionRepository#removeRegion(com.cyrinor.component.region.capi.region.Region)
     */
    @Override
    public void removeRegion(Region region) throws RemoveException
    {
        if (region == null)
        {
            throw new RemoveException("No Region for removal");
        }

        Collection<RegionGeoObjectAssignmentPO> assignments = null;

        if (region instanceof RegionPO)
        {
            assignments = ((RegionPO)region).getGeoObjectAssignment();
        }
        else
        {
            try (ORMObjectCollection<RegionGeoObjectAssignmentPO> result = assignmentPOFactory.getObjectsBySQLWhere("regionid = ?", new Object[] {region.getUUID()}))
            {
                assignments = new ArrayList<>(result);
            }
        }

        // Each assignment is deleted by the composite key of this region's UUID and the geo
        // object's id before the region itself is deleted, so that no assignment keeps pointing at
        // a deleted region.
        for (RegionGeoObjectAssignmentPO po : assignments)
        {
            if (!po.isRemoved())
            {
                this.assignmentPOFactory.remove(new RegionGeoObjectAssignmentPOKey(region.getUUID(), po.getGeoObjectID()));
            }
        }

        // The cache event is sent before the region row is removed, and an I/O failure while
        // sending does not stop the removal.
        try
        {
            Request request = this.requestMgr.getCurrentRequest();
            if (request != null)
            {
                eventMgr.distributeAsyncEvent(new RegionCacheChangeEventImpl(region.getDomain()), "RegionChangeChannel");
            }
        }
        catch (IOException e)
        {
            Logger.error(this, "error during region event distribution ", e);
        }
        this.regionPOFactory.remove(new RegionPOKey(region.getUUID()));
    }

    /**
     * Removes an assignment between {@link GeoObject} and a {@link Region}.
     *
     * @param geoObject
     *            the {@link GeoObject} used to retrieve containing regions
     * @param region
     *            {@link Region} to be assigned
     * @throws RemoveException occurs if geoObject and/or Region are null<br>
     */
    @Override
    public void removeRegionToGeoObjectAssignment(GeoObject geoObject, Region region) throws RemoveException
    {
        if (geoObject == null || region == null)
        {
            throw new RemoveException("Missing GeoObject or Region for removal");
        }

        // The event is sent before the assignment is removed, including when no such assignment
        // exists.
        try
        {
            Request request = this.requestMgr.getCurrentRequest();
            if (request != null)
            {
                eventMgr.distributeAsyncEvent(new RegionCacheChangeEventImpl(region.getDomain()), "RegionChangeChannel");
            }

        }
        catch (IOException e)
        {
            Logger.error(this, "error during region event distribution ", e);
        }
        this.assignmentPOFactory.remove(new RegionGeoObjectAssignmentPOKey(region.getUUID(), geoObject.getUUID()));

    }

    /**
     * Fetch the location based on postal code of given country. null will be return if nothing could be found.
     *
     * @param postalCode
     * @param country
     * @return the location which is the search result
     */
    @Override
    public Location getLocationByPostalCode(String postalCode, Country country)
    {
        if (postalCode == null || country == null)
        {
            return null;
        }

        LocationPO locationPO = this.locationPOFactory.getObjectByAlternateKey(new LocationPOAlternateKey(postalCode, country.getUUID()));

        // The alternate-key lookup is trusted only when the postal code and the geo-object domain
        // also match. Otherwise a query on country, postal code and domain returns the first
        // match, or null when nothing matches.
        if (locationPO == null || !postalCode.equals(locationPO.getPostalCode()) || !getGeoObjectsDomain().getUUID().equals(locationPO.getDomainID()))
        {
            try (ORMObjectCollection<LocationPO> result = locationPOFactory.getObjectsBySQLWhere("countryID = ?" + " and postalcode = ? and domainid = ?",
                    new Object[] {country.getUUID(), postalCode, getGeoObjectsDomain().getUUID()}))
            {
                for (LocationPO po : result)
                {
                    return po;
                }
            }
            return null;
        }

        return locationPO;
    }

    /**
     * Fetch the {@link Country} based on an identifier and current domain.
     *
     * @param id country identifier
     * @return the {@link Country} <br>
     *         <null>, if nothing could be found with that identifier in current domain
     */
    @Override
    public Country getCountry(String id)
    {
        if (id == null)
        {
            return null;
        }
        // The lookup key carries only the id, not the geo-object domain, despite what the Javadoc
        // above says.
        return this.countryPOFactory.getObjectByAlternateKey(new CountryPOAlternateKey(id));
    }

    /**
     * Gets the {@link Location} based on identifier and country.
     *
     * @param id
     *            unique identifier for a Location for a country
     * @param country
     *            Country of the Location
     * @return Location associated with given identifier <null> if nothing could be found with given identifier
     */
    @Override
    public Location getLocation(String id, Country country)
    {
        if (id == null || country == null)
        {
            return null;
        }
        return this.locationPOFactory.getObjectByAlternateKey(new LocationPOAlternateKey(id, country.getUUID()));
    }

    /**
     * This method is searching only by location id and country. StateProvince will be ignored.
     *
     * @param id
     *            unique identifier for a Location for a country
     * @param country
     * @param stateProvince will be ignored
     * @return objects founded by location id and country
     */
    @Override
    public Location getLocation(String id, Country country, StateProvince stateProvince)
    {
        // stateProvince is deliberately ignored, so the lookup depends only on id and country.
        return this.getLocation(id, country);
    }

    /**
     * Fetch the {@link StateProvince} based on an identifier and {@link Country}.
     *
     * @param id
     * @param country
     * @return the {@link StateProvince} fetched based on given parameters if nothing found it returns <null> - occurs if
     *         id or country are null
     */
    @Override
    public StateProvince getStateProvince(String id, Country country)
    {
        // An empty id is treated like null here, whereas the other lookups reject only null.
        if (StringUtils.isEmpty(id) || country == null)
        {
            return null;
        }

        return this.stateProvincePOFactory.getObjectByAlternateKey(new StateProvincePOAlternateKey(id, country.getUUID()));
    }

    /**
     * Queries all countries matching to given name.
     *
     * @param name
     *            name to filter by
     * @param locale
     *            to be used for query
     *
     * @return list of all countries matching a given a pattern
     * @see com.cyrinor.component.region.capi.region.RegionRepository#getCountriesByLocalizedName(java.lang.String,
     *      com.cyrinor.beehive.core.capi.localization.LocaleInformation)
     */
    @Override
    public List<Country> getCountriesByLocalizedName(String name, LocaleInformation locale)
    {
        // Any null argument yields null, not an empty list, so callers must check for null.
        if (name != null && locale != null)
        {
            return this.queryCountryByName(name, locale);
        }
        return null;
    }

    /**
     * Queries all locations matching to given name which belong to the given country.
     *
     * @param name name to filter by
     * @param country location should belong to
     * @param locale locale to localize the name for search
     *
     * @return list of all locations matching to given parameters
     */
    @Override
    public List<Location> getLocationsByCountryAndLocalizedName(String name, Country country, LocaleInformation locale)
    {
        if (name != null && country != null && locale != null)
        {
            return this.queryLocationByCountryAndName(name, country, locale);
        }
        return null;
    }

    /**
     * Queries all state provinces matching to given name which belong to the given country.
     *
     * @param name name to filter by.
     * @param country state province should belong to
     * @param locale locale to localize the name for search
     *
     * @return list of all state provinces matching to given parameters
     */
    @Override
    public Collection<StateProvince> getStatesProvincesByCountryAndLocalizedName(String name, Country country, LocaleInformation locale)
    {
        if (name != null && country != null && locale != null)
        {
            return this.queryStateProvinceByCountryAndLocalizedName(name, country, locale);
        }
        return null;
    }

    /**
     * @see com.cyrinor.component.region.capi.region.RegionRepository#getGeoObjectsByRegion(com.cyrinor.component.region.capi.region.Region)
     */
    @Override
    public Collection<GeoObject> getGeoObjectsByRegion(Region region)
    {
        if (region == null)
        {
            return null;
        }
        
        List<GeoObject> results = new ArrayList<>();
        Collection<RegionGeoObjectAssignmentPO> assignments = null;

        // Same dual path as in getRegionsByGeoObject: a persistent region uses its relation, and
        // any other implementation falls back to a query on the region id. Removed assignments and
        // removed geo objects are left out.
        if (region instanceof RegionPO)
        {
            assignments = ((RegionPO)region).getGeoObjectAssignment();
        }
        else
        {
            try (ORMObjectCollection<RegionGeoObjectAssignmentPO> result = assignmentPOFactory.getObjectsBySQLWhere("regionid = ?", new Object[] {region.getUUID()}))
            {
                assignments = new ArrayList<>(result);
            }
        }

        for (RegionGeoObjectAssignmentPO assignment : assignments)
        {
            if (assignment.isRemoved())
            {
                continue;
            }
            
            GeoObjectPO assignedGeoObject = assignment.getGeoObject();
            
            if (assignedGeoObject.isRemoved())
            {
                continue;
            }
            
            results.add(assignedGeoObject);
        }
        
        return results;
    }
    
    /**
     * Fetches a list of countries by a given name.
     *
     * @param name name to search for
     * @param locale locale information to be used for localizing the query
     *
     * @return list of all countries matching the given name in given locale
     */
    private List<Country> queryCountryByName(String name, LocaleInformation locale)
    {
        List<Country> countries = new ArrayList<>();

        try
        {
            Domain site = this.getGeoObjectsDomain().getSite();

            Query query = this.queryMgr.loadQuery(site, "geoobject/GetCountryByParameter");

            SearchExpressionParser parser = new SearchExpressionParser();
            SearchExpression nameExpression = null;

            try
            {
                // An unparsable name expression gives an empty list instead of an error.
                nameExpression = parser.parse(name);
            }
            catch (SearchExpressionParsingException e)
            {
                return countries;
            }
            query.setParameter("ParameterName", "displayName");
            query.setParameter("ParameterValue", nameExpression);
            // locale is already checked for null by the public caller, so this branch always sets
            // the Locale parameter when reached through it.
            if (locale != null)
            {
                query.setParameter("Locale", locale);
            }
            query.setParameter("Domain", getGeoObjectsDomain());
            Iterator<Country> countryIterator = this.queryMgr.executeObjectsQuery(query, getQueryContext());

            if (countryIterator.hasNext())
            {
                while (countryIterator.hasNext())
                {
                    countries.add(countryIterator.next());
                }
            }

            return countries;
        }
        catch (QueryLoadingException qle)
        {
            Logger.error(this, "Query for obtaining the countries with given parameters could not be loaded.", qle);
        }
        catch (QueryRejectedException qre)
        {
            // The query-rejected path logs only the message and the domain name, without the
            // exception, and returns whatever was collected so far, which is usually an empty
            // list.
            Logger.error(this, "Error quering countries for domain '{}'. Caused by : " + qre.getMessage(),
                            new Object[] {this.getGeoObjectsDomain().getDomainName()});
        }

        return countries;
    }

    /**
     * Queries a locations by its name and a country, which the location should belong to.
     *
     * @param name name to search for
     * @param country belonging country for the searched locations
     * @param locale locale information to be used for localizing the query
     * @return the list of all locations matching all given parameters
     */
    private List<Location> queryLocationByCountryAndName(String name, Country country, LocaleInformation locale)
    {
        List<Location> locations = new ArrayList<>();
        try
        {
            Domain site = this.getGeoObjectsDomain().getSite();
            Query query = this.queryMgr.loadQuery(site, "geoobject/GetLocationByCountryAndParameter");
            SearchExpressionParser parser = new SearchExpressionParser();

            SearchExpression nameExpression = null;

            try
            {
                nameExpression = parser.parse(name);
            }
            catch (SearchExpressionParsingException e)
            {
                return locations;
            }

            query.setParameter("ParameterName", "displayName");
            query.setParameter("ParameterValue", nameExpression);
            query.setParameter("Country", country);
            if (locale != null)
            {
                query.setParameter("Locale", locale);
            }
            query.setParameter("Domain", getGeoObjectsDomain());
            Iterator<Location> locationIterator = this.queryMgr.executeObjectsQuery(query, getQueryContext());

            if (locationIterator.hasNext())
            {
                while (locationIterator.hasNext())
                {
                    locations.add(locationIterator.next());
                }
            }
            return locations;
        }
        catch (QueryLoadingException qle)
        {
            Logger.error(this, "Query for obtaining the locations with given parameters could not be loaded.", qle);
        }
        catch (QueryRejectedException qre)
        {
            Logger.error(this, "Error quering locations for domain '{}'. Caused by : " + qre.getMessage(),
                            new Object[] {this.getGeoObjectsDomain().getDomainName()});
        }
        return locations;
    }

    /**
     * Queries a state province by its name and a country, which the state province should belong to.
     *
     * @param name name to search for
     * @param country belonging country for the searched state province
     * @param locale locale information to be used for localizing the query
     * @return the list of all state provinces matching all given parameters
     */
    private Collection<StateProvince> queryStateProvinceByCountryAndLocalizedName(String name, Country country, LocaleInformation locale)
    {
        List<StateProvince> statesProvinces = new ArrayList<>();
        try
        {
            Domain site = this.getGeoObjectsDomain().getSite();
            Query query = queryMgr.loadQuery(site, "geoobject/GetStateProvinceByCountryAndParameter");
            SearchExpressionParser parser = new SearchExpressionParser();
            SearchExpression nameExpression = null;
            try
            {
                nameExpression = parser.parse(name);
            }
            catch (SearchExpressionParsingException e)
            {
                return statesProvinces;
            }

            query.setParameter("ParameterName", "displayName");
            query.setParameter("ParameterValue", nameExpression);
            query.setParameter("Country", country);
            if (locale != null)
            {
                query.setParameter("Locale", locale);
            }
            query.setParameter("Domain", getGeoObjectsDomain());
            Iterator<StateProvince> stateProvinceIterator = queryMgr.executeObjectsQuery(query, getQueryContext());

            if (stateProvinceIterator.hasNext())
            {
                while (stateProvinceIterator.hasNext())
                {
                    statesProvinces.add(stateProvinceIterator.next());
                }
            }

            return statesProvinces;
        }
        catch (QueryLoadingException qle)
        {
            Logger.error(this, "Query for obtaining the state provinces with given parameters could not be loaded.", qle);
        }
        catch (QueryRejectedException qre)
        {
            Logger.error(this, "Error quering state provinces for domain '{}'. Caused by : " + qre.getMessage(),
                            new Object[] {this.getGeoObjectsDomain().getDomainName()});
        }
        return statesProvinces;
    }

    /**
     * Returns the current Query context for access to PO objects business methods. The method will try to retrieve the
     * current database connection for the JDBC manager.
     *
     * @return the query context
     */
    private QueryContext getQueryContext()
    {
        return this.queryContextGetter.getQueryContext();
    }

    /**
     * Adds an exclusion to a region
     *
     * @param region region to add an exclusion to
     * @param excludedRegion the region to exclude
     */
    @Override
    public void addExcludedRegionToRegion(Region region, Region excludedRegion)
    {
        if (region != null && excludedRegion != null)
        {
            // The factory receives the excluded region first and the owning region second, and
            // removeExcludedRegionFromRegion builds its key in the same order. Null arguments are
            // ignored without any error.
            this.excludedRegionPOFactory.create((RegionPO)excludedRegion, (RegionPO)region);
        }
    }

    /**
     * Remove an exclusion from a region
     *
     * @param region region to remove an exclusion from
     * @param excludedRegion the exclusion to remove
     */
    @Override
    public void removeExcludedRegionFromRegion(Region region, Region excludedRegion)
    {
        if (region != null && excludedRegion != null)
        {
            // The key order is excluded region UUID first, then region UUID, matching the argument
            // order used on create.
            this.excludedRegionPOFactory.remove(new ExcludedRegionAssignmentPOKey(excludedRegion.getUUID(), region.getUUID()));
        }
    }

    @Override
    public Domain getGeoObjectsDomain()
    {
        // Resolved by name on every call. It depends on setGeoObjectDomainName having been called
        // first, because the name is otherwise null.
        return this.domainMgr.getDomainByName(operationDomainName);
    }

    /**
     * Sets the common one default {@link Region} for {@link Domain}. First of all any default region is searched in
     * current domain. If any default is found it is removed.
     *
     * @param region {@link Region to be set as default region}
     */
    @Override
    public void setDefaultRegion(Region region)
    {
        // nothing to do if region is already default region
        if (region.isDefaultRegion())
        {
            // A region that is already the default needs no work; this also skips the query. A
            // null region throws NullPointerException here.
            return;
        }

        // search for any current default regions
        try (ORMObjectCollection<RegionPO> defaultRegions = regionPOFactory.getObjectsBySQLWhere("defaultRegionFlag = 1 and domainid = ? ",
                        new Object[] {region.getDomainID()}))
        {
            for (RegionPO regionPO : defaultRegions)
            {
                regionPO.setDefaultRegion(false);
            }

            // set region to be default region
            ((RegionPO)region).setDefaultRegion(true);
        }
    }

    /**
     * @see com.cyrinor.component.region.capi.region.RegionRepository#getDefaultRegion()
     */
    @Override
    public Region getDefaultRegion()
    {
        return this.getDefaultRegion(getDomain());
    }

    @Override
    public Region getDefaultRegion(Domain domain)
    {
        try (ORMObjectCollection<RegionPO> defaultRegions = regionPOFactory.getObjectsBySQLWhere("defaultRegionFlag = 1 and domainid = ? ",
                new Object[]{domain.getDomainID()}))
        {
            // Returns the first flagged region, or null if there is none. Which region comes first
            // is not defined if several are flagged.
            for (RegionPO regionPO : defaultRegions)
            {
                return regionPO;
            }

            return null;
        }
    }

    /**
     * Remove the default flag of a region.
     *
     * @param region The region to remove the default flag from.
     */
    @Override
    public void unsetDefaultRegion(Region region)
    {
        ((RegionPO)region).setDefaultRegion(false);
    }

    @Override
    public boolean existsAssignement(Region region, GeoObject geoObject)
    {
        if (region != null && geoObject != null)
        {
            // True only if an assignment row exists for this key. Assignments marked removed but
            // still loaded are not filtered out here.
            return assignmentPOFactory.getObjectByPrimaryKey(new RegionGeoObjectAssignmentPOKey(region.getUUID(), geoObject.getUUID())) != null;
        }
        return false;
    }

    @Override
    public void setDomain(Domain domain)
    {
        Objects.requireNonNull(domain);
        // The site can be bound only once per instance; a second call throws IllegalStateException
        // even when it passes the same domain, and a null domain is rejected before the check so
        // the field never goes back to unset.
        if (this.site == null)
        {
            this.site = domain;
        }
        else
        {
            throw new IllegalStateException("Domain can only set once for this reposititory instance.");
        }
    }

    @Override
    public Domain getDomain()
    {
        // While no site has been bound through setDomain, the domain is resolved anew on each call
        // from the current application context: the domain related to the application under
        // "RegionBORepository", then that domain's site. This needs an application context to be
        // present, and the result can differ from one call to the next.
        if (site == null)
        {
            Application application = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");
            Domain domain = application.getRelatedDomain("RegionBORepository");
            return domain.getSite();
        }
        return this.site;
    }

}
