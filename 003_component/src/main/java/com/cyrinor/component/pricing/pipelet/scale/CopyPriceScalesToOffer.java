package com.cyrinor.component.pricing.pipelet.scale;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.foundation.util.FilterIterator;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionConstants;
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleAmount;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntryConstants;
import com.cyrinor.component.pricing.capi.scale.PriceScaleMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScalePercentage;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTableUserGroupFilterCondition;

import java.util.HashSet;
import java.util.Iterator;

/**
 * This pipelet copies all price scale tables of the original product to the offer product.
 */
public class CopyPriceScalesToOffer
    extends Pipelet
{ // pipelet input keys

    /**
     * PipelineDictionary input constant key for parameter IO_ORIGINALPRODUCT_NAME.
     * This is a mandatory key.
     */
    public static final String IO_ORIGINALPRODUCT_NAME = "OriginalProduct";

    /**
     * PipelineDictionary input constant key for parameter IO_TARGETPRODUCT_NAME.
     * This is a mandatory key.
     */
    public static final String IO_TARGETPRODUCT_NAME = "TargetProduct";

    /**
     * PipelineDictionary input constant key for parameter IO_ORGANIZATIONDOMAIN_NAME.
     * This is a mandatory key.
     */
    public static final String IO_ORGANIZATIONDOMAIN_NAME = "OrganizationDomain";

    /**
     * PipelineDictionary input constant key for parameter IO_USERGROUPDOMAIN_NAME.
     * This is an optional parameter. If it is not set, the organization domain is used.
     */
    public static final String IO_USERGROUPDOMAIN_NAME = "UserGroupDomain";
    /**
     * All three managers are checked for null in init, so execute can use them without further
     * checks.
     */
    private PriceDefinitionMgr priceDefinitionMgr;
    private PriceScaleMgr priceScaleMgr;
    private UserGroupMgr userGroupMgr;

    /**
     * Initialize the required components and managers.
     */
    public void init()
        throws PipelineInitializationException, SystemException
    {
        priceScaleMgr =
            (PriceScaleMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.pricing.capi.scale.PriceScaleMgr");
        if (priceScaleMgr == null)
        {
            throw new PipelineInitializationException("PriceScaleMgr not found.");
        }

        priceDefinitionMgr =
            (PriceDefinitionMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.pricing.capi.definition.PriceDefinitionMgr");
        if (priceDefinitionMgr == null)
        {
            throw new PipelineInitializationException("PriceDefinitionMgr not found.");
        }
        userGroupMgr = (UserGroupMgr)NamingMgr.getInstance().lookupManager("UserGroupMgr");
        if (userGroupMgr == null)
        {
            throw new PipelineInitializationException("UserGroupMgr not found.");
        }
    }

    /**
     * Executes the pipelet CopyPriceScalesToOffer
     *
     * @param dict The pipelet dictionary with input parameters
     * @throws PipeletExecutionException If an error occurres while executing the pipelet
     */
    @SuppressWarnings("unchecked")
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException, SystemException
    {
        Product originalProduct = (Product) dict.get(IO_ORIGINALPRODUCT_NAME);
        if (originalProduct == null)
        {
            String mess = "Mandatory input parameter '" + IO_ORIGINALPRODUCT_NAME +
                          "' not available in pipeline dictionary.";
            throw new PipeletExecutionException(mess);
        }

        Product targetProduct = (Product) dict.get(IO_TARGETPRODUCT_NAME);
        if (targetProduct == null)
        {
            String mess = "Mandatory input parameter '" + IO_TARGETPRODUCT_NAME +
                          "' not available in pipeline dictionary.";
            throw new PipeletExecutionException(mess);
        }

        Domain aDomain = (Domain) dict.get(IO_ORGANIZATIONDOMAIN_NAME);
        if (aDomain == null)
        {
            String mess = "Mandatory input parameter '" + IO_ORGANIZATIONDOMAIN_NAME +
                          "' not available in pipeline dictionary.";
            throw new PipeletExecutionException(mess);
        }

        // Optional; when absent, the Everyone group is taken from the organization domain instead.
        Domain userGroupDomain = (Domain) dict.get(IO_USERGROUPDOMAIN_NAME);

        UserGroup orgGroup = null;

        if (userGroupDomain != null)
        {
            orgGroup = userGroupMgr.getEveryoneUserGroup(userGroupDomain);
        }
        else
        {
            orgGroup = userGroupMgr.getEveryoneUserGroup(aDomain);
        }

        // copy ordinary pricescaletabes for the organization that have
        // their currency set, remember the currency so that these
        // currencies will not be copied again as default
        HashSet currencies = new HashSet();

        // This first pass copies the type 2 definitions assigned to the Everyone group, and
        // records their currencies before the type 1 pass.
        for (Iterator t = new FilterIterator(priceDefinitionMgr.getPriceDefinitions(originalProduct, PriceDefinitionConstants.SCALED_PRODUCT_GROUP_PRICES),
                                             new PriceScaleTableUserGroupFilterCondition(orgGroup));
             t.hasNext();)
        {
            PriceScaleTable sourcePriceScaleTable = (PriceScaleTable)t.next();
            PriceScaleTable targetPriceScaleTable = this.copyPriceScaleTable(aDomain, sourcePriceScaleTable);
            this.priceDefinitionMgr.bind(targetProduct, targetPriceScaleTable);
            // A currency recorded here blocks the type 1 tables in the same currency from being
            // copied in the second pass.
            currencies.add(sourcePriceScaleTable.getCurrencyCode());
        }

        // copy default pricescaletables for currencies that were not copied above
        for (Iterator t =
                priceDefinitionMgr.getPriceDefinitions(originalProduct, PriceDefinitionConstants.SCALED_PRODUCT_LIST_PRICES);
             t.hasNext();)
        {
            PriceScaleTable sourcePriceScaleTable = (PriceScaleTable)t.next();
            // For example, if EUR was copied in the first pass, a type 1 EUR table is skipped
            // while a USD one is still copied.
            if (currencies.contains(sourcePriceScaleTable.getCurrencyCode()))
            {
                continue;
            }
            PriceScaleTable targetPriceScaleTable = this.copyPriceScaleTable(aDomain, sourcePriceScaleTable);
            this.priceDefinitionMgr.bind(targetProduct, targetPriceScaleTable);
        }
        return PIPELET_NEXT;
    }

    /**
     * Creates a copy of the PriceScaleTable in the given domain.
     *
     * @param targetDomain The domain where the copy should be created
     * @param sourcePriceScaleTable The source PriceScaleTable
     * @return The copied PriceScaleTable
     */
    private PriceScaleTable copyPriceScaleTable(Domain targetDomain, PriceScaleTable sourcePriceScaleTable)
        throws SystemException
    {
        // Every copy is created with type 1 in the organization domain, whatever the source
        // table's type.
        PriceScaleTable targetPriceScaleTable = priceScaleMgr.createPriceScaleTable(targetDomain,
                                                                                    sourcePriceScaleTable.getCurrencyCode(),
                                                                                    PriceDefinitionConstants.SCALED_PRODUCT_LIST_PRICES);
        // Validity dates are copied only when set, so the new table keeps its own defaults
        // otherwise.
        if (sourcePriceScaleTable.getValidFrom() != null)
        {
            targetPriceScaleTable.setValidFrom(sourcePriceScaleTable.getValidFrom());
        }
        if (sourcePriceScaleTable.getValidTo() != null)
        {
            targetPriceScaleTable.setValidTo(sourcePriceScaleTable.getValidTo());
        }
        this.copyPriceScaleEntries(sourcePriceScaleTable, targetPriceScaleTable);
        this.copyCustomAttributes(sourcePriceScaleTable, targetPriceScaleTable);
        return targetPriceScaleTable;
    }

    /**
     * Copies all PriceScaleEntries to the given TargetPriceScaleTable.
     *
     * @param aOriginalPST The source PriceScaleTable.
     * @param aTargetPST The target PriceScaletable.
     */
    private void copyPriceScaleEntries(PriceScaleTable aOriginalPST, PriceScaleTable aTargetPST)
        throws SystemException
    {
        PriceScaleEntry originalPSE = null;
        PriceScaleEntry targetPSE = null;
        PriceScaleAmount originalPSA = null;
        PriceScalePercentage originalPSP = null;
        for (Iterator e = aOriginalPST.createPriceScalesIterator(); e.hasNext();)
        {
            originalPSE = (PriceScaleEntry)e.next();
            targetPSE = null;
            // Only type codes 1 and 2 are copied; an entry with any other code leaves targetPSE
            // null and is skipped.
            switch (originalPSE.getTypeCode())
            {
                // amount scale
                case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT:
                    originalPSA = (PriceScaleAmount)originalPSE;
                    targetPSE = priceScaleMgr.createPriceScaleAmount(aTargetPST,
                                                                     originalPSA.getQuantityLevel(),
                                                                     originalPSA.getSingleBasePrice());
                    break;
                // percentage scale
                case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE:
                    originalPSP = (PriceScalePercentage)originalPSE;
                    targetPSE = priceScaleMgr.createPriceScalePercentage(aTargetPST,
                                                                         originalPSP.getQuantityLevel(),
                                                                         originalPSP.getPercentage());
                    break;
            }

            // Net flag, custom attributes and tax rate are copied only for entries that were
            // actually created.
            if (targetPSE != null)
            {
                targetPSE.setNetPrice(originalPSE.isNetPrice());
                this.copyCustomAttributes(originalPSE, targetPSE);
                // A null tax rate is not passed on, so the new entry keeps its own default.
                if (originalPSE.getTaxRate() != null)
                {
                    targetPSE.setTaxRate(originalPSE.getTaxRate());
                }
            }
        }
    }

    /**
     * Copies all custom attribute values from a given original ExtensibleObject to a target ExtensibleObject.
     *
     * @param originalObject The original ExtensibleObject.
     * @param targetObject The target ExtensibleObject.
     */
    private void copyCustomAttributes(ExtensibleObject originalObject, ExtensibleObject targetObject)
        throws SystemException
    {
        AttributeValue originalAV = null;
        for (Iterator i = originalObject.createAttributeValuesIterator(); i.hasNext();)
        {
            // A failing attribute is logged at debug level and skipped, so the remaining
            // attributes are still copied.
            try
            {
                originalAV = (AttributeValue)i.next();
                targetObject.putAttributeValue(originalAV);
            }
            catch (Exception e)
            {
                Logger.debug(this, e.getMessage(), e);
            }
        }
    }
}
