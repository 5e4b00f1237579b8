/*
 * Imports price list elements into the database through the ORM layer. prepare reads five
 * preference switches and caches the price list extensions and a delegate. bulk then handles one
 * element at a time: it routes by import mode to insert, replace, update or delete. Each
 * non-delete path writes the price list header, may clear existing scale tables, and then imports
 * either per-product entries with their scale tables and scale entries, or price-list-wide scales
 * through the delegate. Last, it runs the extensions. Work is committed in many small
 * transactions, and any exception reaching bulk triggers a rollback and a false result.
 */
package com.cyrinor.component.pricing.internal.impex;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.impex.ImportElementRecorder;
import com.cyrinor.beehive.core.capi.impex.Preferences;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.orm.capi.common.ORMException;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.beehive.xcs.capi.price.DynamicPriceType;
import com.cyrinor.beehive.xcs.capi.price.ProductListPrice;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.pricing.capi.impex.ElementBulkerORMPriceListDelegateFactory;
import com.cyrinor.component.pricing.capi.impex.extension.ElementBulkerORMPriceListExtension;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntryConstants;
import com.cyrinor.component.pricing.capi.scale.PriceScaleMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPOFactory;
import com.cyrinor.component.pricing.internal.scale.PriceScaleEntryPO;
import com.cyrinor.component.pricing.internal.scale.PriceScaleEntryPOFactory;
import com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Bulker for price list elements. It relies on the inherited controller, logger, transaction
 * handling and element recorder.
 */
public class ElementBulkerORMPriceList extends ElementBulkerORM
{
    /**
     * The injected managers and factories may be null, so each getter near the end falls back to a
     * NamingMgr lookup in that case.
     */
    @Inject
    private PriceScaleMgr priceScaleMgr;

    @Inject
    private ProductMgr productMgr;

    @Inject
    private PriceListMgr priceListMgr;

    @Inject
    private PriceScaleEntryPOFactory priceScaleEntryFactory;

    @Inject
    private PriceScaleTableAssignmentPOFactory pstaFactory;

    @Inject
    private CurrentApplicationProvider currentApplicationprovider;

    /**
     * Each of the five switches starts as true and is overwritten in prepare. A false switch turns
     * its step into a no-op that still reports success.
     */
    private boolean bulkPriceList = true;
    private boolean bulkPriceListEntries = true;
    private boolean bulkPriceScaleEntries = true;
    private boolean bulkPriceListScales = true;
    private boolean bulkPriceListExtension = true;

    @Override
    public boolean prepare(Controller ctrl)
    {
        // prepare must run before bulk, because it sets the switches and creates the delegate that
        // the entry and scale import paths call.
        Preferences pref = ctrl.getPreferences();

        // read preferences
        bulkPriceList = pref.getPreferenceAsBoolean("PriceList.BulkPriceList", Boolean.TRUE);
        bulkPriceListEntries = pref.getPreferenceAsBoolean("PriceList.BulkPriceListEntries", Boolean.TRUE);
        bulkPriceScaleEntries = pref.getPreferenceAsBoolean("PriceList.BulkPriceScaleEntries", Boolean.TRUE);
        bulkPriceListScales = pref.getPreferenceAsBoolean("PriceList.BulkPriceListScales", Boolean.TRUE);
        bulkPriceListExtension = pref.getPreferenceAsBoolean("PriceList.BulkPriceListExtension", Boolean.TRUE);


        // Extensions and delegate are cached once per bulker. Calling bulk without prepare leaves
        // delegate null, so entry or scale imports would throw a NullPointerException.
        bulkerPriceListExtensions = getExtensions();
        delegate = delegateFactory.createDelegate(this);

        // Preparation succeeds only if the base bulker's prepare also succeeds.
        return super.prepare(ctrl);
    }

    /**
     * Every element is committed while it is bulked, so there is nothing left to flush and finish
     * always reports success.
     */
    public boolean finish()
    {
        return true;
    }

    /**
     * Returns true when the element is skipped or imported. Returns false only after an exception
     * was logged and the current transaction rolled back.
     */
    public boolean bulk(Element elm)
    {
        ElementPriceList ppl =  (ElementPriceList) elm;

        // Elements with the bulk flag off, or with import mode 1, are only logged and count as
        // success without any database access.
        if (!ppl.getBulkFlag() || ppl.getImportMode() == 1)
        {
            logger.logMessage(8, "bc_pricing.impex.Debug", new Object[] {
                            "Omitting price list'" + ppl.getID()+ "@" + ppl.getDomainName() + "'" });

            return true;
        }

        // The element is recorded so failure messages can point at it. It is removed again on both
        // the success and the failure path.
        getImportElementRecorder().recordElement(ppl);


        // get price list if it exists
        PriceList target = getPriceListMgr().getPriceList(controller.getCurrentDomain(), ppl.getID(), new DynamicPriceType(ppl.getPriceType()));

        try
        {
            // Mode 4 goes to insert, 16 to replace, 32 to update and 8 to delete. Any other mode
            // does nothing and still counts as success. target holds the lookup result by domain,
            // ID and price type, and may be null.
            switch (ppl.getImportMode())
            {
                case 4:
                {
                    insertProductPriceList(ppl, target);
                    break;
                }
                case 16:
                {
                    replaceProductPriceList(ppl, target);
                    break;
                }
                case 32:
                {
                    updateProductPriceList(ppl, target);
                    break;
                }
                case 8:
                {
                    deleteProductPriceList(target);
                    break;
                }
            }
            getImportElementRecorder().removeCurrentRecordedElement();
        }
        catch (Exception ex)
        {
            // report the exception
            logger.logMessage(1, "bc_pricing.impex.ElementBulkerException",
                new Object[] { ex.getMessage(), logger.getStackTrace(ex), getImportElementRecorder() });
            // ORMExceptions from the helpers arrive here after they have logged their own message.
            // The open transaction is rolled back and false tells the caller the element failed.
            rollbackTransaction();
            getImportElementRecorder().removeCurrentRecordedElement();
            return false;
        }

        return true;
    }

    /**
     * Create a new price list.
     */
    protected void insertProductPriceList(ElementPriceList ppl, PriceList target)
    {
        // if price list already exists no import is performed
        if (target != null)
        {
            // An existing list is left fully untouched in this mode, including its extension data.
            logger.logMessage(8, "bc_pricing.impex.Debug", new Object[] {
                    "Price List found trying to import in initial mode - skipping '" + ppl.getID() + "@" + ppl.getDomainName() + "'" });
            return;
        }

        // target is null at this point, so bulkProductPriceList ends up creating a new list.
        bulkProductPriceList(ppl, target);
        bulkPriceListExtension(ppl);
    }

    /**
     * Update an existing price list.
     */
    private void updateProductPriceList(ElementPriceList ppl, PriceList target)
    {
        // target may be null here too. updatePriceListPO then creates the list, so this mode also
        // imports lists that do not exist yet.
        bulkProductPriceList(ppl, target);
        bulkPriceListExtension(ppl);
    }

    /**
     * Replace an existing price list.
     */
    private void replaceProductPriceList(ElementPriceList ppl, PriceList target)
    {
        if (target != null)
        {
            // The flag makes the header reset validity and disable the list, removes all its scale
            // tables, and stops per-product removal from running again. With a null target nothing
            // is flagged and this behaves like an insert.
            ppl.setRemoveFromDatabase(true);
        }
        
        bulkProductPriceList(ppl, target);
        bulkPriceListExtension(ppl);
    }

    /**
     * Update the given price list with data from the element definition.
     */
    private boolean bulkProductPriceList(ElementPriceList pl, PriceList productList)
    {
        // bulk product price list data
        if (!bulkPriceList)
            return true;

        // A null productList stays null through the cast. A non-null one must be a PriceListPO or
        // this throws ClassCastException.
        PriceListPO tablePO = (PriceListPO)productList;
        // The header is written first: updatePriceListPO creates a missing list, so tablePO below
        // is non-null and its UUID can be used for lookups.
        tablePO = updatePriceListPO(pl, tablePO);

        if (pl.removeFromDatabase())
        {
            // Each scale table of the list is removed in its own transaction and counted as one
            // element. On an ORM failure the list UUID is logged and the exception goes on to
            // bulk.
            Iterator priceScaleTables = this.priceListMgr.getPriceScaleTables(tablePO);
            try
            {
                while (priceScaleTables.hasNext())
                {
                    PriceScaleTable table = (PriceScaleTable)priceScaleTables.next();
                    beginTransaction();
                    incElementCounter();
                    priceScaleMgr.remove(table);
                    commitTransaction();
                }
            }
            catch (ORMException e)
            {
                logger.logMessage(1, "bc_pricing.impex.ORMException_Removing_PriceScaleTables_For_PriceList", new Object[] { tablePO.getUUID() });
                throw e;
            }
        }
        

        // bulk price list entries
        if (pl.getPriceListEntries().size()>0)
        {
            // Entries and scales exclude each other. If the element has at least one price list
            // entry, only entries are imported and its price list scales are ignored.
            if (!bulkPriceListEntries(pl, tablePO))
                return false;
        }
        // bulk price list scales
        else
        {
            // When this scales path runs, the entry list is empty, so the statistics call below
            // adds 0.
            if (!bulkPriceListScales(pl, tablePO))
                return false;
        }

        // update statistics
        getController().getImportStatistics().incSuccessfulImportedCount(ElementPriceListEntry.class, pl.getPriceListEntries().size());
        return true;
    }

    /**
     * Writes the header fields in a single transaction and returns the created or existing PO for
     * the steps that follow.
     */
    protected PriceListPO updatePriceListPO(ElementPriceList pl, PriceListPO tablePO)
    {
        try
        {
            beginTransaction();
            if (tablePO == null)
            {
                // A new list starts with priority 0, and its UUID is copied back onto the element.
                tablePO = (PriceListPO) priceListMgr.createPriceList(controller.getCurrentDomain(), pl.getID(), new DynamicPriceType(pl.getPriceType()), new Double(0));
                pl.setUUID(tablePO.getUUID());
            }

            // reset the valid data for product pls to delete
            if (pl.removeFromDatabase())
            {
                // Only for replace: validity dates are cleared and the list disabled. The explicit
                // element values below still override this, so an element with enabled=true ends
                // up enabled.
                tablePO.setValidFromNull(true);
                tablePO.setValidToNull(true);
                tablePO.setEnabled(false);
            }

            // An explicit priority always wins. Without one, every mode except 32 resets it to 0;
            // for example, a replace without a priority stores 0.0.
            if (pl.getPriority() != null)
            {
                tablePO.setPriority(pl.getPriority());
            }
            else if (32 != pl.getImportMode())
            {
                // on an update without a specified priority, leave it unchanged
                tablePO.setPriority(new Double(0));
            }

            // Enabled, valid-from and valid-to are changed only when the element supplies them;
            // otherwise the stored values remain.
            if (pl.isEnabled() != null)
            {   
                tablePO.setEnabled(pl.isEnabled().booleanValue());
            }

            if (pl.getValidFrom() != null)
            {
                tablePO.setValidFrom(pl.getValidFrom());
            }

            if (pl.getValidTo() != null)
            {
                tablePO.setValidTo(pl.getValidTo());
            }

            // create the customer attributes for the TLD
            bulkCustomAttributes(pl, tablePO);

            storeTransaction();
            commitTransaction();

            return tablePO;
        }
        catch (ORMException e)
        {
            // The UUID is logged and the exception rethrown, so bulk rolls back the transaction
            // begun above.
            logger.logMessage(1, "bc_pricing.impex.ORMException_Updating_PriceList", new Object[] { tablePO.getUUID() });
            throw e;
        }
    }

    /**
     * Bulk the ElementProductPriceListEntry collection
     * in a PriceScaleTable entry.
     */
    protected boolean bulkPriceListEntries(ElementPriceList pl, PriceListPO target)
    {
        // With the switch off, no entries are imported, but the caller still updates the
        // statistics with the entry count.
        if (!bulkPriceListEntries)
            return true;

        // bulk price list entries
        for (Object entry : pl.getPriceListEntries())
        {
            // For each entry, the product is found by SKU and its list-price currencies are
            // collected. Each of its scale tables is then handled according to the table's own
            // import mode.
            ElementPriceListEntry ple = (ElementPriceListEntry) entry;
            
            getImportElementRecorder().recordElement(ple);
            
            // The entry was already recorded above. Entries with the bulk flag off are skipped.
            if (!ple.getBulkFlag())
                continue;

            // get product reference
            Product p = getProductMgr().getProductBySKU(ple.getSKU(), controller.getCurrentDomain());

            // areScaleTablesDeleted is set per entry. It starts true when replace mode has already
            // removed all of the list's tables, so mode-16 tables do not remove this product's
            // assignments a second time.
            Set<String> listPricesSet = getProductListPriceCurrencies(p);

            // setup import mode flag
            boolean areScaleTablesDeleted = pl.removeFromDatabase();

            // bulk the price scale table
            for (Object scaleTable : ple.getPriceScaleTables())
            {
                ElementPriceScaleTable xmlPst = (ElementPriceScaleTable)scaleTable;

                // pst stays null unless mode 32 finds a matching table. A null pst lets the
                // delegate create a new table.
                PriceScaleTablePO pst = null;
                boolean exitLoop = false;
                boolean continueLoop = false;

                switch (xmlPst.getImportMode())
                {
                    // Mode 1 or 2 on a table stops processing of this entry's remaining scale
                    // tables, but later entries still run.
                    case 1:
                    case 2:
                    {
                        exitLoop = true;
                        break;
                    }
                    case 8:
                    {
                        // Mode 8 removes at most one table: the first one assigned to this list
                        // and product whose type, dates and currency match. No table is created
                        // afterwards because continueLoop skips the rest. The match check also
                        // writes customer segment IDs just before removal.
                        Collection<PriceScaleTableAssignmentPO> pstas = getPriceScaleTableAssignments(target.getUUID(), 
                                        ple.getProductUUID());
                        try
                        {
                            for (PriceScaleTableAssignmentPO pstaPO : pstas)
                            {
                                pst = pstaPO.getPriceScaleTable();
                                if (bulkIfPriceScaleTableValidForUpdate(xmlPst, pst))
                                {
                                    beginTransaction();
                                    incElementCounter();
                                    getPriceScaleMgr().remove(pst);
                                    commitTransaction();
                                    break;
                                }
                            }
                        }
                        catch (ORMException e)
                        {
                            logger.logMessage(1, "bc_pricing.impex.ORMException_Removing_PriceScaleTables_For_PriceList", new Object[] { pst.getUUID() });
                            throw e;
                        }
                        finally
                        {
                            // Closing in finally releases the query result even when a removal
                            // throws.
                            ORMHelper.closeCollection(pstas);
                        }
                        continueLoop = true;
                        break;
                    }
                    case 16:
                    {
                        // Only the first mode-16 table of an entry removes every table assigned to
                        // this product and list. Later mode-16 tables of the same entry just add
                        // new tables, because the flag is then true.
                        if (!areScaleTablesDeleted)
                        {
                            Collection<PriceScaleTableAssignmentPO> pstas = getPriceScaleTableAssignments(target.getUUID(), 
                                            ple.getProductUUID());
                            try
                            {
                                for (PriceScaleTableAssignmentPO pstaPO : pstas)
                                {
                                    beginTransaction();
                                    incElementCounter();
                                    getPriceScaleMgr().remove(pstaPO.getPriceScaleTable());
                                    commitTransaction();
                                }
                            }
                            catch (ORMException e)
                            {
                                logger.logMessage(1, "bc_pricing.impex.ORMException_Removing_PriceScaleTables_For_Product_And_PriceList", 
                                    new Object[] { ple.getProductUUID(), target.getUUID() });
                                throw e;
                            }
                            finally
                            {
                                ORMHelper.closeCollection(pstas);
                            }
                            areScaleTablesDeleted = true;
                        }
                        break;
                    }
                    case 32:
                    {
                        // Mode 32 looks for the first matching existing table and hands it to the
                        // delegate for updating. The match also stores the element's customer
                        // segment IDs on it.
                        Collection<PriceScaleTableAssignmentPO> pstas = getPriceScaleTableAssignments(target.getUUID(), 
                                        ple.getProductUUID());
                        try
                        {
                            for (PriceScaleTableAssignmentPO pstaPO : pstas)
                            {
                                pst = pstaPO.getPriceScaleTable();
                                if (bulkIfPriceScaleTableValidForUpdate(xmlPst, pst))
                                {
                                    break;
                                }
                                // Resetting after each miss keeps a non-matching last candidate
                                // from reaching the delegate as if it matched.
                                pst = null;
                            }
                        }
                        finally
                        {
                            ORMHelper.closeCollection(pstas);
                        }
                        break;
                    }
                }

                // Flags are set inside the switch and acted on here, because a break inside the
                // switch cannot leave or skip the enclosing for loop.
                if (exitLoop)
                    break;
                if (continueLoop)
                    continue;

                // search the corresponding price scale table
                pst = delegate.updateOrCreatePriceScaleTable(
                                pst,
                                xmlPst, 
                                p, 
                                target);

                // check if product already has a list price for the given currency
                String currencyCode = xmlPst.getCurrency().toUpperCase();
                // Warns about percentage entries when the product has no list price in the table's
                // currency. For example, a product priced only in EUR whose table is in USD gets
                // one warning, and USD is then added so later USD tables for this product stay
                // silent.
                Iterator<ElementPriceScaleEntry> elementPriceScaleEntryIter = xmlPst.getPriceScaleEntries().iterator();
                while (elementPriceScaleEntryIter.hasNext()) 
                {
                    ElementPriceScaleEntry elementPriceScaleEntry = elementPriceScaleEntryIter.next();
                    if ((elementPriceScaleEntry.getTypeCode().intValue() == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE) &&
                        !listPricesSet.contains(currencyCode)) 
                    {                        
                        logger.logMessage(2, "bc_pricing.impex.PriceScaleEntryIneffectivePercentDiscount",
                                new Object[] { p.getSKU(), currencyCode });
                        
                        // warn only once per product and currency
                        listPricesSet.add(currencyCode);
                    }
                }

                // import price scale entries
                if (!bulkPriceScaleEntries(xmlPst, pst, target))
                    return false;
            }
            
            // remove element
            getImportElementRecorder().removeCurrentRecordedElement();
        }
        // Returns false only when bulkPriceScaleEntries does; that method itself only returns true
        // or throws.
        return true;
    }

    /**
     * Positional parameters are bound in order: list UUID, then product UUID. Callers close the
     * returned collection with ORMHelper.closeCollection, as done above.
     */
    public Collection<PriceScaleTableAssignmentPO> getPriceScaleTableAssignments(String plUUID, String prodUUID)
    {
        return getPriceScaleTableAssignmentPOFactory().getObjectsBySQLWhere("priceListUUID = ? AND productUUID = ?", new Object[] {plUUID, prodUUID });
    }
    
    private Set<String> getProductListPriceCurrencies(Product product)
    {
        // Codes are upper-cased here, and the table currency is upper-cased before the lookup, so
        // the containment check ignores case.
        Set<String> listPrices = new HashSet<String>();

        // collect product's currency codes 
        Iterator<ProductListPrice> lpi = product.createListPricesIterator();
        while (lpi.hasNext())
        {
            ProductListPrice lp = lpi.next();

            listPrices.add(lp.getCurrency().toUpperCase());
        }
        
        return listPrices;
    }

    /**
     * Bulks a collection of ElementPriceScaleEntry objects.
     */
    private boolean bulkPriceScaleEntries(ElementPriceScaleTable pst, PriceScaleTablePO priceScaleTablePO, PriceListPO target)
    {
        // Each scale entry gets its own transaction, so entries committed before a failure remain
        // stored.
        if (!bulkPriceScaleEntries)
            return true;

        try
        {
            for (Object scaleEntry : pst.getPriceScaleEntries())
            {
                beginTransaction();
                ElementPriceScaleEntry xmlPse = (ElementPriceScaleEntry) scaleEntry;
                PriceScaleEntryPO psePO = null;
                
                // only check the import mode for price scale entries
                if (32 == pst.getImportMode())
                {
                    for (PriceScaleEntryPO pse : priceScaleTablePO.getPriceScalePOs())
                    {
                        psePO = pse;
                        if (!bulkIfPriceScaleEntryValidForUpdate(xmlPse, pse))
                        {
                            // A miss resets psePO, so after the loop it holds either the first
                            // match, already updated in place by the check, or null.
                            psePO = null;
                            continue;
                        }
                        break;
                    }
                }

                if (psePO == null) 
                {
                    // The new entry belongs to the given table. Its price uses the table currency,
                    // and the value and percentage are set only when present.
                    psePO = getPriceScaleEntryFactory().create(controller.getCurrentDomain(), priceScaleTablePO);

                    if (xmlPse.getValue() != null)
                    {
                        psePO.setSingleBasePrice(new Money(pst.getCurrency(), xmlPse.getValue()));
                    }

                    if (xmlPse.getPercentage() != null)
                    {
                        psePO.setPercentage(xmlPse.getPercentage().doubleValue());
                    }

                    psePO.setTaxRate(xmlPse.getTaxRate());
                    psePO.setTypeCode(xmlPse.getTypeCode());
                    psePO.setQuantityLevel(new Quantity(xmlPse.getQuantity(), xmlPse.getUnit()));
                    psePO.setNetPrice(xmlPse.isNetPrice());
                }

                // create the customer attributes for the TLD
                bulkCustomAttributes(xmlPse, psePO);

                // Custom attributes are applied to both new and matched entries before the commit.
                commitTransaction();
            }
            return true;
        }
        catch (ORMException e)
        {
            // The list UUID is logged and the exception rethrown. The transaction begun for the
            // failing entry is rolled back by bulk.
            logger.logMessage(1, "bc_pricing.impex.ORMException_Bulking_PriceScaleEntries_For_PriceList", new Object[] { target.getUUID() });
            throw e;
        }
    }
    
    /**
     * Import price list scale entries.
     */
    private boolean bulkPriceListScales(ElementPriceList pl, PriceListPO target)
    {
        // With the switch off, no scales are imported and the element still counts as a success.
        if (!bulkPriceListScales)
        {
            return true;
        }

        try
        {
            // import price scale entries for all matching price scales
            for (Object e : pl.getPriceListScales())
            {
                // Each price list scale gets one transaction. The delegate first binds products to
                // the scale table and then imports the relative scale entries, using the list's
                // import mode.
                beginTransaction();
                ElementPriceListScale xmlPls = (ElementPriceListScale)e;

                // bind products to price scale table
                delegate.bindProductsToPriceListScaleTable(pl, xmlPls, target);

                // import new relative price scale entries
                delegate.bulkRelativePriceScaleEntries(pl.getImportMode(), xmlPls, target);
                commitTransaction();
            }
            return true;
        }
        catch (ORMException e)
        {
            logger.logMessage(1, "bc_pricing.impex.ORMException_Bulking_PriceListScales_For_PriceList", new Object[] { target.getUUID() });
            throw e;
        }
    }

    /**
     * Remove the price list from the database.
     */
    private boolean deleteProductPriceList(PriceList target)
    {
        // A missing list returns false, but bulk ignores this result, so deleting an absent list
        // counts as a success.
        if (target == null)
        {
            return false;
        }

        try
        {
            beginTransaction();
            // The whole price list is removed through the manager in one transaction.
            getPriceListMgr().removePriceList(target);
            commitTransaction();
            return true;
        }
        catch (ORMException e)
        {
            logger.logMessage(1, "bc_pricing.impex.ORMException_Deleting_PriceList", new Object[] { target.getUUID() });
            throw e;
        }
    }

    /**
     * Checks if a price scale table matches an import element data's price scale table data.
     * 
     * @param xmlPst    the import element data's price scale table
     * @param pst       the price scale table to check
     * @return          <code>true</code>, if the price scale tables match, otherwise <code>false</code>
     */
    private boolean bulkIfPriceScaleTableValidForUpdate(ElementPriceScaleTable xmlPst, PriceScaleTablePO pst)
    {
        // check price scale tables types
        if (xmlPst.getTypeCode() != pst.getTypeCode())
            return false;

        // check valid from dates
        Date xmlPstValidFrom = xmlPst.getValidFrom();
        // Valid-from and valid-to match only when both sides are null or both are equal by
        // compareTo. For example, an element date against a null stored date is a mismatch.
        Date pstValidFrom = pst.getValidFrom();
        if ((xmlPstValidFrom != null) && (pstValidFrom != null))
        {
            if (xmlPstValidFrom.compareTo(pstValidFrom) != 0)
                return false;
        }
        else if ((xmlPstValidFrom != null) && (pstValidFrom == null))
        {
            return false;
        }
        else if ((xmlPstValidFrom == null) && (pstValidFrom != null))
        {
            return false;
        }

        // check valid to dates
        Date xmlPstValidTo = xmlPst.getValidTo();
        Date pstValidTo = pst.getValidTo();
        if ((xmlPstValidTo != null) && (pstValidTo != null))
        {
            if (xmlPstValidTo.compareTo(pstValidTo) != 0)
                return false;
        }
        else if ((xmlPstValidTo != null) && (pstValidTo == null))
        {
            return false;
        }
        else if ((xmlPstValidTo == null) && (pstValidTo != null))
        {
            return false;
        }

        // check currencies
        String xmlPstCurrency = xmlPst.getCurrency();
        // The element's currency string is compared case-sensitively with the stored currency's
        // mnemonic. One side null and the other set counts as a mismatch.
        Currency pstCurrency = pst.getCurrency();
        if ((xmlPstCurrency != null) && (pstCurrency != null))
        {
            if (!xmlPstCurrency.equals(pstCurrency.getMnemonic()))
                return false;
        }
        else if ((xmlPstCurrency != null) && (pstCurrency == null))
        {
            return false;
        }
        else if ((xmlPstCurrency == null) && (pstCurrency != null))
        {
            return false;
        }

        // all critical data matches, save the new customer segment data
        try
        {
            // On a match, this check also writes the element's customer segment repository and
            // segment IDs in its own transaction. Null values leave the stored IDs unchanged.
            beginTransaction();
            if (xmlPst.getCustomerSegmentRepositoryID() != null)
            {
                pst.setUserGroupDomainID(xmlPst.getCustomerSegmentRepositoryID());
            }
            if (xmlPst.getCustomerSegmentID() != null)
            {
                pst.setUserGroupID(xmlPst.getCustomerSegmentID());
            }
            commitTransaction();
            return true;
        }
        catch (ORMException e)
        {
            logger.logMessage(1, "bc_pricing.impex.ORMException_Updating_PriceScaleTable", new Object[] { pst.getUUID() });
            throw e;
        }
    }

    /**
     * Checks if a price list scale matches an import element data's price list scale data.<br>
     * It also checks if the price list scale entries match.
     * 
     * @param xmlPls    the import element data's price list scale
     * @param pst       the price scale table to check
     * 
     * @return          <code>true</code>, on success, otherwise <code>false</code>
     */
    protected boolean bulkIfPriceListScaleValidForUpdate(ElementPriceListScale xmlPls, PriceScaleTablePO pst)
    {
        // check currencies
        String xmlPlsCurrency = xmlPls.getCurrency();
        // A currency difference fails the check only when both currencies are present; a null on
        // either side passes.
        Currency pstCurrency = pst.getCurrency();
        if ((xmlPlsCurrency != null) && (pstCurrency != null))
        {
            if (!xmlPlsCurrency.equals(pstCurrency.getMnemonic()))
                return false;
        }

        // import price scale entries
        for (Object o : xmlPls.getRelativePriceScaleEntries())
        {
            ElementPriceScaleEntry pse = (ElementPriceScaleEntry)o;
            // Every element entry is tried against every stored entry, and matching stored entries
            // are updated in place. The results are discarded, so past the currency check the
            // method returns true.
            for (PriceScaleEntryPO psePO : pst.getPriceScalePOs())
            {
                bulkIfPriceScaleEntryValidForUpdate(pse, psePO);
            }
        }

        return true;
    }

    /**
     * Checks if a price scale entry matches an import element data's price scale entry data.
     * 
     * @param xmlPse    the import element data's price scale entry
     * @param pse       the price scale entry to check
     * 
     * @return          <code>true</code>, on success, otherwise <code>false</code>
     */
    protected boolean bulkIfPriceScaleEntryValidForUpdate(ElementPriceScaleEntry xmlPse, PriceScaleEntryPO pse)
    {
        // compare the quantity levels
        Quantity pseQuantityLevel = pse.getQuantityLevel();
        // BigDecimal compareTo ignores scale, so a quantity of 10 matches a stored 10.00.
        BigDecimal xmlPseQuantity = xmlPse.getQuantity();
        if ((xmlPseQuantity != null) && (pseQuantityLevel != null))
        {
            if (xmlPseQuantity.compareTo(pseQuantityLevel.getValue()) != 0)
                return false;
        }
        else if ((xmlPseQuantity != null) && (pseQuantityLevel == null))
        {
            return false;
        }
        else if ((xmlPseQuantity == null) && (pseQuantityLevel != null))
        {
            return false;
        }

        // compare the units
        String pseUnit = pse.getQuantityLevel().getUnit();
        // Units must match exactly, and a null unit matches only another null unit.
        String xmlPseUnit = xmlPse.getUnit();
        if ((xmlPseUnit != null) && (pseUnit != null))
        {
            if (!xmlPseUnit.equals(pseUnit))
                return false;
        }
        else if ((xmlPseUnit != null) && (pseUnit == null))
        {
            return false;
        }
        else if ((xmlPseUnit == null) && (pseUnit != null))
        {
            return false;
        }

        // check pse type
        if (xmlPse.getTypeCode().intValue() != pse.getTypeCode())
            return false;

        // update percentage
        if (xmlPse.getPercentage() != null)
        {
            // Reached only when quantity, unit and type code all match. Percentage is updated only
            // when the element supplies one.
            pse.setPercentage(xmlPse.getPercentage().doubleValue());
        }
        // update unit/price combination
        if ((xmlPse.getCurrency() != null) && (xmlPse.getValue() != null))
        {
            pse.setSingleBasePrice(new Money(xmlPse.getCurrency(), xmlPse.getValue()));
        }
        // update net/gross value
        pse.setNetPrice(xmlPse.isNetPrice());
        
        // update tax rate
        if (xmlPse.getTaxRate() != null)
        {
             // The tax rate is changed only when supplied, while the net/gross flag above is
             // always copied from the element.
             pse.setTaxRate(xmlPse.getTaxRate());
        }
        
        // update price only if a value was specified
        if (xmlPse.getValue() != null)
        {
            // Uses the stored price's currency mnemonic, and runs after the earlier price update,
            // so it decides the final price. For example, stored 3.00 EUR with element value 2.50
            // becomes 2.50 EUR.
            pse.setSingleBasePrice(new Money(pse.getSingleBasePrice().getCurrencyMnemonic(), xmlPse.getValue()));
        }

        return true;
    }

    /**
     * Cached list of price list'es extension bulker.
     */
    private List<ElementBulkerORMPriceListExtension> bulkerPriceListExtensions;

    /**
     * Get the extensions for this Bulker.
     */
    protected List<ElementBulkerORMPriceListExtension> getExtensions()
    {
        // Extensions come from the current application's type under the id "bulkPriceList", the
        // same id declared on the extension point below.
        ApplicationType applicationType = ((Application)currentApplicationprovider.get()).getApplicationType();
        return applicationType.getJavaExtensions(ElementBulkerORMPriceListExtension.class, "bulkPriceList");
    }

    /**
     * Runs the registered price list bulker extensions for the given element.
     *
     * @param elementPriceList
     */
    @ExtensionPoint(type = ElementBulkerORMPriceListExtension.class,
                    id   = "bulkPriceList")
    public void bulkPriceListExtension(final ElementPriceList elementPriceList)
    {
        // Both the switch and a null cached list turn this into a no-op.
        if (!bulkPriceListExtension)
        {
            return;
        }

        if (this.bulkerPriceListExtensions != null)
        {
            try
            {
            	// All extensions run inside one transaction, so an ORM failure in any of them
            	// leaves the commit undone and is rethrown after logging.
            	this.beginTransaction();
            	
                for (ElementBulkerORMPriceListExtension bulkerExtension : bulkerPriceListExtensions)
                {
                    // Each extension receives the element together with the controller, in the
                    // order the application type returned them.
                    bulkerExtension.bulk(elementPriceList, controller);
                }
                this.commitTransaction();
            }
            catch (ORMException e)
            {
                logger.logMessage(1, "bc_pricing.impex.ORMException_Bulking_PriceList_Extensions");
                throw e;
            }
        }
    }

    public PriceScaleMgr getPriceScaleMgr()
    {
        // The injected instance is used when present. Otherwise it is looked up once and kept in
        // the field.
        if (priceScaleMgr == null)
        {
            priceScaleMgr = (PriceScaleMgr)NamingMgr.getManager(PriceScaleMgr.class);
        }

        return priceScaleMgr;
    }

    public ProductMgr getProductMgr()
    {
        if (productMgr == null)
        {
            productMgr = (ProductMgr)NamingMgr.getManager(ProductMgr.class);
        }

        return productMgr;
    }

    public PriceListMgr getPriceListMgr()
    {
        if (priceListMgr == null)
        {
            priceListMgr = (PriceListMgr)NamingMgr.getManager(PriceListMgr.class);
        }

        return priceListMgr;
    }

    public PriceScaleEntryPOFactory getPriceScaleEntryFactory()
    {
        if (priceScaleEntryFactory == null)
        {
            // The factories are looked up by their persistent object class when injection left
            // them null.
            priceScaleEntryFactory = (PriceScaleEntryPOFactory)NamingMgr.getInstance().lookupFactory(PriceScaleEntryPO.class);
        }

        return priceScaleEntryFactory;
    }

    public PriceScaleTableAssignmentPOFactory getPriceScaleTableAssignmentPOFactory()
    {
        if (pstaFactory == null)
        {
            pstaFactory = (PriceScaleTableAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(
                            PriceScaleTableAssignmentPO.class);
        }

        return pstaFactory;
    }

    /**
     * These accessors expose the inherited controller and logger to holders of this bulker, which
     * prepare passes to the delegate factory.
     */
    public Controller getController()
    {
        return this.controller;
    }

    public ImpexLogger getLogger()
    {
        return this.logger;
    }

    /**
     * Delegate for custom implementation of decoration methods
     */
    @Inject
    private ElementBulkerORMPriceListDelegateFactory delegateFactory;
    /**
     * Created in prepare from the injected factory with this bulker as argument; null until
     * prepare runs.
     */
    private ElementBulkerORMPriceListDelegate delegate;

    /**
     * These overrides only forward to the superclass, with the access modifiers declared here.
     */
    @Override
    public void beginTransaction()
    {
        super.beginTransaction();
    }

    @Override
    public void commitTransaction()
    {
        super.commitTransaction();
    }

    @Override
    protected void rollbackTransaction()
    {
        super.rollbackTransaction();
    }

    @Override
    public void bulkCustomAttributes(ElementBusinessObject element, ExtensibleObject po)
    {
        super.bulkCustomAttributes(element, po);
    }

    @Override
    protected void incElementCounter()
    {
        super.incElementCounter();
    }
    
    @Override
    protected ImportElementRecorder getImportElementRecorder()
    {
        return super.getImportElementRecorder();
    }
    
    @Override
    protected String getSessionLocaleID()
    {
        return super.getSessionLocaleID();
    } 
}
