package com.cyrinor.component.pricing.internal.impex;

import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.Touchable;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;
import com.cyrinor.component.pricing.internal.scale.PriceScaleEntryPO;
import com.cyrinor.component.pricing.internal.scale.PriceScaleEntryPOFactory;
import com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO;

import java.util.Iterator;

/**
 * ElementBulkerORM for a ElementProductPriceDefinition This class bulks or removes the price scale tables for a product.
 * 
 * @deprecated Do not use.
 */
@Deprecated
public class ElementBulkerORMProductPriceDefinition extends ElementBulkerORM
{
    private PriceDefinitionMgr priceDefinitionMgr;
    private PriceScaleMgr priceScaleMgr;
    private ProductMgr productMgr;
    private UserGroupMgr userGroupMgr;
    private ORMMgr ormMgr;

    @Override
    public boolean prepare(Controller controller)
    {
        priceDefinitionMgr = (PriceDefinitionMgr) (NamingMgr.getInstance()
                        .lookupManager("com.cyrinor.component.pricing.capi.definition.PriceDefinitionMgr"));
        priceScaleMgr = (PriceScaleMgr) (NamingMgr.getInstance()
                        .lookupManager("com.cyrinor.component.pricing.capi.scale.PriceScaleMgr"));
        productMgr = (ProductMgr) (NamingMgr.getInstance().lookupManager("ProductMgr"));
        userGroupMgr = (UserGroupMgr) (NamingMgr.getInstance().lookupManager("UserGroupMgr"));
        ormMgr = (ORMMgr) NamingMgr.getInstance().lookupManager("ORMMgr");
        return super.prepare(controller);
    }

    /**
     * Bulks the product price definition to the database in ORM manner.
     */
    @Override
    public boolean bulk(Element element)
    {
        // The element is cast without a check, so this bulker may only be registered for
        // ElementProductPriceDefinition elements; any other element type fails with a
        // ClassCastException before the try block.
        ElementProductPriceDefinition priceDefinition = (ElementProductPriceDefinition) element;

        // check triggerBulk Flag and the import mode
        if (priceDefinition.getBulkFlag() && priceDefinition.getImportMode() != 1)
        {
            // select the product
            Product product = productMgr.getProductBySKU(priceDefinition.getSKU(), priceDefinition.getProductDomainName());
            if (product == null)
            {
                logger.logMessage(1, "bc_pricing.impex.ProductNotFound",
                                new Object[] {priceDefinition.getSKU(), priceDefinition.getProductDomainName()});
                return false;
            }
            try
            {
                beginTransaction(); // open a transaction
                if (priceDefinition.getImportMode() == 8) // if import mode is DELETE
                {
                    deleteProductPriceDefinition(priceDefinition, product);
                }
                else
                {
                    bulkProductPriceDefinition(priceDefinition, product); // bulk the price scales
                }

                // check if a price scale table or price scale entry has changed
                // force a touch to the product, because ORM manager does not realize if
                // a price scale table or scale entry changes

                for (Object o : ormMgr.getORMEngine().getTransactionManager().getCurrentTransaction()
                                .getTransactionListeners())
                {
                    // Only price scale tables and entries enlisted in the current transaction are
                    // inspected, because changes to them do not mark the product itself as
                    // modified.
                    if (o instanceof PriceScaleEntry || o instanceof PriceScaleTable)
                    {
                        ORMObject oo = (ORMObject) o;
                        if (oo.isNew() || oo.isChanged() || oo.isRemoved())
                        {
                            if (product instanceof Touchable)
                            {
                                ((Touchable) product).touch();
                            }
                            // One changed table or entry is enough to touch the product once, so
                            // the loop stops at the first match instead of touching the product
                            // repeatedly.
                            break;
                        }

                    }
                }

                // The product touch above must happen before this commit so that it lands in the
                // same transaction as the price changes.
                commitTransaction(); // commit the transaction
            }
            catch (Exception e)
            {
                logger.logMessage(1, "bc_pricing.impex.ElementBulkerException",
                                new Object[] {e.getMessage(), logger.getStackTrace(e)});
                // roll back the transaction
                rollbackTransaction();

                // Any failure rolls back the whole element, so a product never keeps a partly
                // deleted or partly imported set of price scale tables.
                return false;
            }

        }
        else
        {
            logger.logMessage(8, "bc_pricing.impex.Debug", new Object[] {"Omitting price definition for product '"
                            + priceDefinition.getSKU() + "@" + priceDefinition.getProductDomainName() + "'"});
            // Elements with the bulk flag off, or with import mode 1, are skipped but still count
            // as success, so they do not stop the import.
            return true;
        }
        return true;
    }

    private void deleteProductPriceDefinition(ElementProductPriceDefinition priceDefinition, Product product)
    {
        // remove the price scale tables of the product
        @SuppressWarnings("unchecked")
        Iterator<ElementPriceScaleTable> tablesIter = priceDefinition.getPriceScaleTables().iterator();

        // get the price scale table for each price scale table
        while (tablesIter.hasNext())
        {
            ElementPriceScaleTable pst = tablesIter.next();
            // This looks up the stored table by type code, currency, customer segment and
            // validity period.
            PriceScaleTablePO pstPO = pst != null ? getPriceScaleTablePO(product, pst) : null;

            // remove the table
            if (pstPO != null)
            {
                // The table found is removed.
                priceScaleMgr.remove(pstPO);
                // The removal is stored right away, so the next lookup in this loop no longer
                // returns the table just removed.
                storeTransaction();
            }
            else
            {
                logger.logMessage(1, "bc_pricing.impex.Error",
                                new Object[] {"Cannot found price scale table for product '" + product.getProductRef().toString()
                                                + "'."});
            }
        }
    }

    private void bulkProductPriceDefinition(ElementProductPriceDefinition priceDefinition, Product product)
    {
        @SuppressWarnings("unchecked")
        Iterator<ElementPriceScaleTable> tablesIter = priceDefinition.getPriceScaleTables().iterator();

        // get the price scale table for each price scale table
        while (tablesIter.hasNext())
        {
            ElementPriceScaleTable pstSource = tablesIter.next();
            PriceScaleTablePO pstPO = getPriceScaleTablePO(product, pstSource);
            if (pstPO == null)
            {
                // create a new price scale table
                pstPO = (PriceScaleTablePO) priceScaleMgr.createPriceScaleTable(product.getDomain(),
                                pstSource.getCurrency(), pstSource.getTypeCode());
                // A user group is set only when both the segment ID and its domain UUID are given;
                // otherwise the new table is not bound to any user group.
                if (pstSource.getCustomerSegmentID() != null && pstSource.getUserGroupDomainUUID() != null)
                {
                    // set the usergroup
                    UserGroup ug = userGroupMgr.getUserGroup(pstSource.getCustomerSegmentID(),
                                    pstSource.getUserGroupDomainUUID());
                    pstPO.setUserGroup(ug);
                }

                // set the validity period
                pstPO.setValidFrom(pstSource.getValidFrom());
                pstPO.setValidTo(pstSource.getValidTo());

                // Binding happens only for newly created tables, because an existing match is
                // already bound to this product.
                priceDefinitionMgr.bind(product, pstPO);
            }
            // bulk custom attributes
            bulkCustomAttributes(pstSource, pstPO);
            // Entries are merged for both new and existing tables, so a re-import of an existing
            // table replaces its scale entries.
            bulkPriceScaleEntries(pstSource, pstPO);
        }
    }

    private void bulkPriceScaleEntries(ElementPriceScaleTable pstSource, PriceScaleTablePO pstPO)
    {
        // look up the factory for the price scale entry PO objects
        PriceScaleEntryPOFactory pstFactory = (PriceScaleEntryPOFactory) NamingMgr.getInstance()
                        .lookupFactory(PriceScaleEntryPO.class);
        // remove the existing price scale entries that are not part of the import
        for (Object existing : pstFactory.getObjectsBySQLWhere("PRICESCALETABLEID=?", new Object[] {pstPO.getUUID()}))
        {
            PriceScaleEntryPO pesPO = (PriceScaleEntryPO) existing;

            boolean hasToBeImported = false;

            // check if the scale has to be imported
            for (Object element : pstSource.getPriceScaleEntries())
            {
                ElementPriceScaleEntry pse = (ElementPriceScaleEntry) element;

                // Existing entries are matched to imported ones by quantity value alone; the unit
                // is not compared. For example, an imported entry of 10 keeps a stored entry whose
                // quantity level value is 10.
                if (pse.getQuantity().compareTo(pesPO.getQuantityLevel().getValue()) == 0)
                {
                    hasToBeImported = true;
                    break;
                }
            }

            if (!hasToBeImported)
            {
                // Stored entries whose quantity is missing from the import are removed, so after
                // the import the table holds exactly the imported quantity levels.
                priceScaleMgr.remove(pesPO);
            }
        }

        @SuppressWarnings("unchecked")
        Iterator<ElementPriceScaleEntry> pesIterSource = pstSource.getPriceScaleEntries().iterator();
        // iterate through all price scale entries
        while (pesIterSource.hasNext())
        {
            ElementPriceScaleEntry pse = pesIterSource.next();
            // Price scale entry merging bases on the table uuid value and the quantity
            Quantity q = new Quantity(pse.getQuantity(), pse.getUnit());
            PriceScaleEntryPO pesNew = (PriceScaleEntryPO) priceScaleMgr.getPriceScaleEntry(pstPO, q);
            if (pesNew == null)
            {
                // If no entry exists for this quantity and unit, a new one is created in the
                // table's domain and attached to the table.
                pesNew = pstFactory.create(pstPO.getDomain(), pstPO);
            }
            pesNew.setNetPrice(pse.isNetPrice());
            if (pse.getPercentage() != null)
            {
                // A null percentage or value leaves the existing field unchanged on an updated
                // entry instead of clearing it.
                pesNew.setPercentage(pse.getPercentage().doubleValue());
            }
            pesNew.setQuantityLevel(q);

            if (pse.getValue() != null)
            {
                // The price always takes the currency of the table, not a currency from the entry.
                pesNew.setSingleBasePrice(new Money(pstPO.getCurrencyCode(), pse.getValue()));
            }

            pesNew.setTaxRate(pse.getTaxRate());
            pesNew.setTypeCode(pse.getTypeCode());

            bulkCustomAttributes(pse, pesNew);
        }
    }

    private PriceScaleTablePO getPriceScaleTablePO(Product product, ElementPriceScaleTable eTable)
    {
        PriceScaleTablePO pstPO = null;

        // get the price definitions (scale tables) for the product and type code
        Iterator<?> tablesIterTarget = priceDefinitionMgr.getPriceDefinitions(product, eTable.getTypeCode());
        // get the price scale table for each price scale table
        while (tablesIterTarget.hasNext())
        {
            PriceScaleTablePO pstTmp = (PriceScaleTablePO) tablesIterTarget.next();

            // check if it is the scale table we are looking for
            if (pstTmp.getCurrencyCode().equals(eTable.getCurrency()) && eTable.isCustomerSegmentEqual(pstTmp)
                            && eTable.isValidityPeriodEqual(pstTmp))
            {
                pstPO = pstTmp;
                break;
            }
        }
        // This returns null when no stored table matches on all three criteria, and the caller
        // then creates a new one.
        return pstPO;
    }

    /**
     * finish the bulk process.
     * 
     * @return TRUE if no error occurred
     */
    @Override
    public boolean finish()
    {
        return true;
    }
}
