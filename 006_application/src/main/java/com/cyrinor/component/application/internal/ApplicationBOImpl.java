/*
 * Wraps a persistent Application as a business object: most getters and setters forward straight
 * to getPersistentObject(), while the currency, locale and time-zone methods translate between
 * stored string keys (currency mnemonics, locale IDs, time-zone IDs) and the objects that
 * CurrencyMgr, LocaleMgr and the time-zone repository return. When the application stores no
 * currency or locale list, the list methods and the allowed checks fall back to the active system
 * currencies and to the locales LocaleMgr lists. The defaults fall back to the lead currency and
 * lead locale. Repository access goes through a freshly built RepositoryBORepository for root
 * repositories, or through the ApplicationBORepositoriesExtension for extension repositories.
 * Variables set on an instance live only in that instance's map.
 */
package com.cyrinor.component.application.internal;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepositoryFactory;
import com.cyrinor.beehive.businessobject.capi.MissingExtensionException;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.currency.CurrenciesManageable;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.localization.LocalesManageable;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineExecutor;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.ApplicationBORepositoriesExtension;
import com.cyrinor.component.application.capi.ApplicationBORepository;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBO;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.repository.capi.RepositoryBORepository;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * ApplicationBOImpl for ApplicationPO business objects.
 */
public class ApplicationBOImpl extends AbstractExtensibleObjectBO<Application> implements ApplicationBO, CurrenciesManageable, LocalesManageable {
	/**
	 * In-memory store kept per instance; nothing here reaches the persistent object, so a value
	 * set on one ApplicationBOImpl is not visible through another instance that wraps the same
	 * application.
	 */
	private Map<String, Object> variables = new HashMap<>();

	/**
	 * Managers are looked up from NamingMgr once per instance, at construction, and are then used
	 * by the currency, locale and delete methods.
	 */
	private final CurrencyMgr currencyMgr = (CurrencyMgr)NamingMgr.getManager(CurrencyMgr.class);
	private final LocaleMgr localeMgr = (LocaleMgr)NamingMgr.getManager(LocaleMgr.class);
	private ApplicationMgr applicationMgr = (ApplicationMgr)NamingMgr.getManager(ApplicationMgr.class);

	/**
	 * The repository that created or resolved this object; getRepository() returns it as is, while
	 * the superclass only receives its context.
	 */
	private final ApplicationBORepository repository;

	/**
	 * Constructor for ApplicationBOImpl.
	 * @param application underlying ApplicationPO
	 * @param repository the repository to which this ApplicationBO belongs
	 */
	public ApplicationBOImpl(Application application, ApplicationBORepository repository) {
		// The superclass keeps the repository's context, which later serves getContext() for
		// repository, configuration and time-zone lookups.
		super(application, repository.getContext());
		this.repository = repository;
	}

	@Override
	public String getUrlIdentifier() {
		// Returns the value written by setUrlIdentifier.
		return getPersistentObject().getUrlIdentifier();
	}

	@Override
	public void setUrlIdentifier(String aValue) {
		getPersistentObject().setUrlIdentifier(aValue);
	}

	@Override
	public boolean isEnabled() {
		return getPersistentObject().isEnabled();
	}

	@Override
	public void setEnabled(boolean aFlag) {
		getPersistentObject().setEnabled(aFlag);
	}

	@Override
	public String getDisplayName() {
		return getPersistentObject().getDisplayName();
	}

	@Override
	public String getDisplayName(LocaleInformation aLocale) {
		return getPersistentObject().getDisplayName(aLocale);
	}

	@Override
	public void setDisplayName(String aDisplayName, LocaleInformation aLocale) {
		getPersistentObject().setDisplayName(aDisplayName, aLocale);
	}

	@Override
	public String getDescription() {
		return getPersistentObject().getDescription();
	}

	@Override
	public String getDescription(LocaleInformation aLocale) {
		return getPersistentObject().getDescription(aLocale);
	}

	@Override
	public void setDescription(String aDescription, LocaleInformation aLocale) {
		getPersistentObject().setDescription(aDescription, aLocale);
	}

	@SuppressWarnings("deprecation")
	@Override
	@Deprecated
	public App getApp() {
		return getPersistentObject().getApp();
	}

	@Override
	public ApplicationType getApplicationType() {
		return getPersistentObject().getApplicationType();
	}

	@SuppressWarnings("deprecation")
	@Override
	@Deprecated
	public void setApp(App app) {
		getPersistentObject().setApp(app);
	}

	@Override
	public Domain getSite() {
		return getPersistentObject().getSite();
	}

	@SuppressWarnings("deprecation")
	@Override
	@Deprecated
	public void setSite(Domain site) {
		// Stores through setDomain, so getSite() reads back whatever domain was set here.
		getPersistentObject().setDomain(site);
	}

	@Override
	public void setVariable(String name, Object value) {
		variables.put(name, value);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <X> X getVariable(String id) {
		// The cast is unchecked, so a type mismatch only shows up as a ClassCastException where
		// the caller assigns the result; an unknown id yields null.
		return (X) variables.get(id);
	}

	@SuppressWarnings("deprecation")
	private RepositoryBO getRootRepository(final String id) {
		// Builds a new RepositoryBORepository from the engine's factory on every call and looks up
		// the root repository by the given ID.
		BusinessObjectRepositoryFactory<RepositoryBORepository> repositoryFactory = getContext().getEngine()
				.getRepositoryFactory(RepositoryBORepository.class);

		RepositoryBORepository repositoryBORepository = repositoryFactory.createRepository(getContext());

		RepositoryBO rootRepository = repositoryBORepository.getRepositoryBOByID(id);
		return rootRepository;
	}

	@Override
	public RepositoryBO getOwnedRepositoryBO() {
		// The owned repository is the root repository whose ID equals the site domain's ID.
		return getRootRepository(getSite().getDomainID());
	}

	@SuppressWarnings("deprecation")
	@Override
	@Deprecated
	public RepositoryBO getOwnedRepository() {
		return getOwnedRepositoryBO();
	}

	@Override
	public <T extends BusinessObjectRepository> T getRepository(Class<T> extensionType, String id) {
		// Looks up the root repository with the given ID and asks it for the typed extension;
		// unlike getRepository(String), this path does not follow the application's domain
		// relations.
		return getRootRepository(id).getExtension(extensionType);
	}

	@Override
	public BusinessObjectRepository getRepository(String extensionID, String id) {
		return getRootRepository(id).getExtension(extensionID);
	}

	@Override
	public <T extends BusinessObjectRepository> T getRepository(String extensionID) {
		// Extension repositories are resolved by ApplicationBORepositoriesExtension, which picks
		// the domain through the application's relations; if that extension is not attached, the
		// call throws MissingExtensionException instead of returning null.
		ApplicationBORepositoriesExtension extension = getExtension(ApplicationBORepositoriesExtension.class);
		if (extension == null) {
			throw new MissingExtensionException("Required extension " + ApplicationBORepositoriesExtension.class
					+ " is not available!");
		}
		return extension.getRepository(extensionID);
	}

	@Override
	public ApplicationBORepository getRepository() {
		return repository;
	}

	@Override
	public void delete() {
		// Base-class deletion runs first, and only then is the persistent application removed
		// through ApplicationMgr; getPersistentObject() is still read after super.delete().
		super.delete();
		applicationMgr.removeApplication(getPersistentObject());
	}

	@Override
	public String toString() {
		return "ApplicationBO(" + getPersistentObject().toString() + ")";
	}

	@Override
	public void addLocale(LocaleInformation locale) {
		// Locales and currencies are stored on the persistent object as string keys: locale IDs
		// here, and currency mnemonics in the currency methods.
		getPersistentObject().addLocale(locale.getLocaleID());
	}

	@Override
	public void removeLocale(LocaleInformation locale) throws IllegalArgumentException {
		getPersistentObject().removeLocale(locale.getLocaleID());
	}

	@Override
	public void setDefaultLocale(LocaleInformation locale) {
		getPersistentObject().setDefaultLocale(locale.getLocaleID());
	}

	@Override
	public void addCurrency(Currency currency) {
		getPersistentObject().addCurrency(currency.getMnemonic());
	}

	@Override
	public void removeCurrency(Currency currency) throws IllegalArgumentException {
		getPersistentObject().removeCurrency(currency.getMnemonic());
	}

	@Override
	public void setDefaultCurrency(Currency currency) {
		getPersistentObject().setDefaultCurrency(currency.getMnemonic());
	}

	@Override
	public Currency getDefaultCurrency() {
		// A null stored mnemonic falls back to the lead currency, but a mnemonic CurrencyMgr does
		// not know makes stringToCurrency throw IllegalArgumentException instead of falling back.
		Currency c = stringToCurrency(getPersistentObject().getDefaultCurrency());
		if (c == null) {
			c = currencyMgr.getLeadCurrency();
		}
		return c;
	}

	@Override
	public LocaleInformation getDefaultLocale() {
		// Same rule as getDefaultCurrency: a null stored ID gives the lead locale, and an unknown
		// ID throws.
		LocaleInformation l = stringToLocale(getPersistentObject().getDefaultLocale());
		if (l == null) {
			l = localeMgr.getLeadLocale();
		}
		return l;
	}

	@Override
	public Collection<Currency> getCurrencies() {
		Set<Currency> currencies = new HashSet<>();
		Collection<String> persistentObjectCurrencies = getPersistentObject().getCurrencies();
		// A missing or empty stored list means no restriction, so every active system currency is
		// returned; the HashSet drops duplicates and keeps no order.
		if (persistentObjectCurrencies == null || persistentObjectCurrencies.isEmpty()) {
			Iterator<Currency> systemCurrencies = currencyMgr.createActiveCurrenciesIterator();
			while (systemCurrencies.hasNext()) {
				currencies.add(systemCurrencies.next());
			}
		}

		else {
			for (String currencyMnemonic : persistentObjectCurrencies) {
				// Null entries are skipped, but a mnemonic that CurrencyMgr cannot resolve throws
				// and aborts the whole call.
				Currency c = stringToCurrency(currencyMnemonic);
				if (c != null) {
					currencies.add(c);
				}

			}
		}
		return currencies;
	}

	@Override
	public Collection<LocaleInformation> getLocales() {
		Set<LocaleInformation> locales = new HashSet<>();
		Collection<String> persistentObjectLocales = getPersistentObject().getLocales();
		// Same rule as getCurrencies: with no stored locales, every locale from the LocaleMgr
		// iterator is returned.
		if (persistentObjectLocales == null || persistentObjectLocales.isEmpty()) {
			Iterator<LocaleInformation> it = localeMgr.createLocaleIterator();
			while (it.hasNext()) {
				locales.add(it.next());
			}
		}

		else {
			for (String localeID : persistentObjectLocales) {
				LocaleInformation l = stringToLocale(localeID);
				if (l != null) {
					locales.add(l);
				}
			}
		}
		return locales;
	}

	@Override
	public boolean isCurrencyAllowed(Currency currency) {
		if (currency == null) {
			return false;
		}

		Collection<String> persistentObjectCurrencies = getPersistentObject().getCurrencies();
		// With no stored list, any currency CurrencyMgr reports as active is allowed; otherwise
		// only mnemonics in the stored list are allowed, compared as strings.
		if (persistentObjectCurrencies == null || persistentObjectCurrencies.isEmpty()) {
			return currencyMgr.isActiveCurrency(currency.getMnemonic(), null);
		}

		return persistentObjectCurrencies.contains(currency.getMnemonic());
	}

	@Override
	public boolean isLocaleAllowed(LocaleInformation locale) {
		if (locale == null) {
			return false;
		}

		Collection<String> persistentObjectLocales = getPersistentObject().getLocales();
		// With no stored list, the check is membership in LocaleMgr's locales, which relies on
		// LocaleInformation equality; otherwise locale IDs are compared as strings.
		if (persistentObjectLocales == null || persistentObjectLocales.isEmpty()) {
			return localeMgr.getLocales().contains(locale);
		}

		return persistentObjectLocales.contains(locale.getLocaleID());
	}

	/**
	 * Maps null to null so that callers can apply their own fallback, but turns an unknown
	 * mnemonic into IllegalArgumentException; for example, a stored default mnemonic missing from
	 * CurrencyMgr surfaces as an exception from getDefaultCurrency.
	 */
	private Currency stringToCurrency(String currencyMnemonic) throws IllegalArgumentException {
		if (currencyMnemonic == null) {
			return null;
		}

		Currency c = currencyMgr.getCurrency(currencyMnemonic);
		if (c == null) {
			throw new IllegalArgumentException("Unable to get currency for '" + currencyMnemonic + "'");
		}

		return c;
	}

	/**
	 * Locale counterpart of stringToCurrency, with the same rules: null maps to null and an
	 * unknown ID throws.
	 */
	private LocaleInformation stringToLocale(String localeID) throws IllegalArgumentException {
		if (localeID == null) {
			return null;
		}

		LocaleInformation l = localeMgr.getLocaleBy(localeID);
		if (l == null) {
			throw new IllegalArgumentException("Unable to get locale for '" + localeID + "'");
		}

		return l;
	}

	@Override
	public TimeZoneBO getDefaultTimeZoneBO() {
		TimeZone timeZone = getPersistentObject().getDefaultTimeZone();
		if (timeZone != null) {
			// The time-zone repository is taken from the context variable
			// CurrentBusinessObjectRepositoryContext, so that variable must be set; the BO is then
			// looked up by the java.util.TimeZone ID.
			BusinessObjectRepositoryContext borc = (BusinessObjectRepositoryContext) getContext().getVariable("CurrentBusinessObjectRepositoryContext");
			TimeZoneBORepository timeZoneBORepository = (TimeZoneBORepository) borc
					.getRepository("TimeZoneBORepository");
			return timeZoneBORepository.getTimeZoneBOByID(timeZone.getID());
		}
		// No stored time zone yields null; there is no fallback to a system default here.
		return null;
	}

	@Override
	public void setDefaultTimeZoneBO(TimeZoneBO timeZoneBO) {
		if (timeZoneBO != null) {
			// Stores a java.util.TimeZone built from the BO's ID; TimeZone.getTimeZone returns GMT
			// for an ID it does not recognize.
			getPersistentObject().setDefaultTimeZone(TimeZone.getTimeZone(timeZoneBO.getID()));
		} else {
			// Null clears the stored time zone through the explicit null flag instead of passing
			// null to setDefaultTimeZone.
			getPersistentObject().setDefaultTimeZoneNull(true);
		}
	}

	@Override
	public Configuration getConfiguration() {
		return getContext().getConfiguration();
	}

	@Override
	public <T> T getNamedObject(String objectName) {
		// Delegates to the application type's named objects; because the cast is unchecked, the
		// caller's target type decides, and a mismatch fails at the caller.
		return (T) getApplicationType().getNamedObject(objectName);
	}

	@Override
	public PipelineExecutor getPipelineExecutor() {
		// The executor comes from getExtensibleObject() rather than through getPersistentObject().
		return getExtensibleObject().getPipelineExecutor();
	}

}
