/* Stand-in of the host server's application: a storefront or back office of a site, in an organization's
   domain, with its app type, locales, currencies, default time zone and related domains. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.PipelineExecutor;
import com.cyrinor.beehive.core.capi.query.QueryExecutor;

import java.util.Collection;
import java.util.TimeZone;

public interface Application extends ExtensibleObject
{
    String getId();

    String getUrlIdentifier();

    void setUrlIdentifier(String urlIdentifier);

    boolean isEnabled();

    void setEnabled(boolean enabled);

    String getDisplayName();

    String getDisplayName(LocaleInformation locale);

    void setDisplayName(String displayName, LocaleInformation locale);

    String getDescription();

    String getDescription(LocaleInformation locale);

    void setDescription(String description, LocaleInformation locale);

    App getApp();

    void setApp(App app);

    ApplicationType getApplicationType();

    Domain getSite();

    void setDomain(Domain domain);

    Collection<String> getLocales();

    void addLocale(String localeID);

    void removeLocale(String localeID);

    String getDefaultLocale();

    void setDefaultLocale(String localeID);

    Collection<String> getCurrencies();

    void addCurrency(String mnemonic);

    void removeCurrency(String mnemonic);

    String getDefaultCurrency();

    void setDefaultCurrency(String mnemonic);

    TimeZone getDefaultTimeZone();

    void setDefaultTimeZone(TimeZone timeZone);

    void setDefaultTimeZoneNull(boolean flag);

    Domain getRelatedDomain(String relationName);

    void addDomainRelation(String relationName, Domain domain);

    QueryExecutor getQueryExecutor();

    Configuration getConfiguration();

    PipelineExecutor getPipelineExecutor();

    /** A new context of the application, made current on this thread until it is released. */
    com.cyrinor.beehive.app.capi.AppContext createAppContext();

    /** The application's context made current on this thread; closing it releases it. */
    default ApplicationContext forceApplicationContext()
    {
        return createAppContext();
    }

    /** A new context of the application in that locale (the stand-in's is that of createAppContext()). */
    default AppContext createAppContext(String localeID)
    {
        return createAppContext();
    }
}
