package com.cyrinor.component.pricing.pipelet.scale;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.xcs.capi.price.DynamicPriceType;
import com.cyrinor.beehive.xcs.capi.price.PriceType;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleAmount;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntryConstants;
import com.cyrinor.component.pricing.capi.scale.PriceScaleMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScalePercentage;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Pipelet that copies the price scale tables of a source product to a target product in the same
 * domain, binding each copy to price lists of the target product's domain.
 */
public class CopyProductPriceScales extends Pipelet
{
    /**
     * Dictionary parameter for the target product
     */
    public static final String DN_TARGET_PRODUCT = "TargetProduct";
    /**
     * Dictionary parameter for the source product
     */
    public static final String DN_SOURCE_PRODUCT = "SourceProduct";

    /**
     * Both managers are looked up once in init and shared by every execute call of this pipelet
     * instance.
     */
    private PriceScaleMgr priceScaleMgr;
    private PriceListMgr priceListMgr;

    public void init() throws PipelineInitializationException, SystemException
    {
        priceScaleMgr = (PriceScaleMgr) NamingMgr.getInstance().lookupManager(PriceScaleMgr.class.getName());
        priceListMgr = (PriceListMgr) NamingMgr.getInstance().lookupManager(PriceListMgr.class.getName());
    }

    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // Get source product
        Product sourceProduct = (Product) dict.get(DN_SOURCE_PRODUCT);
        if (null == sourceProduct)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_SOURCE_PRODUCT + "' not available in pipeline dictionary.");
        }

        // Get target product
        Product targetProduct = (Product) dict.get(DN_TARGET_PRODUCT);
        if (null == targetProduct)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_TARGET_PRODUCT + "' not available in pipeline dictionary.");
        }

        // Check if products have the same domain
        if (!sourceProduct.getDomainID().equals(targetProduct.getDomainID()))
        {
            throw new PipeletExecutionException("The domains of the source and target product are different.");
        }

        // Only one table per currency code is copied: the tables of the base product are put
        // into the map first, so tables with the same currency code bound directly to the
        // derived product replace them
        Map<String, PriceScaleTable> priceScaleTablesToCopy = new HashMap<String, PriceScaleTable>();
        // check if source product is a derivate product
        if (sourceProduct.isDerivedProduct())
        {
            // A derived product inherits the tables of its base product, so those are collected
            // first and may then be overridden by the derived product's own tables.
            Product baseProduct = sourceProduct.getBaseProduct();
            getPriceScaleTablesOfProduct(priceScaleTablesToCopy, baseProduct);
        }
        // get now all PriceScaleTable objects directly bound to the source product
        getPriceScaleTablesOfProduct(priceScaleTablesToCopy, sourceProduct);

        // Get target domain
        Domain targetDomain = targetProduct.getDomain();

        // iterate over source PriceScaleTable objects
        for (PriceScaleTable sourcePriceScaleTable : priceScaleTablesToCopy.values())
        {
            // Every copy is a new table created in the target domain; the source table itself is
            // never rebound to the target product.
            PriceScaleTable newPriceScaleTable = copyPriceScaleTable(sourcePriceScaleTable, targetDomain);

            // now check the tables's PriceLists
            Iterator<PriceList> priceLists = sourcePriceScaleTable.getPriceLists();
            while (priceLists.hasNext())
            {
                PriceList sourcePriceList = priceLists.next();

                // A price list is reused as is only when it already lives in the target domain;
                // otherwise a list with the same ID and price type is looked up or created there.
                PriceList targetPriceList = getTargetPriceList(sourcePriceList, targetDomain);

                // bind the new PriceScaleTable to Product and PriceList
                priceListMgr.bind(targetProduct, newPriceScaleTable, targetPriceList);
            }
        }

        // Returns normally even when no tables were found, in which case nothing is created or
        // bound.
        return PIPELET_NEXT;
    }

    /**
     * Resolves the price list of the target domain that matches the source list by ID and price
     * type, creating and enabling it when none exists yet.
     */
    protected PriceList getTargetPriceList(PriceList sourcePriceList, Domain targetDomain)
    {
        if (sourcePriceList.getDomainID().equals(targetDomain.getUUID()))
        {
            return sourcePriceList;
        }
        else
        {
            // Wraps the source list's price type in a DynamicPriceType so the lookup and creation
            // in the target domain use the same type.
            PriceType priceType = new DynamicPriceType(sourcePriceList.getPriceType());

            PriceList targetPriceList = priceListMgr.getPriceList(targetDomain, sourcePriceList.getID(), priceType);
            if (targetPriceList == null)
            {
                targetPriceList = priceListMgr.createPriceList(targetDomain, sourcePriceList.getID(), priceType);
                // New price lists are enabled at once so the bound price scales take effect
                // without a further step.
                targetPriceList.setEnabled(true);
                // Store the current transaction.
                ORMMgr ormMgr = (ORMMgr) NamingMgr.getInstance().lookupManager("ORMMgr");
                // The new price list is stored in the current transaction right away, so a second
                // table in the same execute finds it through getPriceList instead of creating a
                // duplicate.
                ormMgr.getORMEngine().getTransactionManager().getCurrentTransaction().store();
            }
            return targetPriceList;
        }
    }

    /**
     * Loads all price scale tables of the specified product and adds them to the specified map
     * 
     * @param priceScaleTablesToCopy
     *            The map the price scale tables are added to
     * @param product
     *            The product to load the price scale tables for
     */
    private void getPriceScaleTablesOfProduct(Map<String, PriceScaleTable> priceScaleTablesToCopy, Product product)
    {
        // The manager returns a raw Iterator, so the element type is only assumed here.
        @SuppressWarnings("unchecked")
        Iterator<PriceScaleTable> priceScaleTables = priceListMgr.getPriceScaleTables(product);
        while (priceScaleTables.hasNext())
        {
            PriceScaleTable priceScaleTable = priceScaleTables.next();
            // Keyed by currency code: a later table with the same code replaces the earlier one,
            // so at most one table per currency is copied.
            priceScaleTablesToCopy.put(priceScaleTable.getCurrencyCode(), priceScaleTable);
        }
    }

    /**
     * Creates a new table in the target domain with the same currency, user group and type code,
     * then copies validity dates, entries and custom attributes.
     */
    private PriceScaleTable copyPriceScaleTable(PriceScaleTable sourceTable, Domain targetDomain)
                    throws SystemException
    {
        PriceScaleTable targetTable = priceScaleMgr.createPriceScaleTable(targetDomain, sourceTable.getCurrencyCode(),
                        sourceTable.getUserGroup(), sourceTable.getTypeCode());

        // copy all other properties
        if (sourceTable.getValidFrom() != null)
        {
            // Validity dates are set only when present, so a missing date stays unset on the new
            // table.
            targetTable.setValidFrom(sourceTable.getValidFrom());
        }
        if (sourceTable.getValidTo() != null)
        {
            targetTable.setValidTo(sourceTable.getValidTo());
        }

        // Copy the price scale entries
        copyPriceScaleEntries(sourceTable, targetTable);

        // Copy all custom attributes of PriceScaleTable
        copyCustomAttributes(sourceTable, targetTable);

        return targetTable;
    }

    /**
     * Copies the amount and percentage entries of the original table into the target table.
     * 
     * @param aOriginalTable
     *            the table to copy the entries from
     * @param aTargetTable
     *            the table to create the entries in
     * @throws SystemException
     *             The exception that is released when an internal error occurs.
     */
    private void copyPriceScaleEntries(PriceScaleTable aOriginalTable, PriceScaleTable aTargetTable)
                    throws SystemException
    {
        // Copies each entry by its type code; entries of any other type code are skipped without
        // error.
        Iterator priceScaleEntries = aOriginalTable.createPriceScalesIterator();
        while (priceScaleEntries.hasNext())
        {
            PriceScaleEntry sourceEntry = (PriceScaleEntry)priceScaleEntries.next();
            
            PriceScaleEntry targetEntry = null;
            
            // copy all price scales entries (1 = amount, 2 = percentage)
            switch (sourceEntry.getTypeCode())
            {
                // Type code 1 entries are amounts and are recreated with the same quantity level
                // and single base price.
                case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT:
                    PriceScaleAmount amount = (PriceScaleAmount)sourceEntry;
                    targetEntry = priceScaleMgr.createPriceScaleAmount(
                                    aTargetTable, 
                                    amount.getQuantityLevel(), 
                                    amount.getSingleBasePrice());
                    break;
                // Type code 2 entries are percentages and are recreated with the same quantity
                // level and percentage.
                case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE:
                    PriceScalePercentage percentage = (PriceScalePercentage)sourceEntry;
                    targetEntry = priceScaleMgr.createPriceScalePercentage(
                                    aTargetTable, 
                                    percentage.getQuantityLevel(), 
                                    percentage.getPercentage());
                    break;
            }
            // Null when the type code was neither 1 nor 2; such entries get no attributes or tax
            // rate copied.
            if (targetEntry != null)
            {
                // Copy all custom attributes of new PriceScaleEntry
                // defined by ExtensibleObject feature
                copyCustomAttributes(sourceEntry, targetEntry);
                
                // copy the taxRate
                if (sourceEntry.getTaxRate() != null)
                {
                    // The tax rate is copied only when the source has one, leaving the new entry's
                    // default otherwise.
                    targetEntry.setTaxRate(sourceEntry.getTaxRate());
                }
            }
        }
    }

    /**
     * Copy all custom attributes of the source extensible object to the target extensible object
     * 
     * @param source
     *            the source extensible object with custom attributes
     * @param target
     *            the target extensible object with custom attributes
     * @throws SystemException
     *             The exception that is released when an internal error occurs.
     */
    private void copyCustomAttributes(ExtensibleObject source, ExtensibleObject target) throws SystemException
    {
        // Copies attributes one by one; a failure on one attribute is logged at debug level and
        // the rest are still copied.
        Iterator attributeValues = source.createAttributeValuesIterator();
        while (attributeValues.hasNext())
        {
            try
            {
                AttributeValue attribValue = (AttributeValue) attributeValues.next();
                target.putAttributeValue(attribValue);
            }
            catch (Exception ex)
            {
                // Pipelet should not be stopped because of this.
                Logger.debug(this, ex.getMessage(), ex);
            }
        }
    }
}
