package com.cyrinor.component.pricing.internal.impex;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.ApplicationTypeImpl;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;
import com.cyrinor.beehive.core.capi.impex.Preferences;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.price.DynamicPriceType;
import com.cyrinor.beehive.xcs.capi.price.PriceType;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.pricing.capi.impex.extension.ElementValidatorPriceListExtension;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The ElementValidatorPriceList is responsible for the validation of ElementPriceList objects.
 */
public class ElementValidatorPriceList extends ElementValidator
{
    private ProductMgr productMgr = null;
    private CurrencyMgr currencyMgr = null;
    private PriceListMgr priceListMgr = null;
    private Domain importDomain = null;

    private boolean ignoreNonexistingProducs = true;
    private boolean validateProducts = true;
    private boolean validatePriceListScale = true;
    private boolean validatePriceScaleEntry = true;
    private boolean validatePriceListEntry = true;
    private boolean validatePriceListExtensions = true;
    private boolean validatePriceScaleTables = true;

    /**
     * Shares this validator's element recorder, so messages from table validation carry the same
     * location.
     */
    private ElementValidatorPriceScaleTables validatorPriceScaleTables =
        new ElementValidatorPriceScaleTables(getImportElementRecorder());

    private List<ElementValidatorPriceListExtension> validatorPriceListExtensions;

    /**
     * The prepare method sets the controller of this validator.
     * It will be called once before the isValid method will be called the first time.
     *
     * @param controller The impex controller object.
     * @return True, if preparation was successful, false otherwise.
     */
    @Override
    public boolean prepare(Controller controller)
    {
        if (!super.prepare(controller))
        {
            return false;
        }

        // The import domain must be resolved before the scale-table validator is prepared, because
        // that validator is handed the same domain.
        importDomain = getDomainByName(controller.getDomainName());

        // The nested validator is prepared even if later preferences turn its checks off. A
        // failure here aborts the whole preparation.
        if (!validatorPriceScaleTables.prepare(logger, importDomain, getCurrencyMgr(), getPriceListMgr()))
        {
            return false;
        }

        Preferences preferences = controller.getPreferences();
        
        // Every preference defaults to true when it is absent, so an unconfigured import runs all
        // validations and skips missing products.
        ignoreNonexistingProducs =
            preferences.getPreferenceAsBoolean(
                                               "PriceList.IgnoreNonexistingProducts",
                                               Boolean.TRUE);
        
        validateProducts =
            preferences.getPreferenceAsBoolean(
                                               "PriceList.ValidateProducts",
                                               Boolean.TRUE);
        
        validatePriceListScale =
            preferences.getPreferenceAsBoolean(
                                               "PriceList.ValidatePriceListScale",
                                               Boolean.TRUE);
        
        validatePriceScaleEntry =
            preferences.getPreferenceAsBoolean(
                                               "PriceList.ValidatePriceScaleEntry",
                                               Boolean.TRUE);
        
        validatePriceListEntry =
            preferences.getPreferenceAsBoolean(
                                               "PriceList.ValidatePriceListEntry",
                                               Boolean.TRUE);
        
        validatePriceListExtensions =
            preferences.getPreferenceAsBoolean(
                                               "PriceList.ValidatePriceListExtensions",
                                               Boolean.TRUE);
        
        validatePriceScaleTables =
            preferences.getPreferenceAsBoolean(
                                               "PriceList.ValidatePriceScaleTables",
                                               Boolean.TRUE);
        
        // Extensions are fetched once per import, not once per element.
        validatorPriceListExtensions = getExtensions();
        return true;
    }

    /**
     * The method isValid checks the given element depending on the element, controller and
     * element validation mode.
     *
     * @param element the element that is used for the validation
     * @return true, if the element validation was successful, false otherwise.
     */
    public boolean isValid(Element element)
    {
        ElementPriceList ppl = (ElementPriceList)element;
        boolean result = true;
        try
        {
            // The element is recorded first so every message logged during validation can pass the
            // recorder as its location argument. The finally block always pops it again, even when
            // a check returns early or throws.
            getImportElementRecorder().recordElement(ppl);

            // Dispatches on the raw import-mode value: 8 goes to delete, 4 to initial, 32 to
            // update and 16 to replace validation. Values 1 and 2 pass with no element checks but
            // still reach the extension checks below. Any other value is logged and rejected
            // before the extensions run.
            switch (ppl.getImportMode())
            {
                case 8:
                    result = isValidForDeleteMode(ppl);
                    break;

                case 4:
                    result = isValidForInitialMode(ppl);
                    break;

                case 32:
                    result = isValidForUpdateMode(ppl);
                    break;

                case 16:
                    result = isValidForReplaceMode(ppl);
                    break;

                case 1:
                case 2:
                    break;

                default:
                    logger.logMessage(
                                      1,
                                      "bc_pricing.impex.IllegalImportMode", //$NON-NLS-1$
                                      new Object[] {
                                          String.valueOf(ppl.getImportMode()),
                                          getImportElementRecorder()
                                      });
                    return false;
            }

            // Extensions run only when the mode-specific validation succeeded, so an element that
            // already failed is never handed to them.
            if (result && !isValidExtension(ppl))
            {
                result = false;
            }
        }
        finally
        {
            getImportElementRecorder().removeCurrentRecordedElement();
        }

        return result;
    }

    /**
     * The finish method will be called by the controller after the import has been finished and
     * after commit/rollback has been processed successfully.
     * <b>Note:</b> In contrast to the method prepare, this method is not called by the controller
     * if an exception occurs in the import process.
     *
     * @return true, if finishing was successful, false otherwise
     */
    public boolean finish()
    {
        // Nothing is held that needs releasing after the import.
        return true;
    }

    /**
     * This method is called by the isValid method if
     * the import mode of the element is the initial import mode.
     *
     * @param ppl the ElementPriceList to check
     * @return true, if INITIAL_IMPORT validation was successful, false otherwise
     */
    protected boolean isValidForInitialMode(ElementPriceList ppl)
    {
        // Initial mode does not look up a stored list, so only new persistent attributes are
        // complemented.
        complementAttributes(ppl, null);

        if (!validatePriceList(ppl))
        {
            // The bulk flag mirrors the validation result, so a rejected list is never
            // bulk-inserted.
            ppl.setBulkFlag(false);
            return false;
        }

        // set as bulk insertion
        ppl.setBulkFlag(true);
        return true;
    }

    /**
     * This method is called by the isValid method if
     * the import mode of the element is the update import mode.
     *
     * @param ppl the ElementPriceList to check
     * @return true, if UPDATE_IMPORT validation was successful, false otherwise
     */
    protected boolean isValidForUpdateMode(ElementPriceList ppl)
    {
        PriceType priceType = new DynamicPriceType(ppl.getPriceType());
        // The lookup key is the domain, the ID and the price type. A null result means the list is
        // new, and complementAttributes receives that null.
        PriceList pplPO = getPriceListMgr().getPriceList(importDomain, ppl.getID(), priceType);
        complementAttributes(ppl, pplPO);

        if (!validatePriceList(ppl))
        {
            ppl.setBulkFlag(false);
            return false;
        }

        // set as bulk insertion
        ppl.setBulkFlag(true);
        return true;
    }

    /**
     * This method is called by the isValid method if
     * the import mode of the element is the replace import mode.
     *
     * @param ppl the ElementPriceList to check
     * @return true, if REPLACE_IMPORT validation was successful, false otherwise
     */
    private boolean isValidForReplaceMode(ElementPriceList ppl)
    {
        PriceType priceType = new DynamicPriceType(ppl.getPriceType());
        // if a ElementPriceList with name and id wasn't found in persistence, null was returned
        PriceList pplPO = getPriceListMgr().getPriceList(importDomain, ppl.getID(), priceType);

        // Marking the existing list for removal lets the replace import drop the stored list
        // before the imported one is written. A list that is not yet stored is simply inserted.
        if (pplPO != null)
        {
            // if pplPO wasn't null set ppl.removeFromDatabase() to true
            ppl.setRemoveFromDatabase(true);
        }

        // The stored list, or null when none exists, is passed on so the persistent attributes can
        // be complemented from it.
        complementAttributes(ppl, pplPO);

        if (!validatePriceList(ppl))
        {
            ppl.setBulkFlag(false);
            return false;
        }

        ppl.setBulkFlag(true);
        return true;
    }

    /**
     * This method is called by the isValid method if
     * the import mode of the element is the delete import mode.
     *
     * @param ppl the ElementPriceList to check
     * @return true, if DELETE_IMPORT validation was successful, false otherwise
     */
    private boolean isValidForDeleteMode(ElementPriceList ppl)
    {
        PriceList pl = null;
        PriceType priceType = new DynamicPriceType(ppl.getPriceType());

        // Delete succeeds only when the list exists for this domain, ID and price type. The stored
        // UUID is copied so that the removal targets that exact row. A list that does not exist is
        // rejected without a log message.
        if ((pl = getPriceListMgr().getPriceList(importDomain, ppl.getID(), priceType)) != null)
        {
            ppl.setBulkFlag(true);
            ppl.setRemoveFromDatabase(true);
            ppl.setUUID(pl.getUUID());
            return true;
        }
        return false;
    }

    /**
     * Complements the ElementPriceList object.
     *
     * @param ppl The ElementPriceList object.
     * @param pplPO The original PriceList object.
     */
    private void complementAttributes(ElementPriceList ppl, PriceList pplPO)
    {
        // Domain ID and name are set on the list, on every scale table and on every scale entry,
        // so the whole tree belongs to the import domain. Tables and scale entries are always
        // complemented with null, so they never take attributes from a stored object.
        complementPersistentObjectAttributes(ppl, pplPO);
        ppl.setDomainID(importDomain.getUUID());
        ppl.setDomainName(importDomain.getDomainName());

        int m = ppl.getPriceListEntries().size();

        for (int i = 0; i < m; i++)
        {
            ElementPriceListEntry ple =
                ppl.getPriceListEntries().get(i);

            int n = ple.getPriceScaleTables().size();

            for (int j = 0; j < n; j++)
            {
                ElementPriceScaleTable pst = ple.getPriceScaleTables().get(j);
                complementPersistentObjectAttributes(pst, null);
                pst.setDomainID(importDomain.getUUID());
                pst.setDomainName(importDomain.getDomainName());

                int p = pst.getPriceScaleEntries().size();

                for (int k = 0; k < p; k++)
                {
                    ElementPriceScaleEntry pse = pst.getPriceScaleEntries().get(k);
                    complementPersistentObjectAttributes(pse, null);
                    pse.setDomainID(importDomain.getUUID());
                    pse.setDomainName(importDomain.getDomainName());
                }
            }
        }
    }

    /**
     * This method checks if the priceList is valid.
     *
     * @param ppl the price list object that is used for the validation
     * @return true, if the validation was successful, false otherwise
     */
    private boolean validatePriceList(ElementPriceList ppl)
    {
        // A price list uses one of two layouts. When it has entries, each entry is validated on
        // its own. Otherwise its scales and product SKUs are validated. Scales and product SKUs
        // are never checked when at least one entry exists.
        if (ppl.getPriceListEntries().size() > 0)
        {
            Set<String> skus = new HashSet<String>();

            int n = ppl.getPriceListEntries().size();

            for (int i = 0; i < n; i++)
            {
                ElementPriceListEntry ple = ppl.getPriceListEntries().get(i);
                try
                {
                    // The entry is pushed on top of the price list already recorded by isValid, so
                    // messages point at the entry. The finally block pops only the entry, which
                    // leaves the price list recorded for the caller.
                    getImportElementRecorder().recordElement(ple);

                    final String sku = ple.getSKU();

                    // SKUs must be unique within one price list. The first duplicate, including a
                    // repeated null SKU, rejects the whole list before the second entry is
                    // validated.
                    if (skus.contains(sku))
                    {
                        logger.logMessage(
                                          1,
                                          "bc_pricing.impex.PriceListEntryDuplicateCurrency", //$NON-NLS-1$
                                          new Object[] {
                                              ppl.getID(), sku,
                                              getImportElementRecorder()
                                          });
                        return false;
                    }
                    skus.add(sku);

                    if (!validatePriceListEntry(ple, ppl))
                    {
                        return false;
                    }
                }
                finally
                {
                    getImportElementRecorder().removeCurrentRecordedElement();
                }
            }
        }
        else
        {
            // The initial capacity of 5 is only a sizing hint. Each currency may appear on at most
            // one scale of the list.
            Set<String> currencies = new HashSet<String>(5);

            int n = ppl.getPriceListScales().size();

            for (int i = 0; i < n; i++)
            {
                ElementPriceListScale pls = ppl.getPriceListScales().get(i);

                String currency = pls.getCurrency();
                if (currencies.contains(currency))
                {
                    logger.logMessage(
                                      1,
                                      "bc_pricing.impex.PriceListScaleDuplicateCurrency", //$NON-NLS-1$
                                      new Object[] {
                                          ppl.getID(), currency,
                                          getImportElementRecorder()
                                      });
                    return false;
                }
                currencies.add(currency);

                if (!validatePriceListScale(pls))
                {
                    return false;
                }
            }

            // Product checks come after all scales have passed, so a scale error is reported
            // before any missing product.
            if (!validateProducts(ppl))
            {
                logger.logMessage(
                                  1,
                                  "bc_pricing.impex.PriceListProductsMissing", //$NON-NLS-1$
                                  new Object[] { ppl.getID(), getImportElementRecorder() });
                return false;
            }
        }

        return true;
    }

    /**
     * Validates the products of the price list.
     *
     * @param ppl The ElementPriceList object to validate the products.
     * @return True, if the validation was successful, false otherwise.
     */
    private boolean validateProducts(ElementPriceList ppl)
    {
        Iterator<String> productSKUs = ppl.getProductSKUs().iterator();
        while (productSKUs.hasNext())
        {
            String sku = productSKUs.next();

            // The product is looked up even when product validation is off, because its UUID is
            // still collected when it exists.
            Product product = getProductMgr().getProductBySKU(sku, importDomain);

            if (validateProducts)
            {
                if (product == null)
                {
                    // With ignoreNonexistingProducs set, a missing SKU is logged at level 2 and
                    // skipped, so the list stays valid and simply gets no UUID for that SKU.
                    // Without it, the first missing SKU rejects the list.
                    if (ignoreNonexistingProducs)
                    {
                        logger.logMessage(
                                          2,
                                          "bc_pricing.impex.ProductNotFound", //$NON-NLS-1$
                                          new Object[] {
                                              sku, importDomain.getDomainName()
                                          });
                        continue;
                    }
                    logger.logMessage(
                                      1,
                                      "bc_pricing.impex.ProductNotFound", //$NON-NLS-1$
                                      new Object[] {
                                          sku, importDomain.getDomainName(),
                                          getImportElementRecorder()
                                      });

                    return false;
                }

                ppl.getProductUUIDs().add(product.getUUID());
            }
            else
            {
                if (product != null)
                {
                    ppl.getProductUUIDs().add(product.getUUID());
                }
            }
        }

        return true;
    }

    /**
     * This method checks the given ElementPriceListScale.
     *
     * @param pls the ElementPriceListScale
     * @return true, if the ElementPriceListScale is valid, false otherwise
     */
    private boolean validatePriceListScale(ElementPriceListScale pls)
    {
        // if price list scale have to be ignored, return true
        if (!validatePriceListScale)
        {
            return true;
        }

        // the currency of the scale must be known
        String currency = pls.getCurrency();
        if ((currency == null) || !getCurrencyMgr().containsCurrency(currency))
        {
            logger.logMessage(
                              1,
                              "bc_pricing.impex.IllegalCurrency", //$NON-NLS-1$
                              new Object[] { currency, getImportElementRecorder() });
            return false;
        }

        // A quantity may appear only once per scale. BigDecimal equality depends on scale, so 1
        // and 1.0 count as different quantities here. The duplicate check runs before the entry is
        // validated, so a null quantity is tracked like any other value.
        Set<BigDecimal> quantities = new HashSet<BigDecimal>(5);

        int n = pls.getRelativePriceScaleEntries().size();

        for (int i = 0; i < n; i++)
        {
            ElementPriceScaleEntry pse = (ElementPriceScaleEntry)pls.getRelativePriceScaleEntries()
                .get(i);

            if (quantities.contains(pse.getQuantity()))
            {
                logger.logMessage(
                                  1,
                                  "bc_pricing.impex.PriceListScaleDuplicateCurrency", //$NON-NLS-1$
                                  new Object[] {
                                      currency, pse.getQuantity(),
                                      getImportElementRecorder()
                                  });
                return false;
            }
            quantities.add(pse.getQuantity());
            if (!validatePriceScaleEntry(pse))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * This method checks the given ElementPriceListEntry.
     *
     * @param ple the ElementPriceListEntry
     * @param pl the ElementPriceList
     * @return true, if the ElementPriceListEntry is valid, false otherwise
     */
    private boolean validatePriceListEntry(ElementPriceListEntry ple, ElementPriceList pl)
    {
        // The product is resolved before the flag check because its UUID is needed on both paths.
        // This lookup uses the controller's domain name rather than the domain object resolved in
        // prepare.
        Product product = getProductMgr().getProductBySKU(ple.getSKU(), controller.getDomainName());
        if (!validatePriceListEntry)
        {
            // skip all validations, set the reference (productUUID) explicitly as for          
            // import without using bulk import.
            if (product != null)
            {
                ple.setProductUUID(product.getUUID());
            }
            // set as bulk insertion
            ple.setBulkFlag(true);
            return true;
        }
        // validate the product                                               
        if (!checkProduct(product, ple))
        {
            // An entry whose product is missing is kept out of bulk insertion but does not fail
            // the list when nonexistent products are ignored. validatePriceList then goes on to
            // the next entry.
            if (ignoreNonexistingProducs)
            {
                ple.setBulkFlag(false);
                logger.logMessage(
                                  2,
                                  "bc_pricing.impex.IgnorePriceListEntry", //$NON-NLS-1$
                                  new Object[] {
                                      ple.getSKU()
                                  });
                return true;
            }
            logger.logMessage(
                              1,
                              "bc_pricing.impex.PriceListProductsMissing", //$NON-NLS-1$
                              new Object[] {
                                  pl.getID(), getImportElementRecorder()
                              });
            return false;
        }
        // validate the scale table
        if (validatePriceScaleTables)
        {
            // A scale-table failure clears the entry's bulk flag and rejects the entry, which in
            // turn rejects the whole price list.
            if (!validatorPriceScaleTables.validatePriceScaleTables(ple, pl))
            {
                ple.setBulkFlag(false);
                return false;
            }
        }
        // set as bulk insertion
        ple.setBulkFlag(true);
        return true;
    }

    /**
     * Checks the given scale entry.
     *
     * @param pse The ElementPriceScaleEntry object.
     * @return True, if the object is valid, false otherwise.
     */
    private boolean validatePriceScaleEntry(ElementPriceScaleEntry pse)
        throws SystemException
    {
        if (!validatePriceScaleEntry)
        {
            return true;
        }

        // Either a percentage or an absolute value is enough. Only the case where both are null is
        // rejected.
        if ((pse.getPercentage() == null) && (pse.getValue() == null))
        {
            logger.logMessage(
                              1,
                              "bc_pricing.impex.PriceScaleEntryPercentageNotDefined", //$NON-NLS-1$
                              new Object[] { getImportElementRecorder() });
            return false;
        }

        if (pse.getQuantity() == null)
        {
            logger.logMessage(
                              1,
                              "bc_pricing.impex.PriceScaleEntryQuantityNotDefined", //$NON-NLS-1$
                              new Object[] { getImportElementRecorder() });
            return false;
        }

        // signum is used instead of equals so that zero written with any scale, such as 0 or 0.00,
        // is rejected.
        if (pse.getQuantity().signum() == 0)
        {
            logger.logMessage(
                              1,
                              "bc_pricing.impex.PriceScaleEntryQuantityIsZero", //$NON-NLS-1$
                              new Object[] { getImportElementRecorder() });
            return false;
        }

        if (pse.getUnit() == null)
        {
            logger.logMessage(
                              1,
                              "bc_pricing.impex.PriceScaleEntryUnitNotDefined", //$NON-NLS-1$
                              new Object[] { getImportElementRecorder() });
            return false;
        }

        return true;
    }

    /**
     * Checks if the product exists.
     *
     * @param product The product object.
     * @param ple The ElementPriceListEntry object.
     * @return True, if product exists, false otherwise.
     */
    private boolean checkProduct(Product product, ElementPriceListEntry ple)
    {
        // The log level follows ignoreNonexistingProducs: 2 when the entry will be skipped, 1 when
        // the list will fail.
        if (product == null)
        {
            logger.logMessage(
                              (ignoreNonexistingProducs ? 2 : 1),
                              "bc_pricing.impex.ProductNotFound", //$NON-NLS-1$
                              new Object[] {
                                  ple.getSKU(), controller.getDomainName(),
                                  getImportElementRecorder()
                              });

            return false;
        }
        // The product UUID is set only on success, so a rejected entry keeps whatever UUID it had
        // before.
        ple.setProductUUID(product.getUUID());
        return true;
    }

    /**
     * Returns the list of registered ElementValidatorPriceListExtension's.
     *
     * @return The list of ElementValidatorPriceListExtension's.
     */
    private List<ElementValidatorPriceListExtension> getExtensions()
    {
        ApplicationTypeImpl app = (ApplicationTypeImpl)AppContextUtil.getCurrentAppContext()
            .getApp();
        return app.getJavaExtensions(
                                     ElementValidatorPriceListExtension.class,
                                     "validatePriceList");
    }

    /**
     * The isValidExtension method validates the ElementPriceList with the registered extensions.
     *
     * @param elementPriceList ElementPriceList to be checked.
     * @return True if the ElementPriceList is valid, false otherwise.
     */
    @ExtensionPoint(type = ElementValidatorPriceListExtension.class,
                    id = "validatePriceList")
    public boolean isValidExtension(ElementPriceList elementPriceList)
    {
        // Turning the preference off bypasses every registered extension. When extensions are
        // present, the first one that fails stops the loop, and the rest are not called.
        if (!validatePriceListExtensions)
        {
            return true;
        }

        // The null check lets validation run when prepare was never completed or no extension list
        // was returned.
        if (validatorPriceListExtensions != null)
        {
            for (ElementValidatorPriceListExtension validatorExtension : validatorPriceListExtensions)
            {
                if (!validatorExtension.isValid(elementPriceList, controller))
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns an instance of ProductMgr.
     */
    private ProductMgr getProductMgr()
    {
        if (productMgr == null)
        {
            productMgr = NamingMgr.getManager(ProductMgr.class);
        }
        return productMgr;
    }

    /**
     * Returns an instance of CurrencyMgr.
     */
    private CurrencyMgr getCurrencyMgr()
    {
        if (currencyMgr == null)
        {
            currencyMgr = NamingMgr.getManager(CurrencyMgr.class);
        }
        return currencyMgr;
    }

    /**
     * Returns an instance of PriceListMgr.
     */
    private PriceListMgr getPriceListMgr()
    {
        if (priceListMgr == null)
        {
            priceListMgr = NamingMgr.getManager(PriceListMgr.class);
        }
        return priceListMgr;
    }
}
