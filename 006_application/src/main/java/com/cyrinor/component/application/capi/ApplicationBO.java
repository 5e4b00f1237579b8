package com.cyrinor.component.application.capi;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.PipelineExecutor;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBO;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.Collection;

/**
 * Within Cyrinor§ Studio an application comprises all attributes and objects, necessary for an application to function properly.
 * Web applications can be viewed in the same way as any other application. However, there is no frame, browser or any
 * other graphical user interface displayed except the backend's setup UI.
 * 
 * In order to use such an application as webstorefront or webservice endpoint an application configuration (ApplicationBO) must exist
 * that contains all these necessary elements. 
 *
 */
public interface ApplicationBO extends BusinessObject, BusinessObjectRepositoryContext
{
    // Key under which the current application BO is stored
    String CURRENT = "CurrentApplicationBO";
    
    /**
     * deletes the application from the Backoffice
     */
    void delete();
    
    /**
     * @return the name for the application, e.g. IQ. The name is by default global and therefore identical for all
     *         translations.
     *         Note: this name must be unique in the application type system scope
     */
    String getUrlIdentifier();

    /**
     * updates the name for the application, e.g. IQ. The name is by default global and therefore identical for all
     * translations.
     * Note: this name must be unique in the application type system scope
     *
     * @param name
     *            The name to be set for the applicationBO, must not be null
     */
    void setUrlIdentifier(String name);

    /**
     * @return value indicating if the application is enabled.
     */
    boolean isEnabled();

    /**
     * Enables or disables the application.
     * 
     * @param enabled
     *            Enable or disable the application.
     */
    void setEnabled(boolean enabled);

    /**
     * Gets the display name of the application for the given locale.
     * In case no translation in the given locale nor the fallback locale (e.g. en_US) is available, the default value
     * will be returned.
     * 
     * @return The display name of the application
     */
    String getDisplayName();

    /**
     * Gets the display name of the application for the given locale.
     * In case no translation in the given locale is available the default value will be tried to return and - if no one
     * is available - the fallback locale (e.g. en_US) will be used.
     *
     * @param localeInformation
     *            The locale for which the display name shall be returned
     * @return The display name of the application in given locale
     */
    String getDisplayName(LocaleInformation localeInformation);

    /**
     * Sets the display name of the application for the given language. Passing null will remove the translation.
     * 
     * @param displayName
     *            The translated display name for the given locale, must not be null
     * @param localeInformation
     *            The locale information with which the translated display name is associated
     */
    void setDisplayName(String displayName, LocaleInformation localeInformation);

    /**
     * Gets the description of application for the default locale
     * 
     * @return The description for the default locale
     */
    String getDescription();
    
    /**
     * Gets the description of application for the locale
     * in case no translation in the given locale is available the description for the default locale will be returned
     * 
     *
     * @param localeInformation
     *            The locale for which the description shall be returned
     * @return the description for the locale
     */
    String getDescription(LocaleInformation localeInformation);
    
    /**
     * Set the description of the application for the locale
     * 
     * @param description
     *            The description to be set, must not be null
     * @param localeInformation
     *            The locale with which to associate this description of the application
     */
    void setDescription(String description, LocaleInformation localeInformation);
    
    /**
     * @return This method can only be called the first time when an application is being persisted! 
     * The returned application won't contain further configuration details.
     */
    @Deprecated
    App getApp();

    /**
     * @return the type of the application, e.g. webstorefront
     */
    ApplicationType getApplicationType();

    /**
     * This method can only be called the first time when an application is being persisted! It will not work as a setter
     * if the App has already been stored.
     * 
     * @param app
     *            The basic App object (including name) to be applied to the ApplicationBO
     */
    @Deprecated
    void setApp(App app);

    /**
     * @return the domain/site which the application references
     */
    Domain getSite();

    /**
     * This method can only be called the first time when an application is being persisted! It will not work as a setter
     * if the site has already been set.
     * 
     * @param site
     *            The site which to be set as the application's site.
     */
    @Deprecated
    void setSite(Domain site);

    /**
     * Sets the variable for the given key on the business object user extension
     * 
     * @param key
     *            The key specifying the variable to be set
     * @param value
     *            The new value to set for the variable
     */
    void setVariable(String key, Object value);

    /**
     * Returns the variable value belonging to the given key on the business object user extension
     * 
     * @param key
     *            Specifies the variable to be returned
     * @return The value of the variable
     */
    <X> X getVariable(String key);

    /**
     * @return An instance of the repository persistent object that maintains this business object instance.
     */
    @Override
    ApplicationBORepository getRepository();

    /**
     * Get an instance of the domain owned Repository persistent object.
     *
     * @return An instance of the domain owned Repository persistent object, null if the not owners of the application is a global repository
     */
    RepositoryBO getOwnedRepositoryBO();
    
    /**
     * Get an instance of the domain owned Repository persistent object.
     *
     * @return An instance of the domain owned Repository persistent object.
     */
    @Deprecated
    RepositoryBO getOwnedRepository();

    /**
     * Returns an instance of the requested repository type.
     * 
     * Business Objects may be organized in a hierarchy of Repositories; this method provides access to a specific
     * repository
     * in the hierarchical structure, specified using a particular repository type.
     * 
     * @param repositoryType
     *            the repository type of the requested Repository
     * @param extensionID
     *            the repository extension used to create the repository
     * 
     * @return An instance of the requested repository, null if this business object does not refer to one
     */
    <T extends BusinessObjectRepository> T getRepository(Class<T> repositoryType, String extensionID);

    /**
     * Returns an instance of the requested repository type.
     * 
     * Business Objects may be organized in a hierarchy of Repositories; this method provides access to a specific
     * repository
     * in the hierarchical structure, specified by ID.
     * 
     * @param theRepositoryTypeID
     *            the extension ID of the repository type of the requested Repository
     * @param theRepositoryID
     *            the extension ID of the repository used to create the repository
     * 
     * @return an instance of the requested repository, null if this business object does not refer to one
     */
    BusinessObjectRepository getRepository(String theRepositoryTypeID, String theRepositoryID);
    
    /**
     * Gets the default currency for this application
     * @return The default currency for this application
     */
    Currency getDefaultCurrency();
    
    /**
     * Gets the default LocaleInformation/Locale for this application 
     * 
     * @return the default LocaleInformation for this application
     */
    LocaleInformation getDefaultLocale();
    
    /**
     * Get the list of currencies supported for this application
     * @return The list of currencies supported for this application
     */
    Collection<Currency> getCurrencies();
  
    /**
     * Get the list of locale information supported by this application 
     *
     * @return The list of locale information supported for this application
     */
    Collection<LocaleInformation> getLocales();
    
    /**
     * Check if the currency is supported for this application. This method checks if the currency is supported. 
     * This method returns true for the fallback currency
     * 
     * @param currency
     *            The currency which to be checked.
     * @return <code>true</code> if the currency is supported by this application, <code>false</code> otherwise
     */
    boolean isCurrencyAllowed(Currency currency);

    /**
     * Check if the locale information is supported for this application. This method checks if the LocaleInformation is supported. 
     * This method returns true for the fallback LocaleInformation
     * 
     * @param localeInformation
     *            The LocaleInformation which to be checked.
     * @return <code>true</code> if the LocaleInformation is supported by this application, <code>false</code> otherwise
     */
    boolean isLocaleAllowed(LocaleInformation localeInformation);
    
    /**
     * @return default the {@link TimeZoneBO default timezone} of the current application.
     */
    TimeZoneBO getDefaultTimeZoneBO();
    
    /**
     * Sets the {@link TimeZoneBO default timezone} for the current application.
     * 
     * @param timeZoneBO
     *            the time zone to be set
     */
    void setDefaultTimeZoneBO(TimeZoneBO timeZoneBO);
    
    /**
     * Get the configuration for the application
     * @return The configuration for the application
     */
    Configuration getConfiguration();
    
    /**
     * Get a named object for the application
     * @param name
     * @return  The named object
     */
    <T> T getNamedObject(String name);
    
     /**
      * Get pipeline executor
      * @return pipeline executor
      */
     PipelineExecutor getPipelineExecutor(); 
}
