/*
 * Imports state provinces under their parent countries. create, delete and update each choose an
 * operation object and run it through bulk. Every operation first resolves the element's country
 * ID through the inherited repository and stores the country in parentCountry. It then works on
 * the state province inside that country. A missing country only produces a warning and a null
 * result; create and delete always return null, and update returns the found or created province.
 */
package com.cyrinor.component.region.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.impex.ImportException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.StateProvince;

public class StateProvinceBulker extends GeoObjectsBaseBulker<ElementStateProvince, StateProvince>
{
	/**
	 * Overwritten by each operation before it is read, so it holds the country of the last
	 * processed element; the operations read this field rather than their local country variable.
	 */
	private Country parentCountry;
	
	
    /**
	 * @param parentCountry the parentCountry to set
	 */
	public void setParentCountry(Country parentCountry)
	{
		this.parentCountry = parentCountry;
	}

	/**
	 * Package-visible; the base bulker receives the transaction, logger and domain.
	 */
	StateProvinceBulker(final Transaction transaction, final ImpexLogger logger, final Domain domain)
    {
        super(transaction, logger, domain);
        
    }

    public StateProvince create(final ElementStateProvince element) throws ImportException
    {
        // Returns null in every case, because CreateOperation does not hand back the province it
        // creates.
        return bulk(element, new CreateOperation());
    }

    public void delete(final ElementStateProvince element) throws ImportException
    {
        bulk(element, new DeleteOperation());
    }

    /**
     * updateExisting picks the overwrite or the skip operation; in the code shown both run the
     * same steps, finding or creating the province and applying its custom attributes.
     */
    public StateProvince update(final ElementStateProvince element, final boolean updateExisting) throws ImportException
    {
        if (updateExisting) {
            return bulk(element, new UpdateOverwriteExistingOperation());
        }

        return bulk(element, new UpdateSkipExistingOperation());
    }

    /**
     * Generic bulk method that applies a given StateProvinceBulkerOperation to
     * a state-province element.
     *
     * @param stateProvinceElement the element which specifies the state province.
     * @param bulkerOperation either create, update or delete state province operation to apply.
     * @return returns the persistent object representation of the given stateProvince.
     * @throws ImportException
     */
    private StateProvince bulk(final ElementStateProvince stateProvinceElement,
                        final StateProvinceBulkerOperation bulkerOperation) throws ImportException
    {
        // Only delegates; the operation decides what is persisted and what is returned.
        final StateProvince stateProvince = bulkerOperation.bulk(stateProvinceElement);
       
        
        return stateProvince;
    }

    /**
     * One import action applied to a single state-province element.
     */
    private interface StateProvinceBulkerOperation
    {
        StateProvince bulk(ElementStateProvince stateProvince) throws ImportException;
    }

    /**
     * Internal class: Implements the updating of the business object.
     */
    private class UpdateSkipExistingOperation implements StateProvinceBulkerOperation
    {
        public StateProvince bulk(final ElementStateProvince stateProvinceElement) throws ImportException
        {
        	StateProvince stateProvince = null;
            final String stateProvinceID = stateProvinceElement.getId();
            final String countryID = stateProvinceElement.getCountryID();
            
            final Country country = repository.getCountry(countryID);
            // An unknown country ends the operation with a warning instead of an ImportException.
            if (country != null)
            {
                // Must come before the lookup, since getStateProvince below reads parentCountry.
                setParentCountry(country);
            	stateProvince = repository.getStateProvince(stateProvinceID, parentCountry);
            	// Missing provinces are created, so this update acts as an insert for new IDs.
            	if (stateProvince == null)
            	{
                    stateProvince = repository.createStateProvince(stateProvinceID, parentCountry);
            	}
            	
            	// Custom attributes are applied to new and existing provinces alike.
            	bulkCustomAttributes(stateProvinceElement, stateProvince);
            	return stateProvince;
            }
            else
            {
            	Logger.warn(this, " country " + countryID + " for state province " + stateProvinceID + " not found in " + domain.getDomainName());
            }
            return null;

        }

    }


    private class UpdateOverwriteExistingOperation implements StateProvinceBulkerOperation
    {

        public StateProvince bulk(final ElementStateProvince stateProvinceElement) throws ImportException
        {
        	StateProvince stateProvince = null;
            final String stateProvinceID = stateProvinceElement.getId();
            final String countryID = stateProvinceElement.getCountryID();
            
            final Country country = repository.getCountry(countryID);
            // Same find-or-create sequence as UpdateSkipExistingOperation, including the warning
            // and the null result for an unknown country.
            if (country != null)
            {
                setParentCountry(country);
            	stateProvince = repository.getStateProvince(stateProvinceID, parentCountry);
            	if (stateProvince == null)
            	{
                    stateProvince = repository.createStateProvince(stateProvinceID, parentCountry);
            	}
            	
            	bulkCustomAttributes(stateProvinceElement, stateProvince);
            	return stateProvince;
            }
            else
            {
            	Logger.warn(this, " country " + countryID + " for state province " + stateProvinceID + " not found in " + domain.getDomainName());
            }
            return null;
        }

    }

    /**
     * Internal class: Implements deletion of the business object.
     */
    private class DeleteOperation implements StateProvinceBulkerOperation
    {
        public StateProvince bulk(final ElementStateProvince stateProvinceElement) throws ImportException
        {           
        	final String stateProvinceID = stateProvinceElement.getId();
            final String countryID = stateProvinceElement.getCountryID();

            final Country country = repository.getCountry(countryID);

            if (country != null)
            {
                setParentCountry(country);
            	
                final StateProvince stateProvince = repository.getStateProvince(stateProvinceID, parentCountry);
            
                // A province that does not exist in the country is skipped without a warning.
                if (stateProvince != null)
                {
                    // Uses the repository's cascading removal rather than a plain delete.
                    repository.removeStateProvinceCascading(stateProvince);
                }
            }
            else
            {
            	Logger.warn(this, " country " + countryID + " for state province " + stateProvinceID + " not found in " + domain.getDomainName());
            }

            return null;
        }

    }

    /**
     * Internal class: add a new StateProvince.
     */
    private class CreateOperation implements StateProvinceBulkerOperation
    {
        public StateProvince bulk(final ElementStateProvince stateProvinceElement) throws ImportException
        {
        	final String stateProvinceID = stateProvinceElement.getId();
            final String countryID = stateProvinceElement.getCountryID();
            
            final Country country = repository.getCountry(countryID);

            if (country != null)
            {
                setParentCountry(country);
                
                // Creates without first looking for an existing province, unlike the update
                // operations.
                final StateProvince stateProvince = repository.createStateProvince(stateProvinceID, parentCountry);
                
                bulkCustomAttributes(stateProvinceElement, stateProvince);
            }
            else
            {
            	Logger.warn(this, " country " + countryID + " for state province " + stateProvinceID + " not found in " + domain.getDomainName());
            }

            // null is returned even after a successful create.
            return null;
        }

    }

}
