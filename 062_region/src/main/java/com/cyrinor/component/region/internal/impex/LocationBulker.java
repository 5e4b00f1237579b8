/*
 * Turns imported location elements into stored Location objects through the region repository set
 * up by the base bulker. Each public entry point (create, delete, update) picks one of four inner
 * operation classes and hands the element to it through the private bulk method. Every operation
 * first looks up the country by its ID. Only if the country is found does it look up the state or
 * province within that country, then works on the location under the province if one was found, or
 * directly under the country otherwise. A missing country only logs a warning and leads to a null
 * result.
 */
package com.cyrinor.component.region.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.impex.ImportException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.geoobject.StateProvince;

/**
 * Bulker of Impex Location Elements for ORM.
 *
 */
public class LocationBulker extends GeoObjectsBaseBulker<ElementLocation, Location>
{
	/**
	 * Parents resolved by the latest operation; each operation sets them just before the
	 * repository calls that read them. The province is not cleared when an element has none, but
	 * the no-province branches never read it.
	 */
	Country parentCountry;
	StateProvince parentStateProvince;

	public void setParentCountry(Country parentCountry)
	{
		this.parentCountry = parentCountry;
	}

	public void setParentStateProvince(StateProvince parentStateProvince)
	{
		this.parentStateProvince = parentStateProvince;
	}

	/**
	 * The base constructor builds the repository with this domain for both regions and
	 * geographical objects.
	 */
	LocationBulker(Transaction transaction, ImpexLogger logger,
										Domain domain)
	{
		super(transaction, logger, domain);
	}

	/**
	 * Create a new Location object.<BR>
	 *
	 * @param element
	 *            the element which should be bulked.
	 */
	@Override
	public Location create(ElementLocation element) throws ImportException
	{
		// Returns null when the element's country is not found in the domain.
		return bulk(element, new CreateOperation());
	}

	/**
	 * Delete an existing Location object.<BR>
	 *
	 * @param element
	 *            the element which should be bulked.
	 */
	@Override
	public void delete(ElementLocation element) throws ImportException
	{
		// Always yields null. Nothing is removed when either the country or the location cannot be
		// found.
		bulk(element, new DeleteOperation());
	}

	/**
	 * Update an existing Location object.<BR>
	 *
	 * @param element
	 *            the element which should be bulked.
	 */
	@Override
	public Location update(ElementLocation element, boolean overwriteExisting) throws ImportException
	{
		// With true, an existing location gets the element's name and postal code. With false, an
		// existing location keeps them. Custom attributes are bulked in both cases.
		if (overwriteExisting)
		{
			return bulk(element, new UpdateOverwriteExistingOperation());
		}
		else
		{
			return bulk(element, new UpdateSkipExistingOperation());
		}
	}

	/**
	 * Single dispatch point; the result is passed through unchanged, including null when the
	 * country is missing.
	 */
	private Location bulk(ElementLocation locationElement, LocationBulkerOperation bulkerOperation) throws ImportException
	{
		Location location = bulkerOperation.bulk(locationElement);
		return location;
	}

	private interface LocationBulkerOperation
	{
		Location bulk(ElementLocation locationElement) throws ImportException;
	}

	private class CreateOperation implements LocationBulkerOperation
	{

		@Override
		public Location bulk(ElementLocation locationElement) throws ImportException
		{
			String locationID = locationElement.getId();
			String postalcode = locationElement.getPostalCode();
			String stateProvinceID = locationElement.getStateProvinceID();
			String countryID = locationElement.getCountryID();

			Country country = repository.getCountry(countryID);
			Location location = null;
			if (country != null)
			{
				setParentCountry(country);
				// The lookup uses the parentCountry field set on the line above, so the two steps
				// must stay in this order.
				StateProvince stateProvince = repository.getStateProvince(stateProvinceID, parentCountry);
				if (stateProvince != null)
				{
					setParentStateProvince(stateProvince);
					location = repository.createLocation(locationID, postalcode, parentCountry,
																						parentStateProvince);
					// bulkCustomAttributes runs after creation so the attributes attach to the new
					// object. In replace mode (16) it also removes stored attributes that the
					// element does not carry.
					location.setName(locationElement.getName());
					bulkCustomAttributes(locationElement, location);
				}
				else
				{
					// Without a matching province, the location is created directly under the
					// country.
					location = repository.createLocation(locationID, postalcode, parentCountry);
					location.setName(locationElement.getName());
					bulkCustomAttributes(locationElement, location);
				}
			}
			else
			{
				// A missing country is not an error: no exception is thrown, so the enclosing bulk
				// call still commits and reports success.
				Logger.warn(this, " country "
						+ countryID + " for location "
						+ locationID + " not found in "
						+ domain.getDomainName(), new Object[0]);
			}
			return location;
		}
	}

	private class DeleteOperation implements LocationBulkerOperation
	{

		@Override
		public Location bulk(ElementLocation locationElement) throws ImportException
		{
			String locationID = locationElement.getId();
			String stateProvinceID = locationElement.getStateProvinceID();
			String countryID = locationElement.getCountryID();

			Country country = repository.getCountry(countryID);
			Location location = null;
			if (country != null)
			{
				setParentCountry(country);
				StateProvince stateProvince = repository.getStateProvince(stateProvinceID, parentCountry);
				if (stateProvince != null)
				{
					setParentStateProvince(stateProvince);
					location = repository.getLocation(locationID, parentCountry, parentStateProvince);
				}
				else
				{
					location = repository.getLocation(locationID, parentCountry);
				}
			}
			else
			{
				Logger.warn(this, " country "
						+ countryID + " for location "
						+ locationID + " not found in "
						+ domain.getDomainName(), new Object[0]);
			}

			// remove location
			if (location != null)
			{
				repository.removeLocation(location);
			}
			// Returns null whether or not a location was removed.
			return null;
		}

	}

	private class UpdateSkipExistingOperation implements LocationBulkerOperation
	{
		@Override
		public Location bulk(ElementLocation locationElement) throws ImportException
		{
			String locationID = locationElement.getId();
			String postalcode = locationElement.getPostalCode();
			String countryID = locationElement.getCountryID();
			String stateProvinceID = locationElement.getStateProvinceID();

			Country country = repository.getCountry(countryID);
			Location location = null;
			if (country != null)
			{
				setParentCountry(country);
				StateProvince stateProvince = repository.getStateProvince(stateProvinceID, parentCountry);
				if (stateProvince != null)
				{
					setParentStateProvince(stateProvince);
					location = repository.getLocation(locationID, parentCountry, parentStateProvince);
					if (location == null)
					{
						// A new location takes the name and postal code of the element.
						location = repository.createLocation(locationID, postalcode, parentCountry, parentStateProvince);
						// Name and postal code are only set when the location is new; an existing
						// one keeps its stored values.
						location.setName(locationElement.getName());
					}
				}
				else
				{
					location = repository.getLocation(locationID, parentCountry);
					if (location == null)
					{
						// This overload takes no postal code, so it is set separately on the next
						// lines.
						location = repository.createLocation(locationID, parentCountry);
						location.setName(locationElement.getName());
						location.setPostalCode(postalcode);
					}
				}
				// Custom attributes are bulked for found and newly created locations alike.
				bulkCustomAttributes(locationElement, location);
			}
			else
			{
				Logger.warn(this, " country "
						+ countryID + " for location "
						+ locationID + " not found in "
						+ domain.getDomainName(), new Object[0]);
			}
			return location;
		}
	}

	/**
	 * Unlike the skip-existing operation, this one also overwrites the name and postal code of an
	 * existing location with those of the element.
	 */
	private class UpdateOverwriteExistingOperation implements LocationBulkerOperation
	{
		@Override
		public Location bulk(ElementLocation locationElement) throws ImportException
		{
			String locationID = locationElement.getId();
			String postalcode = locationElement.getPostalCode();
			String countryID = locationElement.getCountryID();
			String stateProvinceID = locationElement.getStateProvinceID();

			Country country = repository.getCountry(countryID);
			Location location = null;
			if (country != null)
			{
				setParentCountry(country);
				StateProvince stateProvince = repository.getStateProvince(stateProvinceID, parentCountry);
				if (stateProvince != null)
				{
					setParentStateProvince(stateProvince);
					location = repository.getLocation(locationID, parentCountry, parentStateProvince);
					if (location == null)
					{
						location = repository.createLocation(locationID, postalcode, parentCountry, parentStateProvince);
					}
				}
				else
				{
					location = repository.getLocation(locationID, parentCountry);
					if (location == null)
					{
						location = repository.createLocation(locationID, parentCountry);
					}
				}
				// Reached with a non-null location in both branches, because a lookup miss creates
				// one. Name and postal code are therefore overwritten on existing locations too.
				location.setName(locationElement.getName());
				location.setPostalCode(postalcode);
				bulkCustomAttributes(locationElement, location);
			}
			else
			{
				Logger.warn(this, " country "
						+ countryID + " for location "
						+ locationID + " not found in "
						+ domain.getDomainName(), new Object[0]);
			}
			return location;
		}
	}

}
