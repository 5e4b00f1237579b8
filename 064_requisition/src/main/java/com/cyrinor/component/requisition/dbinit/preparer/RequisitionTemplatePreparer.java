/*
 * Builds requisition templates as product lists from a numbered properties bundle, one template
 * per index i and one product per item index j under it. prepare reads the bundle names that
 * checkParameters stored from the two preparer parameters. For each template, prepare resolves the
 * domain and the owning profile, creates the list and adds each item's product with its quantity.
 * It then copies localized names and descriptions from the second bundle into the list and its
 * items, for each locale that LocaleMgr reports. getStringResource turns missing or blank keys
 * into null, and that null is what ends both loops.
 */
package com.cyrinor.component.requisition.dbinit.preparer;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.mvc.capi.product.ProductList;
import com.cyrinor.component.mvc.capi.product.ProductListItem;
import com.cyrinor.component.mvc.capi.product.ProductListMgr;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This preparer initializes the database with requisition templates.
 */
public class RequisitionTemplatePreparer extends Preparer {

    /**
     * Base name of the bundle with the template definitions, taken from parameter 0 by
     * checkParameters.
     */
    private String propertyFileName;
    /**
     * Base name of the per-locale bundle with display names and short descriptions, taken from
     * parameter 1 and loaded again for every item and locale.
     */
    private String localizationFileName;
    /**
     * Compared case-insensitively with ReqTemplate.<i>.Type; any other or missing type makes the
     * domain's own profile the owner.
     */
    private static final String LOCAL_MODE = "Local";

    /**
     * This preparer initializes the database with requisition templates.
     * 
     * @see com.cyrinor.beehive.core.dbinit.capi.Preparer#prepare()
     */
    @SuppressWarnings("deprecation")
    public boolean prepare() throws SystemException {

        ResourceBundle properties = getResourceBundle(propertyFileName);

        // Without the definitions bundle nothing can be built, so prepare reports failure; every
        // later problem is only logged and skipped, and prepare returns true once the templates
        // run out.
        if (properties == null) {
            Logger.log(LogScope.ERROR, "requisition", this, "requisition.Error", //$NON-NLS-1$ //$NON-NLS-2$
                    "Couldn't find resource bundle '" + propertyFileName + "'."); //$NON-NLS-1$ //$NON-NLS-2$
            return false;
        }

        DomainMgr domainMgr = (DomainMgr) NamingMgr.getInstance().lookupManager("DomainMgr"); //$NON-NLS-1$

        LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getInstance().lookupManager("LocaleMgr"); //$NON-NLS-1$
        ProductListMgr plMgr = (ProductListMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.mvc.capi.product.ProductListMgr"); //$NON-NLS-1$
        ProductMgr productMgr = (ProductMgr) NamingMgr.getInstance().lookupManager("ProductMgr"); //$NON-NLS-1$
        ProfileMgr profileMgr = (ProfileMgr) NamingMgr.getInstance().lookupManager("ProfileMgr"); //$NON-NLS-1$

        // Templates are numbered from 1 and must be contiguous: the loop ends at the first i whose
        // DomainID is missing or blank, so with entries 1, 2 and 4, template 4 is never read.
        int i = 1;
        while (true) {
            String domainID = getStringResource(properties, "ReqTemplate." + i + ".DomainID"); //$NON-NLS-1$ //$NON-NLS-2$

            if (domainID == null) {
                // no more templates
                return true;
            }

            Domain domain = null;
            domain = domainMgr.getDomainByName(domainID);

            // An unknown domain skips only this template; i is advanced before continue, otherwise
            // the same key would be read forever.
            if (domain == null) {
                Logger.log(LogScope.ERROR, "requisition", this, "requisition.Error", //$NON-NLS-1$ //$NON-NLS-2$
                        "Couldn't find domain '" + domainID + "'. Skipping creation of Requisition Template."); //$NON-NLS-1$ //$NON-NLS-2$
                i++;
                continue;
            }

            // get the user id of the owner
            Profile rtUserProfile = null;
            String rtType = getStringResource(properties, "ReqTemplate." + i + ".Type"); //$NON-NLS-1$ //$NON-NLS-2$

            // In Local mode the owner is the profile whose login is UserID in the template's
            // domain; a missing UserID or unknown login skips the template.
            if (rtType != null && rtType.equalsIgnoreCase(LOCAL_MODE)) {

                String rtUserID = getStringResource(properties, "ReqTemplate." + i + ".UserID"); //$NON-NLS-1$ //$NON-NLS-2$

                if (rtUserID == null) {
                    Logger.log(LogScope.ERROR, "requisition", this, "requisition.Error", //$NON-NLS-1$ //$NON-NLS-2$
                            "Couldn't find ReqTemplate.'" + domainID + "'.UserID - Skipping creation of Requisition Template."); //$NON-NLS-1$ //$NON-NLS-2$
                    i++;
                    continue;
                }

                rtUserProfile = profileMgr.getProfileByLogin(rtUserID, domain);

                if (rtUserProfile == null) {
                    Logger.log(LogScope.ERROR, "requisition", this, "requisition.Error", //$NON-NLS-1$ //$NON-NLS-2$
                            "ProfileMgr: could not find user:" + rtUserID); //$NON-NLS-1$
                    i++;
                    continue;
                }

            } else {
                // Any other type makes the profile referenced by the domain's profile ID the
                // owner.
                User rtUser = new User(domain.getProfileID());
                rtUserProfile = profileMgr.getProfile(rtUser);
            }

            // The list is created before any item is resolved, so it remains even when none of its
            // items can be added.
            ProductList rTemplate = plMgr.createProductList(domain, (PersistentObject) rtUserProfile, 3);

            // Items are numbered from 1 within each template, with keys such as
            // ReqTemplate.2.Item.3.Sku; a missing Sku or DomainID ends the items, so this
            // numbering must also be contiguous.
            int j = 1;
            while (true) {

                String sku = getStringResource(properties, "ReqTemplate." + i + ".Item." + j + ".Sku"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                String productDomainID = getStringResource(properties, "ReqTemplate." + i + ".Item." + j + ".DomainID"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                String quantity = getStringResource(properties, "ReqTemplate." + i + ".Item." + j + ".Quantity"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

                if (sku == null || productDomainID == null) {
                    // no more products
                    break;
                }

                // An unknown product domain, or an unknown SKU below, stops reading this
                // template's remaining items and keeps those already added; the outer loop then
                // goes on with the next template.
                Domain productDomain = domainMgr.getDomainByName(productDomainID.trim());
                if (productDomain == null) {
                    Logger.log(LogScope.ERROR, "requisition", this, "requisition.Error", //$NON-NLS-1$ //$NON-NLS-2$
                            "Couldn't find domain '" + productDomainID + "'. Skipping creation of Products."); //$NON-NLS-1$ //$NON-NLS-2$
                    break;
                }

                // get the product
                Product product = null;
                if ((product = productMgr.getProductBySKU(sku.trim(), productDomainID)) == null) {
                    Logger.log(LogScope.ERROR, "requisition", this, "requisition.Error", //$NON-NLS-1$ //$NON-NLS-2$
                            "Couldn't find Product with SKU:" + sku); //$NON-NLS-1$
                    break;
                }

                // With no Quantity key the amount is 1.0; a non-numeric value makes the BigDecimal
                // constructor throw NumberFormatException, which prepare does not catch.
                BigDecimal amount = new BigDecimal("1.0"); //$NON-NLS-1$
                if (quantity != null) {
                    amount = new BigDecimal(quantity);
                }
                Quantity q = new Quantity(amount, product.getUnit());

                // add the product to the product list
                ProductListItem plItem = plMgr.assignProductToProductList(rTemplate, product);

                // add localized information
                Iterator locales = localeMgr.createLocaleIterator();
                // A locale whose localization bundle is not found gets a warning and none of the
                // names, descriptions or quantity set below.
                while (locales.hasNext()) {
                    LocaleInformation locale = (LocaleInformation) locales.next();

                    ResourceBundle locProperties = getResourceBundle(localizationFileName, locale.getJavaLocale());
                    if (locProperties == null) {
                        Logger.log(LogScope.WARN, "requisition", this, "requisition.Warning", "No localized requisition template information available for locale '" + locale.getLocaleID() + "'."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                        continue;
                    }

                    // The template's display name and description are set inside the item loop, so
                    // they are written again for each item, and a template with no added item gets
                    // none.
                    String displayName = getStringResource(locProperties, "ReqTemplate." + i + ".DisplayName"); //$NON-NLS-1$ //$NON-NLS-2$
                    if (displayName != null && displayName.trim().length() > 0) {
                        rTemplate.setDisplayName(displayName, locale);
                    }

                    String shortDescription = getStringResource(locProperties,
                                                                "ReqTemplate." + i + ".ShortDescription"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    if (shortDescription != null && shortDescription.trim().length() > 0) {
                        rTemplate.setDescription(shortDescription, locale);
                    }

                    // Item name and description come from the product for this locale, while the
                    // same quantity object is set on every pass.
                    plItem.setName(product.getName(locale), locale);
                    plItem.setDescription(product.getShortDescription(locale), locale);
                    plItem.setQuantity(q);
                }

                j++;
            }

            // Moves to the next template after its item list has ended, whether by a missing key
            // or by a failed lookup.
            i++;
        }
    }

    /**
     * Reads the names of the property file and the localization file from the
     * two preparer parameters.
     * 
     * @see com.cyrinor.beehive.core.dbinit.capi.Preparer#checkParameters()
     */
    public boolean checkParameters() {

        // Exactly two parameters are needed: the definitions bundle first and the localization
        // bundle second; any other count fails the check.
        if (getNumberOfParameters() != 2) {
            Logger.log(LogScope.ERROR, "requisition", this, "requisition.Error", "Invalid number of parameters."); //$NON-NLS-1$ //$NON-NLS-2$
            return false;
        }

        propertyFileName = getParameter(0);
        localizationFileName = getParameter(1);

        return true;
    }

    /**
     * Returns the trimmed value, or null when the key is missing or the value is blank, so "  4 "
     * gives "4" and "   " gives null; callers take null as the end of a list or an absent optional
     * entry.
     */
    private String getStringResource(ResourceBundle bundle, String key) {
        String value = null;

        try {
            value = bundle.getString(key);
        } catch (MissingResourceException ex) {
            return null;
        }

        if (value == null || value.trim().length() == 0) {
            return null;
        }

        return value.trim();
    }
}
