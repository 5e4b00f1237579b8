package com.cyrinor.component.pricing.pipelet.scale;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.util.FilterIterator;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.foundation.util.ResettableIterator;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionConstants;
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleAmount;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntryConstants;
import com.cyrinor.component.pricing.capi.scale.PriceScalePercentage;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTableCurrencyFilterCondition;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Compares the source product's scaled price tables with the target product's and sorts them into
 * new, changed, unchanged and deleted sets. Tables are matched by currency and validity period,
 * and matched pairs are compared entry by entry.
 */
public class GetChangedPriceScaleTables extends Pipelet
{
    /**
     * Dictionary name for source product.
     */
    public static final String DN_SOURCEPRODUCT = "SourceProduct";

    /**
     * Dictionary name for target product.
     */
    public static final String DN_TARGETPRODUCT = "TargetProduct";

    /**
     * Dictionary name for new price definition.
     */
    public static final String DN_NEW_PRICE_DEFINITIONS = "NewPriceDefinitions";

    /**
     * Dictionary name for changed price definition.
     */
    public static final String DN_CHANGEDPRICEDEFINITIONS = "ChangedPriceDefinitions";

    /**
     * Dictionary name for unchanged price definition.
     */
    public static final String DN_UNCHANGEDPRICEDEFINITIONS = "UnchangedPriceDefinitions";

    /**
     * Dictionary name for deleted product price definition.
     */
    public static final String DN_DELETED_PRICE_DEFINITIONS = "DeletedPriceDefinitions";

    /**
     * Dictionary name for the map of changed source price definition UUIDs to target price definition UUIDs.
     */
    public static final String DN_CHANGED_PRICE_DEFINITIONS_MAP = "ChangedPriceDefinitionsMap";

    /**
     * Dictionary name for current organization domain.
     */
    public static final String DN_CURRENT_ORGANIZATION_DOMAIN = "CurrentOrganizationDomain";

    /**
     * Dictionary name of pricing type (see <code>PriceScaleTable</code>)
     */
    public static final String DN_TYPE = "Type";

    /**
     * Type code that selects the price definitions of all types.
     */
    private static final int ALL_SCALED_PRODUCT_PRICES = 9999;

    /**
     * Open validity bounds are replaced by these dates, so a table with no validFrom counts as
     * valid since the epoch and one with no validTo counts as valid forever.
     */
    private final Date MIN_DATE = new Date(0);
    private final Date MAX_DATE = new Date(Long.MAX_VALUE);

    /**
     * Set in init from the configured Type. A Type value other than the three names checked there
     * leaves this at 0.
     */
    private int cfg_TypeCode;

    private PriceDefinitionMgr priceDefinitionMgr;

    /**
     * Initializes the pipelet.
     *
     * @throws PipelineInitializationException
     */
    public void init() throws PipelineInitializationException
    {
        String cfg_type = (String)getConfiguration().get(DN_TYPE);

        // An empty or blank Type stops initialization, so a misconfigured pipelet fails at load
        // time rather than during execution.
        if (cfg_type == null || cfg_type.trim().length() == 0)
        {
            throw new PipelineInitializationException(
                            "Mandatory attribute 'Type' was not found in pipelet configuration.");
        }

        // The checks are independent ifs on exact, case-sensitive strings. Only one of them can
        // match, so their order does not matter.
        if (cfg_type.equals("All"))
        {
            cfg_TypeCode = ALL_SCALED_PRODUCT_PRICES;
        }
        if (cfg_type.equals("Scaled List Prices"))
        {
            cfg_TypeCode = PriceDefinitionConstants.SCALED_PRODUCT_LIST_PRICES;
        }
        if (cfg_type.equals("Scaled Group Prices"))
        {
            cfg_TypeCode = PriceDefinitionConstants.SCALED_PRODUCT_GROUP_PRICES;
        }

        priceDefinitionMgr = (PriceDefinitionMgr)NamingMgr.getInstance().lookupManager(PriceDefinitionMgr.class.getName());
    }

    /**
     * Executes the pipelet. Compares the price definitions of the source and
     * target product and sorts out new, changed and unchanged price
     * definitions.
     *
     * @param dict pipeline dictionary
     * @return result key
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // required: SourceProduct
        Product sourceProduct = (Product)dict.get(DN_SOURCEPRODUCT);

        if (sourceProduct == null)
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_SOURCEPRODUCT + "' not available in pipeline dictionary.");

        // required: TargetProduct
        Product targetProduct = (Product)dict.get(DN_TARGETPRODUCT);

        if (targetProduct == null)
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_TARGETPRODUCT
                            + "' not available in pipeline dictionary.");

        // required: CurrentOrganizationDomain
        Domain organizationDomain = (Domain)dict.get(DN_CURRENT_ORGANIZATION_DOMAIN);

        if (organizationDomain == null)
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_CURRENT_ORGANIZATION_DOMAIN
                            + "' not available in pipeline dictionary.");

        // A Type entry in the dictionary overrides the configured code for this call. It must be
        // an Integer code, such as 1, 2 or 9999, not the configuration name, or the cast fails.
        int typeCode = cfg_TypeCode;

        if (dict.get(DN_TYPE) != null)
        {
            typeCode = (Integer)dict.get(DN_TYPE);
        }

        Iterator sourceDefinitions = null;
        Iterator targetDefinitions = null;

        // The type code 9999 selects the manager's untyped lookup. Any other code is passed
        // through as a type filter.
        if (typeCode == ALL_SCALED_PRODUCT_PRICES)
        {
            sourceDefinitions = priceDefinitionMgr.getPriceDefinitions(sourceProduct);
            targetDefinitions = priceDefinitionMgr.getPriceDefinitions(targetProduct);
        }
        else
        {
            sourceDefinitions = priceDefinitionMgr.getPriceDefinitions(sourceProduct, typeCode);
            targetDefinitions = priceDefinitionMgr.getPriceDefinitions(targetProduct, typeCode);
        }

        /**
         * Keep only those source price definitions that are current for the
         * organization domain.
         */
        List filteredSourceDefinitions = new ArrayList();
        // The source iterator is read here once. From here on, only the filtered list is used.
        while (sourceDefinitions.hasNext())
        {
            PriceScaleTable sourceTable = (PriceScaleTable)sourceDefinitions.next();
            if (isCurrentPriceScaleTable(sourceTable, organizationDomain, sourceProduct))
            {
                filteredSourceDefinitions.add(sourceTable);
            }
        }

        // Both sides are wrapped as resettable iterators because the nested loops below restart
        // them once for every element of the other side.
        ResettableIterator sourcePriceDefinitions = Iterators.createResettableIterator(filteredSourceDefinitions.iterator());
        ResettableIterator targetPriceDefinitions = Iterators.createResettableIterator(targetDefinitions);

        // Do we have the case, that the target product has no price definitions?
        if (!targetPriceDefinitions.hasNext())
        {
            // If the target has no tables, every filtered source table is new. The same resettable
            // iterator is published, so it is still positioned at its start.
            dict.put(DN_NEW_PRICE_DEFINITIONS, sourcePriceDefinitions);
            dict.put(DN_CHANGEDPRICEDEFINITIONS, Iterators.createEmptyIterator());
            dict.put(DN_UNCHANGEDPRICEDEFINITIONS, Iterators.createEmptyIterator());
            dict.put(DN_DELETED_PRICE_DEFINITIONS, Iterators.createEmptyIterator());
            dict.put(DN_CHANGED_PRICE_DEFINITIONS_MAP, new HashMap());
            return PIPELET_NEXT;
        }

        // Do we have the case, that the source product has no price definitions?
        if (!sourcePriceDefinitions.hasNext())
        {
            dict.put(DN_NEW_PRICE_DEFINITIONS, Iterators.createEmptyIterator());
            dict.put(DN_CHANGEDPRICEDEFINITIONS, Iterators.createEmptyIterator());
            dict.put(DN_UNCHANGEDPRICEDEFINITIONS, Iterators.createEmptyIterator());
            // If no source table passed the filter, every target table is reported as deleted,
            // including ones of any currency.
            dict.put(DN_DELETED_PRICE_DEFINITIONS, targetPriceDefinitions);
            dict.put(DN_CHANGED_PRICE_DEFINITIONS_MAP, new HashMap());
            return PIPELET_NEXT;
        }

        List newPriceDefinitions = new ArrayList();
        List changedPriceDefinitions = new ArrayList();
        List unchangedPriceDefinitions = new ArrayList();
        List deletedPriceDefinitions = new ArrayList();

        HashMap changedPriceDefinitionMap = new HashMap();

        // iterate over source price definitions
        while (sourcePriceDefinitions.hasNext())
        {
            PriceScaleTable sourceTable = (PriceScaleTable)sourcePriceDefinitions.next();
            boolean isNotInTargetTables = true;

            // The inner scan restarts for each source table, so the cost is source count times
            // target count.
            targetPriceDefinitions.reset();

            // iterate over target price definitions
            while (targetPriceDefinitions.hasNext())
            {
                PriceScaleTable targetTable = (PriceScaleTable)targetPriceDefinitions.next();

                if (isRelatedTable(sourceTable, targetTable))
                {
                    if (hasChangedEntries(sourceTable, targetTable))
                    {
                        changedPriceDefinitions.add(sourceTable);
                        // The map goes from source table UUID to target table UUID. It only holds
                        // entries for changed pairs, because unchanged pairs need no target
                        // reference.
                        changedPriceDefinitionMap.put(sourceTable.getUUID(), targetTable.getUUID());
                    }
                    else
                    {
                        unchangedPriceDefinitions.add(sourceTable);
                    }

                    isNotInTargetTables = false;
                    // Only the first related target table is used. A second target table with the
                    // same currency and period is never compared with this source table.
                    break;
                }
            }

            if (isNotInTargetTables)
            {
                newPriceDefinitions.add(sourceTable);
            }
        }

        // The reverse pass looks for target tables that have no related source table. These are
        // reported as deleted, whether or not their entries matched.
        targetPriceDefinitions.reset();

        while (targetPriceDefinitions.hasNext())
        {
            PriceScaleTable targetTable = (PriceScaleTable)targetPriceDefinitions.next();
            boolean isNotInSourceTables = true;

            sourcePriceDefinitions.reset();
            while (sourcePriceDefinitions.hasNext())
            {
                PriceScaleTable sourceTable = (PriceScaleTable)sourcePriceDefinitions.next();
                if (isRelatedTable(sourceTable, targetTable))
                {
                    isNotInSourceTables = false;
                    break;
                }
            }

            if (isNotInSourceTables)
            {
                deletedPriceDefinitions.add(targetTable);
            }
        }

        dict.put(DN_NEW_PRICE_DEFINITIONS, newPriceDefinitions.iterator());
        dict.put(DN_CHANGEDPRICEDEFINITIONS, changedPriceDefinitions.iterator());
        dict.put(DN_UNCHANGEDPRICEDEFINITIONS, unchangedPriceDefinitions.iterator());
        dict.put(DN_DELETED_PRICE_DEFINITIONS, deletedPriceDefinitions.iterator());
        dict.put(DN_CHANGED_PRICE_DEFINITIONS_MAP, changedPriceDefinitionMap);

        return PIPELET_NEXT;
    }

    /**
     * Checks if the source and target table price scales has changed.
     *
     * @param sourceTable
     *            the source table
     * @param targetTable
     *            the target table
     */
    private boolean hasChangedEntries(PriceScaleTable sourceTable, PriceScaleTable targetTable)
    {
        // A different scale count means the tables have changed. This check also guarantees that
        // the loop below walks both iterators to the end together.
        if (sourceTable.getPriceScalesCount() != targetTable.getPriceScalesCount())
            return true;

        Iterator sourceEnties = sourceTable.createPriceScalesIterator();
        Iterator targetEntries = targetTable.createPriceScalesIterator();

        PriceScaleEntry sourceEntry;
        PriceScaleEntry targetEntry;

        while (sourceEnties.hasNext() && targetEntries.hasNext())
        {
            sourceEntry = (PriceScaleEntry)sourceEnties.next();
            targetEntry = (PriceScaleEntry)targetEntries.next();

            // Quantity levels are compared by their values and prices as doubles, in iteration
            // order. If two tables hold the same scales in a different order, they count as
            // changed.
            if (!sourceEntry.getQuantityLevel().getValue().equals(targetEntry.getQuantityLevel().getValue())
                            || getPriceValue(sourceEntry) != getPriceValue(targetEntry))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * This method is a helper method to determine, if the source tables is "related" to the target table.
     * The following criteria are used to define "relation":
     * <p>
     * <ul>
     * <li>same currency,</li>
     * <li>same validFrom,</li>
     * <li>same validTo</li>
     * </ul>
     * </p>
     *
     * @param sourceTable table of source product
     * @param targetTable table of target product
     * @return TRUE, if the source table is "related" to the target table.
     *         FALSE, otherwise.
     */
    private boolean isRelatedTable(PriceScaleTable sourceTable, PriceScaleTable targetTable)
    {
        // currencies differ
        if (!sourceTable.getCurrencyCode().equals(targetTable.getCurrencyCode()))
            return false;

        // validFrom is set on only one of the tables
        if (sourceTable.getValidFrom() != null ^ targetTable.getValidFrom() != null)
            return false;

        // validTo is set on only one of the tables
        if (sourceTable.getValidTo() != null ^ targetTable.getValidTo() != null)
            return false;

        // validTo is not null and validFrom is null but the ValidTo of both
        // Tables is not same
        if (sourceTable.getValidTo() != null && sourceTable.getValidFrom() == null
                        && sourceTable.getValidTo().compareTo(targetTable.getValidTo()) != 0)
        {
            return false;
        }

        // validFrom is not null and validTo is null but the ValidFrom of both
        // Tables is not same
        if (sourceTable.getValidFrom() != null && sourceTable.getValidTo() == null
                        && sourceTable.getValidFrom().compareTo(targetTable.getValidFrom()) != 0)
        {
            return false;
        }

        // validFrom, validTo set but the ValidTo or ValidFrom of both Tables is not same
        if (sourceTable.getValidFrom() != null && sourceTable.getValidTo() != null
                        && (sourceTable.getValidFrom().compareTo(targetTable.getValidFrom()) != 0 || sourceTable.getValidTo()
                                        .compareTo(targetTable.getValidTo()) != 0))
        {
            return false;
        }

        // currency and validity of both tables match
        return true;
    }

    /**
     * This method reads the values from a specific price entry depending on its type.
     * The value result can be a <code>Percentage</code> or <code>Money</code> value.
     *
     * @param existingEntry the current price
     *
     * @return the corresponding price as a double value
     */
    private double getPriceValue(PriceScaleEntry existingEntry)
    {
        // Entries of type code 1 are compared by their single base price amount. The currency is
        // not part of this comparison; it is already equal because of isRelatedTable.
        try
        {
            if (existingEntry.getTypeCode() == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT)
            {
                PriceScaleAmount amount = (PriceScaleAmount)existingEntry;

                Money basePrice = amount.getSingleBasePrice();

                return basePrice.getValue().doubleValue();
            }
        }
        catch (NumberFormatException nfe)
        {
            Logger.log(LogScope.DEBUG, "bc_pricing", this, "bc_pricing.Exception", nfe, "Error while determine PriceScaleAmount!");
        }

        try
        {
            // Entries of type code 2 are compared by their percentage value.
            if (existingEntry.getTypeCode() == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE)
            {
                PriceScalePercentage percentage = (PriceScalePercentage)existingEntry;

                return percentage.getPercentage();
            }
        }
        catch (NumberFormatException nfe)
        {
            Logger.log(LogScope.DEBUG, "bc_pricing", this, "bc_pricing.Exception", nfe, "Error while determine PriceScalePercentage!");
        }

        // Entries of any other type code, or ones whose lookup threw NumberFormatException, all
        // read as 0. So two such entries always compare as equal.
        return 0;
    }

    /**
     * Checks whether the given price scale table is defined for current organization domain.
     *
     * @param sourceTable
     * @param domain
     * @param product
     * @return TRUE, if the price scale table is defined for current organization domain. FALSE,
     *         otherwise.
     */
    private boolean isCurrentPriceScaleTable(PriceScaleTable sourceTable, Domain domain, Product product)
    {

        // If user group attribute is null, it means that this price scale table
        // is not
        // association with the user group and the price should be included in
        // the result list.
        // If it is not null, a price scale will be displayed only if it is
        // defined in organizationDomain
        if (sourceTable.getUserGroup() != null)
        {
            // A table tied to a user group in another domain is never current for this
            // organization.
            if (!sourceTable.getUserGroup().getDomainID().equals(domain.getDomainID()))
            {
                return false;
            }
        }

        Date sourceTableValidFrom = (sourceTable.getValidFrom() == null ? MIN_DATE : sourceTable.getValidFrom());
        Date sourceTableValidTo = (sourceTable.getValidTo() == null ? MAX_DATE : sourceTable.getValidTo());

        // Check that there is no price definitions which are more important
        Iterator i = priceDefinitionMgr.getPriceDefinitions(product, PriceDefinitionConstants.SCALED_PRODUCT_GROUP_PRICES);

        i = new FilterIterator(i, new PriceScaleTableCurrencyFilterCondition(sourceTable.getCurrencyCode()));

        while (i.hasNext())
        {
            PriceScaleTable priceScaleTable = (PriceScaleTable)i.next();

            if (priceScaleTable.getUserGroup() != null)
            {
                if (!priceScaleTable.getUserGroup().getDomainID().equals(domain.getDomainID()))
                {
                    continue;
                }
            }

            // The source table can appear in its own type-2 lookup, so comparing UUIDs stops it
            // from displacing itself.
            if (sourceTable.getUUID().equals(priceScaleTable.getUUID()))
            {
                // current price definition, it should not be counted
                continue;
            }

            // currency is equal now, check validFrom, validTo
            Date priceScaleTableValidFrom = (priceScaleTable.getValidFrom() == null ? MIN_DATE
                            : priceScaleTable.getValidFrom());
            Date priceScaleTableValidTo = (priceScaleTable.getValidTo() == null ? MAX_DATE : priceScaleTable.getValidTo());

            // The competing table must cover the source period completely, with bounds that may be
            // equal. For example, a competitor valid from 1 to 10 covers a source valid from 3 to
            // 8, but a competitor valid from 5 to 10 does not.
            if (priceScaleTableValidTo.compareTo(sourceTableValidTo) >= 0 && priceScaleTableValidFrom.compareTo(sourceTableValidFrom) <= 0)
            {
                // Only a source table of type code 1 is displaced. A type-2 source table always
                // stays current here, even when another type-2 table overlaps it.
                if (sourceTable.getTypeCode() == PriceDefinitionConstants.SCALED_PRODUCT_LIST_PRICES)
                {
                    return false;
                }
            }
        }

        // Stored price scale table is more important if there is no other
        // priority price definitions were found.
        return true;
    }
}
