package com.cyrinor.component.pricing.pipelet.deprecated;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.request.SessionMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * <p>
 * This pipelet checks whether and how price scale tables changed. To do this
 * the pipelet retrieves the price scale tables (in combination with the attribute Type)
 * for the given <code>SourceProduct</code> and <code>TargetProduct</code> from input parameters.
 * Group price scale tables of the source product are only considered if their user group
 * belongs to the registration domain of the current user.
 * <p>
 * If the target product has no price scale tables, all source tables are returned as new ones.
 * If the source product has no price scale tables, all target tables are returned as deleted ones.
 * Otherwise every source table is compared with the related target table (same currency and
 * same validity period). A source table without related target table is new; a source table
 * whose entries differ from the related target table is changed, otherwise it is unchanged.
 * For changed tables the UUID of the source table is mapped to the UUID of the related target table.
 * A target table without related source table is deleted.<br>
 * <br>
 * <em>Input parameters:</em><br>
 * <p>
 * <ul>
 * <li>SourceProduct - the source product</li>
 * <li>TargetProduct - the target product</li>
 * </ul>
 * <p>
 * Attributes of pipelet configuration:<br>
 * <p>
 * <ul>
 * <li>Type - specifies the type of price definition to be fetched.<br>
 * Manditory attribute. Possible Values: 'All', 'Scaled List Prices', 'Scaled Group Prices'
 * </li>
 * </ul>
 * <p>
 * <em>Output Parameters:</em><br>
 * <ul>
 * <li>NewPriceDefinitions - the collection of new price scale tables.</li>
 * <li>ChangedPriceDefinitions - the collection of changed price scale tables.</li>
 * <li>UnchangedPriceDefinitions - the collection of unchanged price scale tables.</li>
 * <li>DeletedPriceDefinitions - the collection of deleted price scale tables.</li>
 * <li>ChangedPriceDefinitionsMap - the UUIDs of the changed source tables mapped to the UUIDs of the related target tables.</li>
 * </ul>
 * 
 */
public class GetChangedPriceDefinitions extends Pipelet
{
    /**
     * IO: The source product.
     */
    public static final String IO_SOURCEPRODUCT_NAME = "SourceProduct";
    
    /**
     * IO: The target product
     */
    public static final String IO_TARGETPRODUCT_NAME = "TargetProduct";
            
    /**
     * DN: The new price scale tables.
     */
    public static final String DN_NEW_PRICE_DEFINITIONS = "NewPriceDefinitions";
    
    /**
     * IO: the changed price scale tables.
     */
    public static final String IO_CHANGEDPRICEDEFINITIONS_NAME = "ChangedPriceDefinitions";
    
    /**
     * IO: the unchanged price scale tables.
     */
    public static final String IO_UNCHANGEDPRICEDEFINITIONS_NAME = "UnchangedPriceDefinitions";
    
    /**
     * DN: The deleted price scale tables.
     */
    public static final String DN_DELETED_PRICE_DEFINITIONS = "DeletedPriceDefinitions";
    
    /**
     * DN: The hash map with changed price scale tables
     */
    public static final String DN_CHANGED_PRICE_DEFINITIONS_MAP = "ChangedPriceDefinitionsMap";
    
    /**
     * The configuration parameter for the type of price definitions to be fetched.<br>
     */
    private String cfg_type;
    
    /**
     * Constant determining to fetch all bound price definitions.
     */
    private static final int ALL_SCALED_PRODUCT_PRICES = 12;
    
    /**
     * The type of price definitions to be fetched.<br>
     */
    private int type;
      
    /**
     * Constructor of pipelet.
     */
    public GetChangedPriceDefinitions()
    {
        // no further implementation required
    }

    /**
     * Method init - initialize the pipelet.
     * Retrieves pipelet configuration.
     * @throws PipelineInitializationException
     * @throws SystemException
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        // get CNTypeCode and convert into int
        // config attribute: Type
        cfg_type = (String)getConfiguration().get("Type");

        // check mandatory (cfg_type == null)
        if ((cfg_type == null) || (cfg_type.trim().length() == 0))
        {
            throw new PipelineInitializationException("Mandatory attribute 'Type' was not found in pipelet configuration.");
        }

        // convert configuration into integer value
        if (cfg_type.equals("All"))
        {
            // 12 stands for all types. A label other than the three listed leaves type at 0, which
            // matches no case in execute.
            type = ALL_SCALED_PRODUCT_PRICES;
        }

        if (cfg_type.equals("Scaled List Prices"))
        {
            // type code of scaled list prices
            type = PriceDefinitionConstants.SCALED_PRODUCT_LIST_PRICES;
        }

        if (cfg_type.equals("Scaled Group Prices"))
        {
            // type code of scaled group prices
            type = PriceDefinitionConstants.SCALED_PRODUCT_GROUP_PRICES;
        }
    }

    /**
     * Method execute - checks whether and how price definitions changed.<br>
     * The price scale tables of the <code>SourceProduct</code> are compared with the
     * price scale tables of the <code>TargetProduct</code> and sorted into new, changed,
     * unchanged and deleted price definitions.
     * @param dict PipeletDictionary
     * @return int
     * @throws PipeletExecutionException
     * @throws SystemException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // check mandatory input parameters
        Product sourceProduct = (Product)dict.get(IO_SOURCEPRODUCT_NAME);
        if (sourceProduct == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + 
                                                IO_SOURCEPRODUCT_NAME + 
                                                "' not available in pipeline dictionary.");
        }
 
        // check mandatory input parameters
        Product targetProduct = (Product)dict.get(IO_TARGETPRODUCT_NAME);
        if (targetProduct == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + 
                                                IO_TARGETPRODUCT_NAME + 
                                                "' not available in pipeline dictionary.");
        }

        Iterator sourcePriceDefinitions = null;
        Iterator targetPriceDefinitions = null;

        // lookup PriceDefinitionMgr
        PriceDefinitionMgr priceDefinitionMgr =
            (PriceDefinitionMgr)NamingMgr.getInstance().lookupManager(PriceDefinitionMgr.class.getName());

        // lookup SessionMgr
        SessionMgr sessionMgr =
          (SessionMgr)NamingMgr.getInstance().lookupManager("SessionMgr");
        
        // lookup UserMgr
        UserMgr userMgr = (UserMgr)NamingMgr.getInstance().lookupManager("UserMgr");

        // retrieve price definitions from source product
        // and target product
        switch (type)
        {
            // scaled list prices
            case PriceDefinitionConstants.SCALED_PRODUCT_LIST_PRICES:
                // Source and target are fetched with the same type code, so only tables of the
                // same kind are compared.
                sourcePriceDefinitions = priceDefinitionMgr.getPriceDefinitions(sourceProduct, PriceDefinitionConstants.SCALED_PRODUCT_LIST_PRICES);
                targetPriceDefinitions = priceDefinitionMgr.getPriceDefinitions(targetProduct, PriceDefinitionConstants.SCALED_PRODUCT_LIST_PRICES);
                break;
            // scaled group prices
            case PriceDefinitionConstants.SCALED_PRODUCT_GROUP_PRICES:
                sourcePriceDefinitions = priceDefinitionMgr.getPriceDefinitions(sourceProduct, PriceDefinitionConstants.SCALED_PRODUCT_GROUP_PRICES);
                targetPriceDefinitions = priceDefinitionMgr.getPriceDefinitions(targetProduct, PriceDefinitionConstants.SCALED_PRODUCT_GROUP_PRICES);
                break;
            case ALL_SCALED_PRODUCT_PRICES:
                sourcePriceDefinitions = priceDefinitionMgr.getPriceDefinitions(sourceProduct);
                targetPriceDefinitions = priceDefinitionMgr.getPriceDefinitions(targetProduct);
                break;
            // For any other type code, neither iterator is assigned.
            default:
                break;
        } 
        
        // obtain current organization
        // fetch current user from current session
        Session session = sessionMgr.getCurrentSession();

        // get current user
        User user = session.getUser();
        
        // get the organization for the current user
        Domain organizationDomain = userMgr.getUserRegistrationDomain(user);
                 
        // create ArrayList to provide sourcePriceDefinitions to ResettableIterator
        ArrayList filteredSourceDefinitions = new ArrayList();
        
        // The source tables are copied into a list so that the filtered set can be walked again in
        // both comparison passes.
        while (sourcePriceDefinitions.hasNext())
        {
            // Tables of type code 2 are kept only when their user group's domain is the current
            // user's registration domain; tables of other types are always kept. This requires a
            // current session with a user.
            PriceScaleTable sourceTable = (PriceScaleTable)sourcePriceDefinitions.next();

            // group prices are only kept for user groups of the current organization
            if ((sourceTable.getTypeCode() != PriceDefinitionConstants.SCALED_PRODUCT_GROUP_PRICES) || (sourceTable.getUserGroup().getDomainID().equals(organizationDomain.getDomainID())))
            {
                filteredSourceDefinitions.add(sourceTable);
            }
        }
        
        // create ResettableIterator for sourcePriceDefinitions after filtering for valid (customer
        // organization contract)
        sourcePriceDefinitions = Iterators.createResettableIterator(filteredSourceDefinitions.iterator()); 

        // make the targetPriceDefinitions Iterator resettable
        targetPriceDefinitions = Iterators.createResettableIterator(targetPriceDefinitions);
        
        // The flags are reset on each outer loop pass; these starting values matter only before
        // the first pass.
        boolean isNotInTargetTables = true;
        boolean isNotInSourceTables = true;
        boolean hasChangedEntries   = false;
        boolean isRelatedTable      = false;
        
        // for the overall status, that all price are deleted or new
        if (!((ResettableIterator)targetPriceDefinitions).hasNext())
        {
            // if the target doesn't have price definitions then
            // all the price definitions of the source product
            // are 'new' price definitions. Return these source
            // price definitions as new ones and stop the pipelet
            dict.put(DN_NEW_PRICE_DEFINITIONS, sourcePriceDefinitions);
            // With no target tables, every filtered source table is new. The other outputs are
            // still set, as empty values, so callers can read all five outputs in every case.
            dict.put(IO_CHANGEDPRICEDEFINITIONS_NAME, Iterators.createEmptyIterator());
            dict.put(IO_UNCHANGEDPRICEDEFINITIONS_NAME, Iterators.createEmptyIterator());
            dict.put(DN_DELETED_PRICE_DEFINITIONS, Iterators.createEmptyIterator());
            dict.put(DN_CHANGED_PRICE_DEFINITIONS_MAP, new HashMap());
        
            return PIPELET_NEXT;
        }

        // This is checked after the target case, so when both sides are empty the result is an
        // empty set of new tables rather than deleted ones.
        if (!((ResettableIterator)sourcePriceDefinitions).hasNext())
        {
            // if the source doesn't have price definitions then
            // all the price definitions of the target product
            // are removed. Return these target
            // price definitions as deleted ones and stop the pipelet
            dict.put(DN_NEW_PRICE_DEFINITIONS, Iterators.createEmptyIterator());
            dict.put(IO_CHANGEDPRICEDEFINITIONS_NAME, Iterators.createEmptyIterator());
            dict.put(IO_UNCHANGEDPRICEDEFINITIONS_NAME, Iterators.createEmptyIterator());
            dict.put(DN_DELETED_PRICE_DEFINITIONS, targetPriceDefinitions);
            dict.put(DN_CHANGED_PRICE_DEFINITIONS_MAP, new HashMap());
        
            return PIPELET_NEXT;
        }
        
        ArrayList newPriceDefinitions       = new ArrayList();
        ArrayList changedPriceDefinitions   = new ArrayList();
        ArrayList unchangedPriceDefinitions = new ArrayList();
        ArrayList deletedPriceDefinitions   = new ArrayList();
        HashMap changedPriceDefinitionMap   = new HashMap();
        
        // for the individual status, what is changed, etc.
        // each sourceTable is not in the targetPriceDefinitions
        while (((ResettableIterator)sourcePriceDefinitions).hasNext())
        {
            // init boolean for source table
            // assume we are not in target as default
            PriceScaleTable sourceTable = 
                (PriceScaleTable)((ResettableIterator)sourcePriceDefinitions).next();
            // A source table counts as new until a related target table is found.
            isNotInTargetTables = true;
              
            // we need to check each target table
            ((ResettableIterator)targetPriceDefinitions).reset();
            
            while (((ResettableIterator)targetPriceDefinitions).hasNext())
            {
                // for the individual status, what is changed, etc.
                
                // init boolean for target table
                PriceScaleTable targetTable = 
                    (PriceScaleTable)((ResettableIterator)targetPriceDefinitions).next();
                
                // Tables are related when they have the same currency and the same validity
                // period; entries are only compared for related tables.
                isRelatedTable = isRelatedTable(sourceTable, targetTable);
                
                if (!isRelatedTable)
                {
                    continue;
                }
                
                // the tables are the same in source and target
                // no entity is new or deleted. But the entity is changed or unchanged.
                hasChangedEntries = hasChangedEntries(sourceTable, targetTable);
                
                // change register
                if (hasChangedEntries)
                {
                    changedPriceDefinitions.add(sourceTable);
                    // The map lets callers find the target table that a changed source table
                    // corresponds to.
                    changedPriceDefinitionMap.put(sourceTable.getUUID(), targetTable.getUUID());
                }
                else
                {
                    // unchanged register
                    unchangedPriceDefinitions.add(sourceTable);
                }
                
                // we found in target. so it can't be new.
                // no more check needed
                isNotInTargetTables = false;
                // Only the first related target table counts; any later related target tables are
                // not compared with this source table.
                break;
            }

            if (isNotInTargetTables)
            {
                newPriceDefinitions.add(sourceTable);
            }
        }
        
        // for the individual status, what is deleted
        // each targetTable is not in the sourcePriceDefinitions
        ((ResettableIterator)targetPriceDefinitions).reset();
         
        // The second pass collects target tables that have no related source table; these are the
        // deleted ones.
        while (((ResettableIterator)targetPriceDefinitions).hasNext())
        {
            PriceScaleTable targetTable = 
                    (PriceScaleTable)((ResettableIterator)targetPriceDefinitions).next();
            
            isNotInSourceTables = true;
              
            // walk down all source price definition tables
            ((ResettableIterator)sourcePriceDefinitions).reset();
              
            while (((ResettableIterator)sourcePriceDefinitions).hasNext())
            {
                PriceScaleTable sourceTable = 
                    (PriceScaleTable)((ResettableIterator)sourcePriceDefinitions).next();
                
                isRelatedTable = isRelatedTable(sourceTable, targetTable); 
 
                if (isRelatedTable)
                {
                    // the price table is already in the source
                    // so it is not a deleted one
                    isNotInSourceTables = false;
                    break;
                }
            }
            if (isNotInSourceTables)
            {
                deletedPriceDefinitions.add(targetTable);
            }
        }

        // prepare the result
        dict.put(DN_NEW_PRICE_DEFINITIONS, newPriceDefinitions.iterator());
        dict.put(IO_CHANGEDPRICEDEFINITIONS_NAME, changedPriceDefinitions.iterator());
        dict.put(IO_UNCHANGEDPRICEDEFINITIONS_NAME, unchangedPriceDefinitions.iterator());
        dict.put(DN_DELETED_PRICE_DEFINITIONS, deletedPriceDefinitions.iterator());
        dict.put(DN_CHANGED_PRICE_DEFINITIONS_MAP, changedPriceDefinitionMap);

        return PIPELET_NEXT;
    }

    /**
     * Method  hasChangedEntries - this method detects, if the entities of
     * two price scale tables are different
     * @param sourceTable PriceScaleTable
     * @param targetTable PriceScaleTable
     * @return boolean true if there are changed entries
     * @throws SystemException
     */
    private boolean hasChangedEntries(PriceScaleTable sourceTable, PriceScaleTable targetTable) throws SystemException
    {
        // check if the number of price elements are different
        if (sourceTable.getPriceScalesCount() != targetTable.getPriceScalesCount())
        {
            // A different number of scale entries means the table has changed, without comparing
            // any values.
            return true;
        }
        else
        {
            // need to check single values
            Iterator sourceEnties = sourceTable.createPriceScalesIterator();
            Iterator targetEntries = targetTable.createPriceScalesIterator();

            PriceScaleEntry sourceEntry = null;
            PriceScaleEntry targetEntry = null;

            boolean changed = false;

            // Entries are compared pairwise in iterator order, so the same scales in a different
            // order count as changed.
            while (sourceEnties.hasNext() && targetEntries.hasNext())
            {
                sourceEntry = (PriceScaleEntry)sourceEnties.next();
                targetEntry = (PriceScaleEntry)targetEntries.next();
                
                // compare the quantity levels and the price values.
                // if one of them is different, then this table has changed elements
                if ((!sourceEntry.getQuantityLevel().getValue().equals(targetEntry.getQuantityLevel().getValue()) ||
                     getPriceValue(sourceEntry) != getPriceValue(targetEntry)))
                {
                    // A difference in either the quantity level or the price value marks the whole
                    // table as changed.
                    changed = true;
                    break;
                }
            }
            return changed;
        }
    }

    /**
     * Method  isRelatedTable - this method detects, if two price scale tables
     * are related
     * @param sourceTable PriceScaleTable
     * @param targetTable PriceScaleTable
     * @return boolean true if the tables are related
     * @throws SystemException
     */
    private boolean isRelatedTable(PriceScaleTable sourceTable, PriceScaleTable targetTable) 
        throws SystemException
    {
        // the tables are not related if one is of a different currency
        if (!sourceTable.getCurrencyCode().equals(targetTable.getCurrencyCode()))
        {
            // The currency codes must match exactly.
            return false;
        }

        // the tables are not related if only one have validFrom or not
        if ((sourceTable.getValidFrom() != null) ^ (targetTable.getValidFrom() != null))
        {
            // XOR: the tables differ if only one of them has a validFrom.
            return false;
        }

        // the tables are not related if only one have validTo or not
        if ((sourceTable.getValidTo() != null) ^ (targetTable.getValidTo() != null))
        {
            return false;
        }

        // now we know that the tables have both validFrom OR both not
        // both als validTo or both not
        // so we can compare the corresponding valids.
        if ((sourceTable.getValidTo() != null) && (sourceTable.getValidFrom() == null) &&
                sourceTable.getValidTo().compareTo(targetTable.getValidTo()) != 0)
        {
            // This is reached only when both tables have the same null pattern, so the target
            // value compared here is not null. Example: both have validTo set and both have no
            // validFrom, so only validTo is compared.
            return false;
        }

        // same check for validFrom
        if ((sourceTable.getValidFrom() != null) && (sourceTable.getValidTo() == null) &&
                sourceTable.getValidFrom().compareTo(targetTable.getValidFrom()) != 0)
        {
            return false;
        }

        // both have valids. need to check same valids
        if ((sourceTable.getValidFrom() != null) && (sourceTable.getValidTo() != null) &&
            ((sourceTable.getValidFrom().compareTo(targetTable.getValidFrom()) != 0) ||
            (sourceTable.getValidTo().compareTo(targetTable.getValidTo()) != 0)))
        {
            // When both bounds are set, both must compare equal. Two tables with the same currency
            // and no bounds at all are related.
            return false;
        }

        // so no different element found -> tables are related
        return true;
    }

    /**
     * Method getPriceValue - returns the price scale entry value
     * @param existingEntry PriceScaleEntry
     * @return priceValue
     * @throws SystemException
     */
    private double getPriceValue(PriceScaleEntry existingEntry) throws SystemException
    {
        // PriceScaleAmount
        try
        {
            // An entry with type code 1 is an amount; its single base price is returned as a
            // double.
            if (existingEntry.getTypeCode() == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT)
            {
                PriceScaleAmount amount = (PriceScaleAmount)existingEntry;
                Money basePrice = amount.getSingleBasePrice();
                return basePrice.getValue().doubleValue();
            }
        }
        catch (NumberFormatException nfe)
        {
            // A NumberFormatException is logged at debug level, and the next type check still
            // runs.
            Logger.log(LogScope.DEBUG, 
                       "bc_pricing",
                       this,
                       "bc_pricing.Exception",
                       nfe,
                       "Error while determine PriceScaleAmount!");
        }

        // PriceScalePercentage
        try
        {
            // An entry with type code 2 is a percentage, and its percentage value is returned.
            if (existingEntry.getTypeCode() == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE)
            {
                PriceScalePercentage percentage = (PriceScalePercentage)existingEntry;
                return percentage.getPercentage();
            }
        }
        catch (NumberFormatException nfe)
        {
            Logger.log(LogScope.DEBUG, 
                       "bc_pricing",
                       this,
                       "bc_pricing.Exception",
                       nfe,
                       "Error while determine PriceScalePercentage!");
        }

        // Any other entry type yields 0.0, so two such entries always compare equal on price.
        return 0.0D;
    }
}
