package com.cyrinor.component.pricing.internal.impex;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.impex.ImportElementRecorder;
import com.cyrinor.beehive.core.capi.impex.ImportMode;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.internal.user.UserGroupPO;
import com.cyrinor.beehive.core.internal.user.UserGroupPOFactory;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.beehive.xcs.capi.price.DynamicPriceType;
import com.cyrinor.beehive.xcs.capi.price.PriceType;
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionConstants;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntryConstants;
import com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPOFactory;

import java.util.Collection;
import java.util.Iterator;

/**
 * This class implements a validation mechanism for data read from a price list entry<br> Each validation method in
 * this class returns a boolean value, telling whether the currently validated element is valid.
 */
public class ElementValidatorPriceScaleTables
{

    private ImpexLogger logger;
    private ImportElementRecorder elementRecorder;

    /**
     * checks price period ordering
     */
    private PricePeriodValidator pricePeriodValidator = null;

    /**
     * import domain as determined by domain link file
     */
    private Domain importDomain;
    /**
     * Currency manager in order to validate currency used in domain
     */
    private CurrencyMgr currencyMgr;
    /**
     * Pricelist manager in order to get back id of pricelist
     */
    private PriceListMgr priceListMgr;

    @Inject
    private DomainMgr domainMgr;
    @Inject
    private UserGroupMgr userGroupMgr;
    @Inject
    private UserGroupPOFactory userGroupFactory;
    @Inject
    private PriceScaleTableAssignmentPOFactory pstaFactory;

    /**
     * Creates a new instance
     * 
     * @param elementRecorder
     *            recorder of the currently imported element, passed along with log messages
     */
    public ElementValidatorPriceScaleTables(ImportElementRecorder elementRecorder)
    {
        this.elementRecorder = elementRecorder;
    }

    /**
     * prepare this validator for use
     */
    public boolean prepare(ImpexLogger logger, Domain importDomain, CurrencyMgr currencyMgr, PriceListMgr priceListMgr)
    {
        // Validation methods dereference these fields without checks. A false result here means
        // the validator must not be used.
        if (logger == null || importDomain == null || currencyMgr == null || priceListMgr == null)
        {
            return false;
        }

        // A new period validator is created on each prepare, so reusing this object for another
        // import starts with no recorded periods.
        pricePeriodValidator = new PricePeriodValidator();

        this.logger = logger;
        this.importDomain = importDomain;
        this.currencyMgr = currencyMgr;
        this.priceListMgr = priceListMgr;

        return true;
    }

    /**
     * This method provides the validation for the read data.
     * 
     * @param priceListEntry
     *            The element buffer that contains the read data to validate.
     * @param priceList
     *            The processed pricelist but without validated data
     * @return true if the validation was successful
     */
    public boolean validatePriceScaleTables(ElementPriceListEntry priceListEntry, ElementPriceList priceList)
    {
        // Import modes are compared as plain ints. By the dispatch further down, 4 is initial, 16
        // is replace, 8 is delete and 32 is update. 1 and 2 are accepted without any checks.
        int parentImportMode = priceList.getImportMode();
        // This starts false and is only set inside the loop, so an entry with no price scale
        // tables makes the method return false.
        boolean isValid = false;
        // The period validator keeps state across calls, so it is cleared once per price list
        // entry. Every table of the same entry is then checked against the periods of its
        // siblings, not against other entries.
        pricePeriodValidator.clear();
        int n = priceListEntry.getPriceScaleTables().size();
        for (int i = 0; i < n; i++)
        {
            ElementPriceScaleTable pst = priceListEntry.getPriceScaleTables().get(i);

            // Does the use of the given import mode make sense in this place
            // with respect to the import mode of the pricelist?

            switch (parentImportMode)
            {
                case 4:
                    // Under an initial parent, an update child is rewritten to the parent's mode
                    // and validated as initial instead. The rewrite must happen before importMode
                    // is read below.
                    if (pst.getImportMode() == 32)
                    {
                        logger.logMessage(2, "xcs.impex.UpdateChildOnInitialParent");
                        pst.setImportMode(parentImportMode);
                    }
                    // A delete child under an initial or replace parent is only reported. Its mode
                    // stays 8 and it is still validated as a delete.
                    if (pst.getImportMode() == 8)
                    {
                        logger.logMessage(2, "xcs.impex.DeleteChildOnReplaceOrInitialParent");
                    }
                    break;
                case 16:
                    if (pst.getImportMode() == 8)
                    {
                        logger.logMessage(2, "xcs.impex.DeleteChildOnReplaceOrInitialParent");
                    }
                    break;
                default:
                    break;
            }

            // This is read after the adjustment above, so a child rewritten from update is
            // dispatched by its new mode.
            int importMode = pst.getImportMode();
            switch (importMode)
            {
                case 1:
                case 2:
                    isValid = true;
                    break;
                case 8:
                    isValid = isValidForDeleteMode(pst, priceListEntry, priceList);
                    break;
                case 32:
                    isValid = isValidForUpdateMode(pst, priceListEntry, priceList);
                    break;
                case 4:
                    isValid = isValidForInitialMode(pst, priceListEntry, priceList);
                    break;
                case 16:
                    isValid = isValidForReplaceMode(pst, priceListEntry, priceList);
                    break;
                default:
                    logger.logMessage(1, "bc_pricing.impex.IllegalImportMode", new Object[] { ImportMode.getModeName(importMode),
                                    elementRecorder });
                    isValid = false;
                    break;
            }
            // Validation stops at the first invalid table. Later tables keep whatever bulk flag
            // they had, and the whole entry reports false.
            if (!isValid)
            {
                break;
            }
        }

        return isValid;
    }

    /**
     * This method verifies the buffer. The data must be valid or can not be inserted into the database. If the entry is
     * valid the method returns true otherwise false. If the price scale table already exists in the database, the
     * entry is rejected and its bulk flag is cleared. When errors were detected, log messages will be sent to the
     * logger.
     * 
     * @param priceScaleTable
     *            element buffer that has to be verified
     * @param priceList
     *            The processed pricelist but without validated data
     * @return true when the verification is successful
     */
    private boolean isValidForInitialMode(ElementPriceScaleTable priceScaleTable, ElementPriceListEntry priceListEntry, ElementPriceList priceList)
    {
        // In initial mode an existing assignment for this product and price list rejects the
        // table. The bulk flag is cleared so the caller skips bulk handling for it.
        if (checkPriceScaleTable(priceListEntry, priceList))
        {
            // We break the bulk by changing the flag
            priceScaleTable.setBulkFlag(false);
            return false;
        }
        return validatePriceScaleTableAndPeriod(priceScaleTable, priceListEntry);
    }

    /**
     * The flag is depending on the content within this buffer The boolean flag will be used for all assign price scales.
     * 
     * @param priceScaleTable
     *            element buffer that has to be verified
     * @param priceList
     *            The processed pricelist but without validated data
     * @return true when the verification is successful
     */
    private boolean isValidForUpdateMode(ElementPriceScaleTable priceScaleTable, ElementPriceListEntry priceListEntry, ElementPriceList priceList)
    {
        return validatePriceScaleTableAndPeriod(priceScaleTable, priceListEntry);
    }

    /**
     * If the price scale table already exists in the database, it is marked for removal.
     * 
     * @param priceScaleTable
     *            element buffer that has to be verified
     * @param priceList
     *            The processed pricelist but without validated data
     * @return true when the verification is successful
     */
    private boolean isValidForReplaceMode(ElementPriceScaleTable priceScaleTable, ElementPriceListEntry priceListEntry, ElementPriceList priceList)
    {
        // Replace and delete only mark existing data for removal. The incoming table still has to
        // pass full validation, so an invalid delete row is rejected even if it would only remove
        // data.
        boolean isPriceScaleTableExists = checkPriceScaleTable(priceListEntry, priceList);
        if (isPriceScaleTableExists)
        {
            // mark the existing price scale table for removal
            priceScaleTable.setRemoveFromDatabase(true);  
        }
        return validatePriceScaleTableAndPeriod(priceScaleTable, priceListEntry);
    }

    /**
     * If the price scale table already exists in the database, it is marked for removal.
     * 
     * @param priceScaleTable
     *            element buffer that has to be verified
     * @param priceList
     *            The processed pricelist but without validated data
     * @return true when the verification is successful
     */
    private boolean isValidForDeleteMode(ElementPriceScaleTable priceScaleTable, ElementPriceListEntry priceListEntry, ElementPriceList priceList)
    {
        boolean isPriceScaleTableExists = checkPriceScaleTable(priceListEntry, priceList);
        if (isPriceScaleTableExists)
        {
            priceScaleTable.setRemoveFromDatabase(true); 
        }
        return validatePriceScaleTableAndPeriod(priceScaleTable, priceListEntry);
    }

    /**
     * This method verifies the buffer. The data must be valid or can not be inserted into the database. If the entry is
     * valid the method returns true otherwise false. The order of the validity period is also checked.
     * 
     * @param priceScaleTable
     *            element buffer that has to be verified
     * @param priceListEntry
     *            for extra information which productuuid is involved or SKU
     * @return true when the verification is successful
     */
    private boolean validatePriceScaleTableAndPeriod(ElementPriceScaleTable priceScaleTable, ElementPriceListEntry priceListEntry)
    {
        // Every path through this method sets the bulk flag. Callers can rely on it matching the
        // returned result: false on any failure, true only after currency, user group, entries and
        // period all pass.
        if (!validatePriceScaleTable(priceScaleTable, priceListEntry.getSKU()))
        {
            // If validation failed we change the flag immediately into the
            // priceScaleTable
            priceScaleTable.setBulkFlag(false);
            return false;
        }

        // check period, but should always be like this from the importer!
        if ( ! pricePeriodValidator.checkPeriodOrder( priceScaleTable.getValidFrom(), priceScaleTable.getValidTo() ) )
        {
            logger.logMessage(1, "bc_pricing.impex.ProductPriceDefinitionHandler_InvalidTimePeriod", new Object[]
                            { priceListEntry.getSKU(), priceScaleTable.getCurrency(), priceScaleTable.getValidFrom(), priceScaleTable.getValidTo(),
                             priceScaleTable.getCustomerSegmentID(), priceScaleTable.getCustomerSegmentRepositoryID(), elementRecorder});
            priceScaleTable.setBulkFlag(false);
            return false;
        }

        // after all validations set the bulk flag, which is used
        // for all price scales of this table
        priceScaleTable.setBulkFlag(true);
        return true;
    }

    /**
     * This method verifies the buffer. The data must be valid or can not be inserted into the database. If the entry is
     * valid the method returns true otherwise false. When errors were detected, log messages will be sent to the
     * logger.
     * 
     * @param pst
     *            element buffer that has to be verified
     * @param sku
     *            SKU of the involved product, for log messages
     * @return true when the verification is successful
     */
    private boolean validatePriceScaleTable(ElementPriceScaleTable pst, String sku)
    {
        String currency = pst.getCurrency();
        // Check if currency contained in price list exists in system
        if ( (currency == null) || !currencyMgr.containsCurrency(currency) ) 
        {
            logger.logMessage(1, "bc_pricing.impex.IllegalCurrency", new Object[] { currency, elementRecorder });
            return false;
        }

        // The customer segment rules depend on the table type code. Code 1 must not have a
        // segment, code 2 requires one, and other codes may have one or not.
        if (pst.getCustomerSegmentID() != null)
        {
            // a user group is not allowed for type code 1
            if (pst.getTypeCode() == PriceDefinitionConstants.SCALED_PRODUCT_LIST_PRICES)
            {
                // This is logged at level 2 and is not a failure. The segment and its repository
                // are dropped and validation continues, so the table imports without a user group.
                logger.logMessage(2, "bc_pricing.impex.UserGroupNotAllowed", new Object[]
                                { sku, pst.getCustomerSegmentID(), pst.getCustomerSegmentRepositoryID() });
                pst.setCustomerSegmentRepositoryID(null);
                pst.setCustomerSegmentID(null);
            }
            else
            {
                // lookup user group
                UserGroup ug = getUserGroup(pst.getCustomerSegmentID(), pst.getCustomerSegmentRepositoryID());
                if (ug == null)
                {
                    logger.logMessage(1, "bc_pricing.impex.UserGroupNotFound", new Object[]
                                    { pst.getCustomerSegmentID(), pst.getCustomerSegmentRepositoryID(), elementRecorder });
                    return false;
                }
                // The user group's domain is stored on the element so that later processing does
                // not have to resolve the repository name again.
                pst.setUserGroupDomainUUID(ug.getDomainID());
            }
        }
        else if (pst.getTypeCode() == PriceDefinitionConstants.SCALED_PRODUCT_GROUP_PRICES)
        {
            // user group is needed for type code 2
            logger.logMessage(1, "bc_pricing.impex.UserGroupNotDefined", new Object[] { sku, elementRecorder });
            return false;
        }

        {
            // Entries are checked in file order, and the first bad one fails the whole table. A
            // table with no entries passes this block.
            int n = pst.getPriceScaleEntries().size();
            for (int i = 0; i < n; i++)
            {
                ElementPriceScaleEntry pse = pst.getPriceScaleEntries().get(i);
                Integer entryTypeCode = pse.getTypeCode();
                // The type code is an Integer that may be absent in the file. It is checked for
                // null before it is unboxed for checkTypeCodes.
                if (entryTypeCode == null)
                {
                    logger.logMessage(1, "bc_pricing.impex.PriceScaleEntry_MissingTypeCode", new Object[] { sku });
                    return false;
                }
                // The entry type must be allowed for the table type. For example, table type 3
                // accepts only entry type 1, and table type 5 accepts only 3 or 4.
                if (!checkTypeCodes(pst.getTypeCode(), entryTypeCode.intValue()))
                {
                    logger.logMessage(1, "bc_pricing.impex.PriceScaleEntry_InvalidTypeCode", new Object[]
                                    { sku, Integer.toString(pst.getTypeCode()), Integer.toString(entryTypeCode.intValue()), elementRecorder });
                    return false;
                }

                if ( !validatePriceScaleEntry( pse ) )
                {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Check the values for validness.
     * 
     * @param pse
     *            PriceScaleEntry as read from file
     */
    private boolean validatePriceScaleEntry(ElementPriceScaleEntry pse) throws SystemException
    {
        // check for valid values
        if (pse.getPercentage() == null && pse.getValue() == null ) 
        {
            logger.logMessage(1, "bc_pricing.impex.PriceScaleEntryPercentageNotDefined", new Object[] 
            { elementRecorder } );
            return false;
        }
        // check for valid quantity
        if (pse.getQuantity() == null )
        {
            logger.logMessage(1, "bc_pricing.impex.PriceScaleEntryQuantityNotDefined", new Object[] 
          { elementRecorder } );
            return false;
        }
        
        // check quantity not being zero
        if (pse.getQuantity().signum() == 0)
        {
            logger.logMessage(1, "bc_pricing.impex.PriceScaleEntryQuantityIsZero", new Object[] 
          { elementRecorder } );
            return false;
        }
        
        // check for valid unit 
        if( pse.getUnit() == null ) 
        {
            logger.logMessage(1, "bc_pricing.impex.PriceScaleEntryUnitNotDefined", new Object[] 
          { elementRecorder } );
            return false;
        }
        return true;
    }

    /**
     * This method checks if the user group exists and is whithin the correct domain.
     * 
     * @param id
     *            The ID of the user group.
     * @param domainName
     *            The name of the domain containing the user group.
     * @return The user group or null if not found, a log message will have delivered the cause in this case.
     */
    private UserGroup getUserGroup(String id, String domainName)
    {
        // The repository ID given in the file is resolved as a domain name.
        Domain domain = getDomainMgr().getDomainByName(domainName);
        if (domain == null)
        {
            this.logger.logMessage(1, "bc_pricing.impex.IllegalUserGroupDomain", new Object[] { domainName,
                            id, elementRecorder });
            return null;
        }
        UserGroup ug = getUserGroupMgr().getUserGroup(id, domain);
        if (ug == null)
        {
            this.logger.logMessage(1, "bc_pricing.impex.UserGroupNotFound", new Object[]
                            {
                                id, domainName, elementRecorder
                            });
            return null;
        }

        // The group must match the found ID and domain, and that domain must be an organization
        // domain of an organization whose own domain is the import domain. This limits user groups
        // to organizations owned by the import domain.
        String condition = "ID = ? AND domainid = ? AND domainid IN " + "(SELECT org.organizationdomainid FROM organization org WHERE domainid = ?)" ;
        Object[] args = new Object[] { ug.getID(), domain.getDomainID(), importDomain.getUUID() };

        // Only the existence of a row matters here. The returned user group is the one found by
        // the manager.
        Iterator<?> usergroup = getUserGroupFactory().getObjectsBySQLWhere(condition, args).iterator();
        try
        {
            if (usergroup.hasNext())
            {
                return ug;
            }

            this.logger.logMessage(1, "bc_pricing.impex.IllegalUserGroupDomain", new Object[]
                            { id, domainName, elementRecorder });
            return null;
        }
        finally
        {
            // The ORM iterator holds database resources and is closed on every path, including the
            // early return.
            ORMHelper.closeIterator(usergroup);
        }
    }

    /**
     * Checks the consistency of type codes for PriceScaleTable (PST) and PriceScaleEntry(PSE).
     * 
     * @param pstType
     *            type as set for PST
     * @param pseType
     *            type as set for PSE
     * @return false if the combination of type codes is invalid
     */
    private boolean checkTypeCodes(int pstType, int pseType)
    {
        // Any table type strictly between 100 and 200 accepts any entry type. 100 itself is
        // handled by the switch with the same result, and 200 or above falls through to the switch
        // and is rejected.
        if (pstType > 100 && pstType < 200)
        {
            return true;
        }

        switch (pstType)
        {

            case PriceDefinitionConstants.SCALED_PRODUCT_LIST_PRICES:
                return (pseType == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT || pseType == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE);
            case PriceDefinitionConstants.SCALED_PRODUCT_GROUP_PRICES:
                return (pseType == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT || pseType == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE);

            case PriceDefinitionConstants.CONTRACT_LIST_PRICES:
                return (pseType == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT);

            case PriceDefinitionConstants.CONTRACT_SCALED_LIST_PRICES:
                return (pseType == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT || pseType == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE);
                
            case PriceDefinitionConstants.SMALL_SCALE_SURCHARGE:
                return (pseType == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_QUANTITY_TRIGGERED_SURCHARGE || pseType == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_VALUE_TRIGGERED_SURCHARGE);

            case PriceDefinitionConstants.CUSTOM_PRICE_DEFINITION:
                return true;

            // Unknown table types are rejected here, so a table with an unlisted type code fails
            // as soon as it has at least one entry.
            default:
                // unknown type
                return false;
        }
    }

    /**
     * Will get the price list from the domain and priceList ID.
     * 
     * @param priceList
     *            the price list element
     * @return The Price list or null.
     */
    private PriceList getPriceList(ElementPriceList priceList)
    {
        // The price list is looked up by the element's ID and price type within the import domain
        // only.
        PriceType priceType = new DynamicPriceType(priceList.getPriceType());
        // This may return null, which checkPriceScaleTable treats as "no table exists".
        PriceList pplPO = this.priceListMgr.getPriceList(importDomain, priceList.getID(), priceType);
        return pplPO;
    }
    
    /**
     * This method checks if a price scale table exists in the database for the product and price list.<br>
     * Is used by the initial, replace and delete import modes for price scale tables.
     * 
     * @param priceListEntry
     *            the parent price list entry
     * @param priceList
     *            The processed pricelist but without validated data
     * @return true if the price scale exists and flag can be adjusted for the price scale table
     */
    private boolean checkPriceScaleTable(ElementPriceListEntry priceListEntry, ElementPriceList priceList)
    {
        // The check is by price list and product only. Currency, period and customer segment are
        // ignored, so any existing assignment for the product in this list counts.
        boolean result = false;
        // get price list id
        PriceList pplPO = getPriceList(priceList);
        // if the lookup on the pricelist failed, we do not spend the effort of finding the price scale table
        if (pplPO != null) 
        {
            // get the productID
            String productUUID = priceListEntry.getProductUUID();

            Collection<PriceScaleTableAssignmentPO> pstassPOs = null;
            try
            {
                // get the price scale table
                pstassPOs = this.getPriceScaleTableAssignmentPOFactory().getObjectsBySQLWhere(
                                "priceListUUID = ? AND productUUID = ?", 
                                new Object[] { pplPO.getUUID(), productUUID });
                
                // check if we have found one
                result = !pstassPOs.isEmpty();
            }
            finally
            {
                // The collection is closed in finally, even when the query or isEmpty throws.
                // closeCollection may receive null if the query itself failed.
                ORMHelper.closeCollection(pstassPOs);
            }
            
        }
        return result;
    }
    
    /**
     * Fields are normally injected, and the naming manager lookup is a fallback for instances
     * created without injection.
     */
    private DomainMgr getDomainMgr()
    {
        if (domainMgr == null)
        {
            domainMgr = NamingMgr.getManager(DomainMgr.class);
        }

        return domainMgr;
    }

    private UserGroupMgr getUserGroupMgr()
    {
        if (userGroupMgr == null)
        {
            userGroupMgr = (UserGroupMgr) NamingMgr.getManager(UserGroupMgr.class);
        }

        return userGroupMgr;
    }

    private UserGroupPOFactory getUserGroupFactory()
    {
        if (userGroupFactory == null)
        {
            // The factory is looked up by its persistent object class. The double cast goes
            // through Object because the returned type is not statically related to
            // UserGroupPOFactory.
            userGroupFactory = ((UserGroupPOFactory) (Object) NamingMgr.getInstance().lookupFactory(UserGroupPO.class));
        }

        return userGroupFactory;
    }
    
    private PriceScaleTableAssignmentPOFactory getPriceScaleTableAssignmentPOFactory()
    {
        if (pstaFactory == null)
        {
            pstaFactory = (PriceScaleTableAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(PriceScaleTableAssignmentPO.class);
        }

        return pstaFactory;
    }
}
