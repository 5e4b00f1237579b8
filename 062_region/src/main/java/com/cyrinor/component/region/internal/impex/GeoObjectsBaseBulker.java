package com.cyrinor.component.region.internal.impex;

import com.cyrinor.beehive.core.capi.domain.AttributeHelper;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.impex.ImportException;
import com.cyrinor.beehive.core.capi.impex.ImportMode;
import com.cyrinor.beehive.core.capi.impex.XMLElement;
import com.cyrinor.beehive.core.capi.impex.XMLLocalizedElement;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.region.capi.region.RegionRepository;
import com.cyrinor.component.region.internal.region.RegionRepositoryImpl;

import java.util.Iterator;

/**
 * Base class for all geographical bulkers. Geographical bulkers are bulker working on
 * the interface of {@link RegionRepository}.
 */
abstract class GeoObjectsBaseBulker<T,O extends ExtensibleObject>
{
	/**
	 * Name of the setting for the default import mode.
	 */
	public static final String DEFAULT_IMPORT_MODE = "DefaultImportMode";

	/**
	 * Transaction connection
	 */
	protected final Transaction transaction;

	/**
	 * Domain for import
	 */
	protected final Domain domain;

	/**
	 * Logger for the import process
	 */
	protected final ImpexLogger logger;

	/**
	 * Localization manager to access locales
	 */
	protected final LocaleMgr localeMgr;

	/**
	 * Region repository for persistent access to geographical objects.
	 */
	RegionRepository repository;

	/**
	 * Constructor with connection, logger, and domain as arguments.
	 *
	 * @param transaction
	 *            transaction for O/R Mapping
	 * @param logger
	 *            current impex logger
	 * @param domain
	 *            current domain
	 */
	GeoObjectsBaseBulker(Transaction transaction, ImpexLogger logger, Domain domain)
	{
		this.transaction = transaction;
		this.domain = domain;
		this.logger = logger;

		// initialize managers
		this.localeMgr = (LocaleMgr) NamingMgr.getManager(LocaleMgr.class);

		// initialize the region repository
		initRegionRepository(domain, domain);
	}

	/**
	 * Initialize the internal instance of the region repository.
	 *
	 * @param regionsDomain     the domain in which the regions should be stored
	 * @param geoObjectDomain   the domain in which the geographical objects should be stored
	 */
	protected void initRegionRepository(Domain regionsDomain, Domain geoObjectDomain)
	{
		this.repository = new RegionRepositoryImpl();
		((RegionRepositoryImpl)this.repository).setGeoObjectDomainName(geoObjectDomain.getDomainName());
		this.repository.setDomain(regionsDomain);
	}

	/**
	 * Execute all remaining stores over this transaction.
	 */
	protected void store()
	{
		transaction.store();
	}

	/**
	 * Returns the domain of the current import.
	 *
	 * @return the domain of the current import
	 */
	protected Domain getDomain()
	{
		return domain;
	}

	/**
	 * Log a missing persistent object by an import.
	 *
	 * @param importMode
	 *            the {@link ImportMode}
	 * @param poClass
	 *            the missing class
	 * @param id
	 *            the missing id
	 */
	protected final void logMissingPO(int importMode, Class<?> poClass, String id)
	{
		String mode = ImportMode.getModeName(importMode);
		logger.logMessage(1, "bc_region.impex.missingPO", new Object[]
		{   poClass.getName(), id, mode});
	}

	/**
	 * Gets current impex logger instance.
	 *
	 * @return current impex logger instance
	 */
	protected final ImpexLogger getLogger()
	{
		return logger;
	}

	/**
	 * Returns the LocaleInformation of the desired locale, whose local code is
	 * localeCode.
	 *
	 * @param localeCode
	 *            the local code of the desired locale
	 * @return The LocaleInformation of the desired locale, whose local code is
	 *         localeCode.
	 */
	protected final LocaleInformation getLocaleByLocaleCode(String localeCode)
	{
		LocaleInformation locale = null;
		// A null or empty code falls back to the lead locale instead of failing the lookup.
		if (localeCode != null && !localeCode.isEmpty())
		{
			locale = localeMgr.getLocaleBy(localeCode);
		}
		else
		{
			locale = localeMgr.getLeadLocale();
		}

		// A missing locale is logged but still returned as null, so callers must handle null.
		if (locale == null)
		{
			getLogger().logMessage(1, "bc_region.impex.missingLocale", new Object[]
			{localeCode});
		}

		return locale;
	}

	/**
	 * create a new regions element of type T.
	 *
	 * @param element the element to be converted
	 * @return the new regions object
	 * @throws ImportException if the import fails
	 */
	public abstract O create(T element) throws ImportException;

	/**
	 * delete a regions element of type T.
	 *
	 * @param element the element to be converted
	 * @throws ImportException if the import fails
	 */
	public abstract void delete(T element) throws ImportException;

	/**
	 * update a regions element of type T.
	 *
	 * @param element the element to be converted
	 * @param overwrite whether existing objects are overwritten
	 * @return the regions object
	 * @throws ImportException if the import fails
	 */
	public abstract O update(T element, boolean overwrite) throws ImportException;

	/**
	 * Bulk the custom attributes of an {@link ElementBusinessObject} into an
	 * {@link ExtensibleObject}.
	 *
	 * @param bo
	 *            the business object
	 * @param po
	 *            the persistent object
	 */
	protected void bulkCustomAttributes(ElementBusinessObject bo, ExtensibleObject po)
	{
		int importMode = bo.getImportMode();
		String locID;

		// first clean up the object (replace mode)
		if (importMode == 16 && po != null)
		{
			Iterator<?> avs = po.createAttributeValuesIterator();
			while (avs.hasNext())
			{
				AttributeValue av = (AttributeValue) avs.next();
				boolean isImported = false;
				Iterator<?> it2 = bo.getCustomAttributes().values().iterator();
				while (it2.hasNext())
				{
					XMLLocalizedElement xmlLocalizedAttr = (XMLLocalizedElement) it2.next();
					Iterator<?> e3 = xmlLocalizedAttr.getElements().values().iterator();
					while (e3.hasNext())
					{
						XMLElement xmlDomainAttr = (XMLElement) e3.next();
						// A stored value is kept only when name, localized flag and locale ID all
						// match an incoming attribute. For example, a value named "color" stored
						// for locale en is removed if the element sends "color" only for de.
						if (av.getName().equals(xmlDomainAttr.getName())
								&& av.isLocalized() == xmlDomainAttr.isLocalized()
								&& av.getLocaleID().equals(xmlDomainAttr.getLanguage()))
						{
							isImported = true;
						}
					}
				}
				if (!isImported)
				{
					// Localized values are removed per locale, so other locales of the same
					// attribute stay unless they are also unmatched.
					if (av.isLocalized())
					{
						po.removeLocalizedAttribute(av.getName(), localeMgr.getLocaleBy(av.getLocaleID()));
					}
					else
					{
						po.removeAttribute(av.getName());
					}
				}
			}
		}

		// add the custom attributes of the DO
		for (Iterator<?> it2 = bo.getCustomAttributes().values().iterator(); it2.hasNext();)
		{
			XMLLocalizedElement xmlLocalizedAttr = (XMLLocalizedElement) it2.next();

			for (Iterator<?> e3 = xmlLocalizedAttr.getElements().values().iterator(); e3.hasNext();)
			{
				XMLElement xmlDomainAttr = (XMLElement) e3.next();

				// if an attribute with this name exist, but with another type or is not localized, delete them
				// all current values named xmlDomainAttr.getName()
				checkRemoveAV(po, xmlDomainAttr);

				LocaleInformation locale = null;
				// Non-localized attributes keep a null locale, which setValue takes as a
				// non-localized value.
				if (xmlDomainAttr.isLocalized())
				{
					locID = xmlDomainAttr.getLanguage();
					locale = localeMgr.getLocaleBy(locID);
				}
				Object value = xmlDomainAttr.getObject();
				// Null values are skipped, so an empty attribute in the import never clears an
				// existing value here; only replace mode removes values.
				if (value != null)
				{
					AttributeHelper.setValue(po, xmlDomainAttr.getName(), xmlDomainAttr.getType(), locale, value);
				}
			}
		}
	}

	private void checkRemoveAV(ExtensibleObject po, XMLElement xmlDomainAttr)
	{
		Iterator<AttributeValue> avsIterator = po.createAttributeValuesIterator(xmlDomainAttr.getName());

		while (avsIterator.hasNext())
		{
			AttributeValue av = avsIterator.next();
			if (av.getType() != xmlDomainAttr.getType() || av.isLocalized() != xmlDomainAttr.isLocalized())
			{
				// Every value under this name is removed at once, so the loop stops at the first
				// mismatch.
				po.removeAttribute(xmlDomainAttr.getName());
				break;
			}
		}
	}
}
