/*
 * Migration step that adds sub categories below the ES_GiftCard category of each organization's
 * ServiceTypes catalog. checkParameters must run before migrate, because it stores the two
 * resource file names that migrate reads. migrate loads the category bundle and, for each locale,
 * the matching information bundle, then walks the numbered Category.N entries. For each entry it
 * visits every organization returned by getOrganizations(20) and creates one sub category there,
 * with custom attributes from the category bundle and a localized display name and description
 * from the per-locale bundles. An organization lacking the catalog or the gift card category is
 * logged and skipped.
 */
package com.cyrinor.component.giftcard.dbmigrate.preparer;

import com.cyrinor.beehive.core.capi.common.LoopException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.component.mvc.capi.catalog.Catalog;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * This migration class creates new sub categories below the gift card category
 * of the ServiceTypes catalog in each organization unit with assigned ServiceTypes catalog.
 */
public class AddGiftCardCategoryPreparer extends Preparer {

	public static final String ES_GIFT_CARD = "ES_GiftCard";
	private String serviceTypeCategoryResourceFile;
	private String serviceTypeCategoryInformationResourceFile;

	/**
	 * Reads the category resource file (parameter 0) and the localized category
	 * information resource file (parameter 1).
	 * 
	 * @return true if parameters are fine
	 * 
	 * @see com.cyrinor.beehive.core.dbinit.capi.Preparer#checkParameters()
	 */
	@Override
	public boolean checkParameters() {
		// Both file names are positional parameters, so fewer than two fails the check before the
		// base class check runs.
		if (getNumberOfParameters() < 2) {
			return false;
		}

		// The fields are assigned before super.checkParameters() is called, so they hold the file
		// names even when the base check then fails.
		serviceTypeCategoryResourceFile = getParameter(0);
		serviceTypeCategoryInformationResourceFile = getParameter(1);
		if (!super.checkParameters()) {
			return false;
		}

		return true;
	}

	@Override
	public boolean prepare() {

		return false;
	}

	@Override
	public boolean migrate() {
		ResourceBundle config = getResourceBundle(serviceTypeCategoryResourceFile);
		
		// Without the category bundle there are no Category.N ids to read, so the migration
		// reports failure.
		if (config == null) {
			return false;
		}
		
		LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getManager(LocaleMgr.class);
		Iterator<LocaleInformation> locales = localeMgr.createLocaleIterator();
		// Keyed by locale id; a locale whose information bundle cannot be loaded is left out of
		// the map, and setLocalizedAttributes then skips it.
		Map<String, ResourceBundle> localeResources = new HashMap<>();

		while (locales.hasNext()) {
			LocaleInformation locale = locales.next();
			ResourceBundle csInfos = getResourceBundle(serviceTypeCategoryInformationResourceFile, locale.getJavaLocale());
			if (csInfos != null) {
				localeResources.put(locale.getLocaleID(), csInfos);
			}
		}

		String propId = null;
		
		// categories are numbered consecutively starting at 1
		int i = 1;
		
		// The loop stops at the first missing Category.N.Id, so a gap ends it: with ids for 1, 2
		// and 4, only categories 1 and 2 are created.
		while ((propId = getStringResource(config, "Category." + i + ".Id")) != null) {

			OrganizationStructureMgr orgMgr = (OrganizationStructureMgr) NamingMgr.getManager(OrganizationStructureMgr.class);
			Iterator<Organization> organizations = orgMgr.getOrganizations(20);
			while (organizations.hasNext()) {
				Organization org = organizations.next();
				// The boolean result is ignored, so a failure in one organization stops neither
				// the other organizations nor the remaining categories, and migrate still returns
				// true.
				createServiceTypeCategory(org, config, localeResources, propId, i);
			}
			i++;
		}

		return true;
	}

	private boolean createServiceTypeCategory(Organization org, ResourceBundle config,
			Map<String, ResourceBundle> localeResources, String propId, int i) {

		MVCatalogMgr mvcatalogMgr = (MVCatalogMgr) NamingMgr.getManager(MVCatalogMgr.class);
		
		Catalog catalogSrvTypes = mvcatalogMgr.getCatalog(org.getOrganizationDomain(), "ServiceTypes");
		
		// An organization without a ServiceTypes catalog has no gift card category to extend, so
		// it is skipped with a warning.
		if (catalogSrvTypes == null) {
			Logger.warn(this, "ServiceType Catalog not found in org unit {}. Skip category creation.",
					new Object[] { org.getOrganizationDomain().getDomainName() });
			
			return false;
		}

		CatalogMgr catalogMgr = (CatalogMgr) NamingMgr.getInstance().lookupManager("CatalogMgr");
		// The parent category is looked up by the name ES_GIFT_CARD inside the catalog's own
		// domain, not the organization domain.
		CatalogCategory catalogGiftCard = catalogMgr.getCatalogCategoryByName(ES_GIFT_CARD,
				catalogSrvTypes.getDomain());
		if (catalogGiftCard == null) {
			Logger.warn(this, "Gift Card Catalog not found in org unit {}. Skip category creation.",
					new Object[] { catalogSrvTypes.getDomain().getDomainName() });

			return false;
		}

		CatalogCategory category;
		try {
			// The new category is created in the parent's domain as a child of the gift card
			// category; on either exception nothing else is set and false is returned.
			category = catalogMgr.createCatalogCategory(catalogGiftCard.getDomain(), catalogGiftCard);
		} catch (SystemException e) {
			Logger.error(this, "Exception creating gift card sub category", e);
			return false;
		} catch (LoopException e) {
			Logger.error(this, "Exception creating gift card sub category", e);
			return false;
		}

		// The name comes from the Category.N.Id value, so the same name is given to the category
		// in every organization.
		category.setName(propId);
		
		createCustomAttributes(category, config, i);
		
		setLocalizedAttributes(category, localeResources, i);

		return true;
	}

	/**
	 * Custom attributes are defined as "name;type;value" where type 1 is integer,
	 * 2 double, 3 string and 9 boolean.
	 */
	private void createCustomAttributes(CatalogCategory category, ResourceBundle config, int i) {
		String customAttribute = null;
		int j = 1;
		// Attributes are read as Category.i.CustomAttributes.1, .2 and so on, stopping at the
		// first missing number, as the category ids do.
		while ((customAttribute = getStringResource(config, "Category." + i + ".CustomAttributes." + j)) != null) {
			String[] attribs = customAttribute.split(";");
			// split drops trailing empty parts, so "Limit;3;" yields two parts and is skipped,
			// while "Limit;1;50" stores integer 50 under Limit; parts after the third are ignored.
			if (attribs.length < 3) {
				Logger.warn(this,
						"Custom attribute definition for service type category {} is invalid. Skip custom attribute",
						new Object[] { category.getName() });
			} else {
				try {
					// A type code other than 1, 2, 3 or 9 stores nothing and logs nothing.
					if ("1".equals(attribs[1])) {
						category.putInteger(attribs[0], new Integer(attribs[2]));
					} else if ("2".equals(attribs[1])) {
						category.putDouble(attribs[0], new Double(attribs[2]));
					} else if ("3".equals(attribs[1])) {
						category.putString(attribs[0], attribs[2]);
					} else if ("9".equals(attribs[1])) {
						// Boolean parsing never throws: only "true" in any letter case gives true,
						// and any other text gives false.
						category.putBoolean(attribs[0], new Boolean(attribs[2]));
					}
				} catch (NumberFormatException e) {
					Logger.error(this, "Custom attribute " + attribs[0] + " for service type category "
							+ category.getName() + " is invalid", e);
				}
			}
			j++;
		}
	}

	private void setLocalizedAttributes(CatalogCategory category, Map<String, ResourceBundle> localeResources, int i) {
		LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getManager(LocaleMgr.class);
		Iterator<LocaleInformation> locales = localeMgr.createLocaleIterator();
		// Locales are iterated again instead of the map, and the lookup by locale id joins the
		// two, so only locales that had a bundle loaded earlier receive text.
		while (locales.hasNext()) {
			LocaleInformation locale = locales.next();
			ResourceBundle res = localeResources.get(locale.getLocaleID());
			if (res != null) {
				String displayName = getStringResource(res, "Category." + i + ".DisplayName");
				// A missing display name or description key leaves that field untouched for the
				// locale rather than clearing it.
				if (displayName != null) {
					category.setDisplayName(displayName, locale);
				}
				String description = getStringResource(res, "Category." + i + ".Description");
				if (description != null) {
					category.setDescription(description, locale);
				}
			}
		}
	}

	/**
	 * Returns null for an absent key instead of letting getString throw MissingResourceException;
	 * the numbered loops rely on this null to find their end.
	 */
	private String getStringResource(ResourceBundle config, String key) {
		if (config.containsKey(key)) {
			return config.getString(key);
		} else {
			return null;
		}
	}

}
