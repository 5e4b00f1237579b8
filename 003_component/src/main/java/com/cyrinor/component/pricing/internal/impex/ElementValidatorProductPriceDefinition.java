package com.cyrinor.component.pricing.internal.impex;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionConstants;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntryConstants;

import java.util.Iterator;

/**This is the <tt>ElementValidator</tt> for <tt>ElementProductPriceDefinition</tt>.
 * <P>
 * The validation of the <tt>Element</tt> checks:
 * <LU><LI>the existing of the corresponding product</LI>
 * <LI>the existing of the corresponding currency</LI>
 * <LI> the existing of the corresponding user group</LI>
 * <P>
 * It prepares the domain information out of the given controller. The product and the userGroup managers are
 * found in this class and the domains are set.
 */
@Deprecated
public class ElementValidatorProductPriceDefinition extends ElementValidator
{
    private DomainMgr domainMgr = null;
    private Domain currentDomain = null;
    private ProductMgr productMgr = null;
    private UserGroupMgr userGroupMgr = null;
    private CurrencyMgr currencyMgr = null;
    private Domain prodRepDomain = null;

    /**
     * This method prepares the related managers and sets the product repository domain and the current domain
     * 
     * @param contr
     *            Controller which is responsible for this job
     * @return true if preparation was successful
     * @see com.cyrinor.beehive.core.capi.impex.ElementValidator#prepare(com.cyrinor.beehive.core.capi.impex.Controller)
     */
    @Override
    public boolean prepare(Controller contr)
    {
        // If the base preparation fails, no manager is looked up, and the fields keep their
        // previous values or stay null.
        if (!super.prepare(contr))
        {
            return false;
        }

        try
        {
            // initialize the domain Mgr
            domainMgr = (DomainMgr) NamingMgr.getInstance().lookupManager("DomainMgr");
            // currentDomain is the fallback domain for user groups that have no repository ID.
            currentDomain = domainMgr.getDomainByUUID(contr.getDomainID());

            // get the user group manager from the naming mgr
            userGroupMgr = (UserGroupMgr) NamingMgr.getInstance().lookupManager("UserGroupMgr");

            // get the currency manager from the naming mgr
            currencyMgr = (CurrencyMgr) NamingMgr.getInstance().lookupManager("CurrencyMgr");

            productMgr = (ProductMgr) NamingMgr.getInstance().lookupManager("ProductMgr");

            // set the domain of the product repository
            prodRepDomain = domainMgr.getDomainByName(contr.getDomainName());
            return true;
        }
        catch (SystemException e)
        {
            // A failed manager lookup makes prepare fail; fields that were assigned before the
            // failure keep their new values.
            logger.logMessage(1, "bc_pricing.impex.ElementValidatorProductPriceDefinition_E_PREPARE",
                              new Object[] { e });
            return false;
        }
    }

    /**
     * This method validates the given ElementProductPriceDefinition. See class-description for more details.
     * 
     * @param elem
     *            the Element to create the ProductPriceDefinition
     * @return true if the given object is valid
     * @see com.cyrinor.beehive.core.capi.impex.ElementValidator#isValid(com.cyrinor.beehive.core.capi.impex.Element)
     */
    public boolean isValid(Element elem)
    {

        // Import mode 1 skips every check, including the product lookup, so such elements pass
        // without any validation.
        if (elem.getImportMode() == 1)
        {
            return true;
        }

        try
        {
            ElementProductPriceDefinition ppd = (ElementProductPriceDefinition) elem;


            Product product = getProduct(ppd);
            if (product == null)
            {
                // The SKU is validated only after the product lookup, so a missing SKU is reported
                // here as a product that was not found rather than as an undefined SKU.
                logger.logMessage(1, "bc_pricing.impex.ProductNotFound",
                                  new Object[] { ppd.getSKU(), ppd.getProductDomainName() });
                return false;
            }

            // checking all ElementPriceScales for
            // 1. existence of typeCode
            // 2. if the corresponding product has a ListPrice for the given currency, when
            // in this PriceTable is a PriceScaleEntryPercentTage

            int size = ppd.getPriceScaleTables().size();
            for (int indexPST = 0; indexPST < size; indexPST++)
            {
                ElementPriceScaleTable pst = ppd.getPriceScaleTables().get(indexPST);
                String currencyMnemonic = pst.getCurrency();
                // check for each result if there exist a list price for this
                // product with the CurrencyMnemonic!! for percentages
                int sizeEl = pst.getPriceScaleEntries().size();
                for (int indexEl = 0; indexEl < sizeEl; indexEl++)
                {
                    ElementPriceScaleEntry pse = pst.getPriceScaleEntries().get(indexEl);
                    Integer typeCode = pse.getTypeCode();
                    if (typeCode == null)
                    {
                        logger.logMessage(1, "bc_pricing.impex.PriceScaleEntry_MissingTypeCode",
                                          new Object[] { ppd.getSKU() });
                        return false;
                    }
                    // A price scale entry with type code 2 needs a list price of the product in
                    // the currency of its table; entries of any other type code skip that lookup.
                    if (2 == pse.getTypeCode().intValue())
                    {
                        if (product.getListPrice(currencyMnemonic) == null)
                        {
                            logger.logMessage(1, "bc_pricing.impex.NoListPriceForProduct",
                                              new Object[] { ppd.getSKU(), currencyMnemonic });
                            return false;
                        }
                    }
                }
            }


            // This switch is reached only after the product exists and every entry has a type
            // code, so each branch can rely on both.
            switch (ppd.getImportMode())
            {
                // This case is never reached because mode 1 already returned at the top of the
                // method.
                case 1:
                    return true;
                case 8:
                    return isValidForDeleteMode(ppd);
                // Mode 2 uses the ignore-mode validation, which completes the attributes before
                // checking them.
                case 2:
                    return isValidForIgnoreMode(ppd);
                case 4:
                    return isValidForInitialMode(ppd);
                case 16:
                    // Replace mode marks the element for removal before it is completed and
                    // checked, so it is flagged even when the later checks fail.
                    return isValidForReplaceMode(ppd);
                case 32:
                    return isValidForUpdateMode(ppd);
                default:
                    logger.logMessage(1, "bc_pricing.impex.IllegalImportMode",
                                      new Object[] { String.valueOf(ppd.getImportMode()) });
                    return false;
            }
        }
        catch (Exception ex)
        {
            logger.logMessage(1, ex, true);
            return false;
        }
    }


    /**
     * If the element is in IGNORE mode, only the object and the pseudoKey attributes are validated to
     * not stop the process. All other actions will be ignored. If the object already exists the process continues
     * normaly. Otherways here is joust the way to return false to stop the mode.
     * 
     * @param ppd
     *            ElementProductPriceDefinition which is to validate
     * @return true if validation is successful
     * @exception SystemException
     *                system exception
     */
    protected boolean isValidForIgnoreMode(ElementProductPriceDefinition ppd) throws SystemException
    {
        // for IGNORE mode there are no bulk buys
        ppd.setBulkFlag(false);
        // Attributes must be completed before the check, because checkPriceScaleEntry rejects an
        // entry without a unit and the unit may only be filled in from the product here.
        complementAttributes(ppd);
        return checkProductPriceDefinition(ppd);
    }

    /**
     * Completes the attributes of the <tt>ProductPriceDefinition</tt> and validates it.
     * 
     * @param ppd
     *            ElementProductPriceDefinition which is to validate
     * @return true if the given object is valid
     * @throws SystemException
     *             system exception
     */
    protected boolean isValidForInitialMode(ElementProductPriceDefinition ppd) throws SystemException
    {
        complementAttributes(ppd);
        return checkProductPriceDefinition(ppd);
    }


    /**
     * In update mode the validation of the replace mode is used.
     * 
     * @param ppd
     *            ElementProductPriceDefinition which is to validate
     * @return true if the given object is valid
     * @throws SystemException
     *             system exception
     */
    protected boolean isValidForUpdateMode(ElementProductPriceDefinition ppd) throws SystemException
    {
        // Update mode also sets the removal flag, because it delegates to replace mode.
        return isValidForReplaceMode(ppd);
    }


    /**
     * The validation method for replace mode.
     * 
     * @param ppd
     *            ElementProductPriceDefinition which is to validate
     * @return true if the given object is valid
     * @throws SystemException
     *             system exception
     */
    protected boolean isValidForReplaceMode(ElementProductPriceDefinition ppd) throws SystemException
    {
        // in replace mode the object that alreay exists in the database should be replaced
        ppd.setRemoveFromDatabase(true);
        complementAttributes(ppd);
        return checkProductPriceDefinition(ppd);
    }

    /**
     * This method prepares the given object for a remove operation by checking every element.
     * 
     * @param ppd
     *            ElementProductPriceDefinition which is to validate
     * @return true if validation is successful
     * @exception SystemException
     *                system exception
     */
    protected boolean isValidForDeleteMode(ElementProductPriceDefinition ppd) throws SystemException
    {

        // in delete mode the object should be removed from the database
        ppd.setRemoveFromDatabase(true);

        // Delete mode checks only the user groups of the tables, not the currency, type codes or
        // entries.
        int sizeP = ppd.getPriceScaleTables().size();
        for (int indexP = 0; indexP < sizeP; indexP++)
        {
            ElementPriceScaleTable pst = ppd.getPriceScaleTables().get(indexP);

            // The domain lookup does not depend on the loop index, so it gives the same result for
            // every table; with no tables the domain ID stays unset.
            Domain domain = domainMgr.getDomainByName(ppd.getProductDomainName());
            if (domain != null)
            {
                ppd.setDomainID(domain.getUUID());
            }

            // validate the user group of the price scale table
            if (!checkUserGroup(pst, ppd))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Completes all attributes which are not defined. The attributes are defined in the persistent object plus some
     * attributes of price scale and price scale entry. All attributes that are not defined in the object to import
     * will be completed with data out of the existing object. If that doesn't exist the default will be assumed.
     * 
     * @param ppd
     *            ElementProductPriceDefinition which is to complete
     * @throws SystemException
     *             system exception
     */
    private void complementAttributes(ElementProductPriceDefinition ppd) throws SystemException
    {
        // nothing is completed if the product domain does not exist
        Domain domain = domainMgr.getDomainByName(ppd.getProductDomainName());
        // When the product domain name does not resolve, nothing is completed, so entries without
        // a unit will later fail checkPriceScaleEntry.
        if (domain == null)
        {
            return;
        }

        String domainUUID = null;
        domainUUID = domain.getUUID();
        // The domain ID is set after the completion so that it overrides any value taken from an
        // existing object.
        complementPersistentObjectAttributes(ppd, null);
        ppd.setDomainID(domainUUID);

        int sizePST = ppd.getPriceScaleTables().size();
        for (int indexPST = 0; indexPST < sizePST; indexPST++)
        {
            ElementPriceScaleTable pst = ppd.getPriceScaleTables().get(indexPST);
            complementPersistentObjectAttributes(pst, null);
            pst.setDomainID(domainUUID);
            int sizePSE = pst.getPriceScaleEntries().size();
            for (int indexPSE = 0; indexPSE < sizePSE; indexPSE++)
            {

                ElementPriceScaleEntry pse = pst.getPriceScaleEntries().get(indexPSE);
                if (pse.getUnit() == null)
                {
                    // The product is looked up again for each entry that lacks a unit; getProduct
                    // may also fill in the product domain name.
                    Product product = getProduct(ppd);
                    if (product != null)
                    {
                        pse.setUnit(product.getUnit());
                    }
                }
                // complete the pse
                complementPersistentObjectAttributes(pse, null);
                pse.setDomainID(domainUUID);
            }
        }
    }


    /**
     * The validation against the schema definition is done before this method. All other checks are performed here.
     * These validations are done:
     * <I>I) the <tt>productSKU</tt> is defined</I>
     * <LI><I> II) the <tt>currency</tt> is defined</I>
     * <LI><I> III) the <tt>typeCode</tt> in the <tt>PriceScaleEntry</tt> is defined and consist with the whole
     * PriceCategory</I>
     * <LI><I> IV) the <tt>PriceScaleEntry</tt> has entries</I>
     * <LI> <I>V) each <tt>PriceScaleEntry</tt> has either a percentage or a price</I>
     * <LI>
     * <I>VI) each <tt>PriceScaleEntry</tt> has a defined Quantity</I>
     * 
     * @param ppd
     *            ProductPriceDefinition that has to validate
     * @return true if validation was successful
     * @exception SystemException
     *                system exception
     */
    private boolean checkProductPriceDefinition(ElementProductPriceDefinition ppd) throws SystemException
    {

        // <I>I) the <tt>productSKU</tt> is defined</I>
        String sku = ppd.getSKU();
        if (sku == null)
        {
            logger.logMessage(1, "bc_pricing.impex.ProductSKUNotDefined");
            return false;
        }

        int sizePST = ppd.getPriceScaleTables().size();
        for (int indexProductPriceDefinition = 0; indexProductPriceDefinition < sizePST;
            indexProductPriceDefinition++)
        {
            ElementPriceScaleTable pst = ppd.getPriceScaleTables()
                                                                     .get(indexProductPriceDefinition);
            // Tables in import mode 1 are skipped by all checks below.
            if (pst.getImportMode() != 1)
            {
                // <I>II) the <tt>currency</tt> is defined</I>
                String currency = pst.getCurrency();
                if ((currency == null) || !currencyMgr.containsCurrency(currency))
                {
                    logger.logMessage(1, "bc_pricing.impex.IllegalCurrency", new Object[] { currency });
                    // An illegal currency marks the table with import mode 1 before the element
                    // fails, so a later pass over the same element skips this table.
                    pst.setImportMode(1);
                    return false;
                }

                // the user group is valid
                if (!checkUserGroup(pst, ppd))
                {
                    return false;
                }

                // <I>IV) the PriceScaleEntry has entries</I>
                Iterator it = pst.getPriceScaleEntries().iterator();
                // A table without any price scale entries is rejected, not treated as an empty
                // table.
                if (!it.hasNext())
                {
                    logger.logMessage(1, "bc_pricing.impex.NoPriceScaleEntries");
                    return false;
                }

                // now iterate through all PriceScaleEntries
                int sizePSE = pst.getPriceScaleEntries().size();
                for (int indexProductPriceScaleEntry = 0; indexProductPriceScaleEntry < sizePSE;
                    indexProductPriceScaleEntry++)
                {
                    ElementPriceScaleEntry pse = pst.getPriceScaleEntries()
                                                                             .get(indexProductPriceScaleEntry);
                    // <I>III) the <tt>typeCode</tt> is defined</I>
                    Integer typeCode = pse.getTypeCode();
                    if (typeCode == null)
                    {
                        logger.logMessage(1, "bc_pricing.impex.PriceScaleEntry_MissingTypeCode",
                                          new Object[] { sku });
                        return false;
                    }
                    // Check for right type code
                    if (!checkTypeCodes(ppd.getTypeCode(), typeCode.intValue()))
                    {
                        logger.logMessage(1, "bc_pricing.impex.PriceScaleEntry_InvalidTypeCode",
                                          new Object[] { ppd.getSKU(), Integer.toString(ppd.getTypeCode()),
                                                         Integer.toString(typeCode.intValue()) });
                        return false;
                    }

                    if (!checkPriceScaleEntry(pse))
                    {
                        return false;
                    }
                }
            }
        }
        // everything was successfully validated
        return true;
    }


    /**
     * This method ensures that for <tt>ElementProductPriceDefinitions</tt> object-based a user group is defined
     * and for price-based price scale tables is no user group defined. 
     *  
     * @param pst
     *            ElementPriceScaleTable to check
     * @param ppd
     *            ElementProductPriceDefinition with the data to check
     * @return true if for price- and list prices no user group is defined, for object-based a user group is
     *         defined
     * @throws SystemException
     *             system exception
     */
    private boolean checkUserGroup(ElementPriceScaleTable pst, ElementProductPriceDefinition ppd)
        throws SystemException
    {
        // For definition type 1 a user group is not an error: it is logged as a warning and
        // removed from the table, and the check passes.
        if (1 == ppd.getTypeCode())
        {
            // no user group is allowed for this type, so a given one is removed
            if (pst.getCustomerSegmentID() != null)
            {
                logger.logMessage(2, "bc_pricing.impex.UserGroupNotAllowed",
                                  new Object[] { ppd.getSKU(), pst.getCustomerSegmentID(),
                                                 pst.getCustomerSegmentRepositoryID() });
                pst.setCustomerSegmentRepositoryID(null);
                pst.setCustomerSegmentID(null);
            }
        }
        else
        {
            // For every type other than 1, a given user group must exist; only type 2 also
            // requires one to be given.
            if (pst.getCustomerSegmentID() != null)
            {
                if (!checkUserGroup(pst))
                {
                    return false;
                }
            }
            else if (2 == ppd.getTypeCode())
            {
                // this type requires a user group
                logger.logMessage(1, "bc_pricing.impex.UserGroupNotDefined",
                                  new Object[] { ppd.getSKU() });
                return false;
            }
        }

        return true;
    }


    /**
     * Checks for the correct type codes
     * 
     * @param ppdTypeCode
     *            TypeCode of the ProductPriceDefinition
     * @param pseTypeCode
     *            TypeCode of the PriceScaleEntry
     * @return true if specified type codes are valid
     */
    private boolean checkTypeCodes(int ppdTypeCode, int pseTypeCode)
    {
        switch (ppdTypeCode)
        {
            // Types 1, 2 and 4 accept entry types 1 and 2, type 100 accepts any entry type, and an
            // unknown definition type rejects every entry.
            case PriceDefinitionConstants.SCALED_PRODUCT_LIST_PRICES:
                return (pseTypeCode == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT) ||
                       (pseTypeCode == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE);

            case PriceDefinitionConstants.SCALED_PRODUCT_GROUP_PRICES:
                return (pseTypeCode == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT) ||
                       (pseTypeCode == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE);

            case PriceDefinitionConstants.CONTRACT_LIST_PRICES:
                return (pseTypeCode == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT);

            case PriceDefinitionConstants.CONTRACT_SCALED_LIST_PRICES:
                return (pseTypeCode == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT) ||
                       (pseTypeCode == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE);

            case PriceDefinitionConstants.SMALL_SCALE_SURCHARGE:
                return (pseTypeCode == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_QUANTITY_TRIGGERED_SURCHARGE) ||
                       (pseTypeCode == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_VALUE_TRIGGERED_SURCHARGE);

            case PriceDefinitionConstants.CUSTOM_PRICE_DEFINITION:
                return true;

            default:
                return false;
        }
    }

    /**
     * Check the validity of the given user group. If the user group ID is not defined an error is logged. The
     * user group is validated if it really exists. If not an error is logged and false is returned. Also the domain
     * where the userGroup belongs to can be given.
     * 
     * @param pst
     *            PriceScaleTable with the UserGroup to check
     * @return true if user group is valid
     * @throws SystemException
     *             system exception
     */
    private boolean checkUserGroup(ElementPriceScaleTable pst) throws SystemException
    {
        // find the user group domain
        String userGroupDomainName = pst.getCustomerSegmentRepositoryID();
        Domain userGroupDomain = null;
        // Without a repository ID the group is looked up in the domain of the controller that was
        // resolved in prepare.
        if (userGroupDomainName == null)
        {
            // set the domain name to the current domain
            userGroupDomain = currentDomain;
        }
        else
        {
            // get the domain with the given name
            userGroupDomain = domainMgr.getDomainByName(userGroupDomainName);

            if (userGroupDomain == null)
            {
                logger.logMessage(1, "bc_pricing.impex.IllegalUserGroupDomain",
                                  new Object[] { userGroupDomainName, pst.getCustomerSegmentID() });
                return false;
            }
        }

        // Check the user group id and find out if the user group exists
        String userGroupID = pst.getCustomerSegmentID();

        // check if a user group is defined
        if (userGroupID == null)
        {
            // This branch is not reached from the other checkUserGroup, which calls here only when
            // a customer segment ID is set.
            logger.logMessage(1, "bc_pricing.impex.UserGroupIDNotDefined");
            return false;
        }

        // get the user group from the manager
        UserGroup userGroup = userGroupMgr.getUserGroup(userGroupID, userGroupDomain);

        if (userGroup == null)
        {
            logger.logMessage(1, "bc_pricing.impex.UserGroupNotFound",
                              new Object[] { userGroupID, userGroupDomain.getDomainName() });
            return false;
        }

        // Set the user group domain to the element
        pst.setUserGroupDomainUUID(userGroupDomain.getUUID());

        return true;
    }


    /**
     * Checks if the given price scale entry is defined correctly.
     * 
     * @param pse
     *            PriceScaleEntry to check
     * @return true if price scale entry is valid
     * @throws SystemException
     *             system exception
     */
    private boolean checkPriceScaleEntry(ElementPriceScaleEntry pse) throws SystemException
    {
        // <I>V) each <tt>PriceScaleEntry</tt> has either a percentage or a price</I>
        if ((pse.getPercentage() == null) && (pse.getValue() == null))
        {
            logger.logMessage(1, "bc_pricing.impex.PriceScaleEntryPercentageNotDefined");
            return false;
        }

        // <I>VI) each <tt>PriceScaleEntry</tt> has a defined Quantity</I>
        if (pse.getQuantity() == null)
        {
            logger.logMessage(1, "bc_pricing.impex.PriceScaleEntryQuantityNotDefined");
            return false;
        }

        // unit id
        if (pse.getUnit() == null)
        {
            logger.logMessage(1, "bc_pricing.impex.PriceScaleEntryUnitNotDefined");
            return false;
        }

        return true;
    }

    /**
     * get the domainName of the product. If not the product repository domain is given. Out of this name the
     * product is requested.
     * 
     * @param ppd
     *            ElementProductPriceDefinition with the product.
     * @return the product, or null if it cannot be determined
     */
    protected Product getProduct(ElementProductPriceDefinition ppd) throws SystemException
    {
        // Without a product domain name the product repository domain of the controller is used
        // and written back into the element, so later lookups and log messages use the same
        // domain.
        if (ppd.getProductDomainName() == null)
        {
            if (prodRepDomain == null)
            {
                // Returning null here makes isValid report the product as not found.
                return null;
            }
            ppd.setProductDomainName(prodRepDomain.getDomainName());
            return productMgr.getProductBySKU(ppd.getSKU(), prodRepDomain);
        }
        return productMgr.getProductBySKU(ppd.getSKU(), ppd.getProductDomainName());
    }

    /**
     * Sets all initial values to null.
     *
     * @return boolean
     */
    public boolean finish()
    {

        // prodRepDomain is not reset here, so it keeps its value until the next prepare.
        domainMgr = null;
        currentDomain = null;
        userGroupMgr = null;
        currencyMgr = null;
        productMgr = null;

        return true;
    }

}
