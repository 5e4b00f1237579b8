/*
 * Applies one imported country element to the stored countries by choosing an operation object per
 * call: create, delete, or one of two update operations that fetch the country or create it. Each
 * public method builds a fresh operation and hands it to bulk, which runs it and returns its
 * result. The operations reach countries through the inherited repository, keyed by the element's
 * id. Once the country exists, they copy custom attributes onto it with the inherited
 * bulkCustomAttributes.
 */
package com.cyrinor.component.region.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.impex.ImportException;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.region.capi.geoobject.Country;

/**
 * Utility class to insert/update/delete country objects depending on the import mode
 * from the element country.
 */
public class CountryBulker extends GeoObjectsBaseBulker<ElementCountry, Country> {

    /**
     * constructor.
     * 
     * @param ctx
     *            context
     * @param log
     *            logger
     * @param domain
     *            current active domain
     */
    CountryBulker(Transaction ctx, ImpexLogger log, Domain domain) {
        super(ctx, log, domain);
    }

    @Override
    public Country create(ElementCountry element) throws ImportException {
        // Always makes a new country; it does not first look up an existing one with the same id.
        return bulk(element, new CreateOperation());
    }

    @Override
    public void delete(ElementCountry element) throws ImportException {
        // The result is discarded, and the delete operation returns null in every case.
        bulk(element, new DeleteOperation());
    }

    @Override
    public Country update(ElementCountry element, boolean  bOverwrite) throws ImportException {
        if (bOverwrite) {
            return bulk(element, new UpdateOverwriteExistingOperation());
        }
        return bulk(element, new UpdateSkipExistingOperation());
    }

    private Country bulk(ElementCountry element, CountryBulkerOperation operation) throws ImportException {
        Country country = operation.bulk(element);
        return country;
    }

    /** 
     * Interface for bulk operations
     */
    private interface CountryBulkerOperation {
        /**
         * Returns the affected country, or null where the operation removes it.
         */
        Country bulk(ElementCountry element) throws ImportException;
    }

    private class CreateOperation implements CountryBulkerOperation {

        @Override
        public Country bulk(ElementCountry element) throws ImportException {

            // The element id is the country key used by every repository call in these operations.
            String countryID = element.getId();

            // create new country object
            Country country = repository.createCountry(countryID);

            // add custom attributes
            bulkCustomAttributes(element, country);

            return country;
        }
    }

    /**
     * Delete with descendants
     * 
     */
    private class DeleteOperation implements CountryBulkerOperation {

        @Override
        public Country bulk(ElementCountry element)
                throws ImportException {

            String countryID = element.getId();

            // A country that is not stored is not an error: the delete does nothing and still
            // returns null.
            Country country = repository.getCountry(countryID);

            // Only an existing country is passed to the cascading remove.
            if (country != null) {
                // delete country
                repository.removeCountryCascading(country);
            }

            return null;
        }
    }

    private class UpdateSkipExistingOperation implements CountryBulkerOperation {

        @Override
        public Country bulk(ElementCountry element) throws ImportException {

             String countryID = element.getId();

            // get the existing country
            Country country = repository.getCountry(countryID);

            // if not exists, create new country object
            if (country == null) {
                // An update of a missing country falls back to creating it, so update also adds
                // countries that are not yet stored.
                country = repository.createCountry(countryID);
            }

            // bulk the custom attributes
            bulkCustomAttributes(element, country);

            return country;
        }
    }

    private class UpdateOverwriteExistingOperation implements CountryBulkerOperation {

        @Override
        public Country bulk(ElementCountry element) throws ImportException {

            String countryID = element.getId();


            // get the existing country
            Country country = repository.getCountry(countryID);

            // if not exists, create new country object
            if (country == null) {
                country = repository.createCountry(countryID);
            }

            // bulk the custom attributes
            bulkCustomAttributes(element, country);

            return country;
        }
    }
}
