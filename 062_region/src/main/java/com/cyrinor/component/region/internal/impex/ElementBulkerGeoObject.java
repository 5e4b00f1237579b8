package com.cyrinor.component.region.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;

public class ElementBulkerGeoObject extends ElementBulkerORM {
    private ORMMgr    ormMgr;
    private boolean   successful = true;

    /**
     * constructor
     */
    public ElementBulkerGeoObject() {

        ormMgr = (ORMMgr) NamingMgr.getInstance().lookupManager(ORMMgr.class.getSimpleName());
    }

    /**
     * Bulk element.
     * 
     * @param element
     *            element
     * @return boolean
     */
    @SuppressWarnings("unchecked")
    public boolean bulk(Element element) {
        Domain domain = controller.getCurrentDomain();
        ImpexLogger logger = controller.getLogger();
        Transaction ctx = ormMgr.getORMEngine().getTransactionManager().getCurrentTransaction();
        int importMode = element.getImportMode();

        // simply leave if element is not marked for bulking
        if (!element.getBulkFlag() || importMode == 1) {
            return true;
        }

        // For countries
        if (element instanceof ElementCountry) {
            // bulk the country
            if (bulkElementCountry(domain, ctx, importMode, logger, (ElementCountry) element)) {
                return true;
            }
        }
        if (element instanceof ElementStateProvince) {
            // bulk the state / province
            if (bulkElementStateProvince(domain, ctx, importMode, logger, (ElementStateProvince) element)) {
                return true;
            }
        }
        if (element instanceof ElementLocation) {
            // bulk the location
            if (bulkElementLocation(domain, ctx, importMode, logger, (ElementLocation) element)) {
                return true;
            }
        }

        // Reaching this point means the element was of an unknown type or its bulk failed, and
        // finish will then report failure for the whole run.
        successful = false;
        return false;
    }

    /**
     * Bulks a element country.
     * 
     * @param domain
     *            current active domain
     * @param ctx
     *            current Transaction context
     * @param importMode
     *            import mode
     * @param logger
     *            logger
     * @param country
     *            country element
     * @return result of boolean
     */
    private boolean bulkElementCountry(Domain domain, Transaction ctx, int importMode, ImpexLogger logger, ElementCountry country) {
        try {
            // start the transaction
            beginTransaction();

            // All bulkers share the caller's current transaction context, which is read before
            // beginTransaction runs.
            CountryBulker countryBulker = new CountryBulker(ctx, logger, domain);

            switch (importMode) {

            case 4:
                countryBulker.create(country);
                break;

            case 2:
                countryBulker.update(country, true);
                break;

            case 32:
                countryBulker.update(country, false);
                break;

            case 8:
                countryBulker.delete(country);
                break;

            // Mode 16 deletes and then creates again; storing the transaction first makes the
            // delete visible before the create.
            case 16:
                countryBulker.delete(country);
                storeTransaction();
                countryBulker.create(country);
                break;

            default:
                // An unknown mode is thrown inside the try block, so it is logged and rolled back
                // like any other failure.
                throw new IllegalStateException("Unknown import mode: " + importMode);
            }

            // commit the transaction
            commitTransaction();

            return true;
        } catch (Exception e) {

            // log exception
            logger.logMessage(1, e, true);

            // rollback the transaction
            rollbackTransaction();

            return false;
        }
    }

    /**
     * Bulks a element states / provinces.
     * 
     * @param domain
     *            the current active domain
     * @param ctx
     *            the current transaction context
     * @param importMode
     *            the import mode
     * @param logger
     *            the import logger
     * @param stateProvince
     *            the element state / priovince
     * @return the boolean result
     */
    private boolean bulkElementStateProvince(Domain domain, Transaction ctx, int importMode, ImpexLogger logger,
            ElementStateProvince stateProvince) {
        try {
            // start the transaction
            beginTransaction();

            StateProvinceBulker stateProvinceBulker = new StateProvinceBulker(ctx, logger, domain);

            switch (importMode) {

            case 4:
                stateProvinceBulker.create(stateProvince);
                break;

            case 2:
                stateProvinceBulker.update(stateProvince, true);
                break;

            case 32:
                stateProvinceBulker.update(stateProvince, false);
                break;

            case 8:
                stateProvinceBulker.delete(stateProvince);
                break;

            case 16:
                // For states and provinces the delete is not stored before the create, unlike the
                // country case.
                stateProvinceBulker.delete(stateProvince);
                stateProvinceBulker.create(stateProvince);
                break;

            default:
                throw new IllegalStateException("Unknown import mode: " + importMode);
            }

            // commit the transaction
            commitTransaction();

            return true;
        } catch (Exception e) {

            // log exception
            logger.logMessage(1, e, true);

            // rollback the transaction
            rollbackTransaction();

            return false;
        }
    }

    /**
     * Bulks a element location.
     * 
     * @param domain
     *            the current active domain
     * @param ctx
     *            the current transaction context
     * @param importMode
     *            the import mode
     * @param logger
     *            the import logger
     * @param location
     *            the element location
     * @return the boolean result
     */
    private boolean bulkElementLocation(Domain domain, Transaction ctx, int importMode, ImpexLogger logger, ElementLocation location) {
        try {
            // start the transaction
            beginTransaction();

            LocationBulker locationBulker = new LocationBulker(ctx, logger, domain);

            switch (importMode) {

            case 4:
                locationBulker.create(location);
                break;

            case 2:
                locationBulker.update(location, true);
                break;

            case 32:
                locationBulker.update(location, false);
                break;

            case 8:
                locationBulker.delete(location);
                break;

            case 16:
                locationBulker.delete(location);
                locationBulker.create(location);
                break;

            default:
                throw new IllegalStateException("Unknown import mode: " + importMode);
            }

            // commit the transaction
            commitTransaction();

            return true;
        } catch (Exception e) {

            // log exception
            logger.logMessage(1, e, true);

            // rollback the transaction
            rollbackTransaction();

            return false;
        }
    }

    /**
     * Finish.
     * 
     * @see com.cyrinor.beehive.core.capi.impex.ElementBulker#finish()
     * @return boolean result
     */
    public boolean finish() {
        return successful;
    }
}
