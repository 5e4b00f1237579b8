/* Stand-in of the host server's persistent application. Locales and currencies are held as lists of IDs;
   related domains are ApplicationDomainRelationPO objects. */
package com.cyrinor.beehive.core.internal.domain;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineExecutor;
import com.cyrinor.beehive.core.capi.query.QueryExecutor;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.standin.PipelineRunner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;

public class ApplicationPO extends ExtensibleObjectPO implements Application
{
    static AttributeDescription appIDAttribute;
    static AttributeDescription urlIdentifierAttribute;
    static AttributeDescription enabledFlagAttribute;
    static AttributeDescription siteIDAttribute;
    static AttributeDescription localesAttribute;
    static AttributeDescription defaultLocaleAttribute;
    static AttributeDescription currenciesAttribute;
    static AttributeDescription defaultCurrencyAttribute;
    static AttributeDescription defaultTimeZoneAttribute;

    public ApplicationPO(ORMObjectFactory factory, ApplicationPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getId()
    {
        return getUrlIdentifier();
    }

    @Override
    public String getUrlIdentifier()
    {
        return (String)getAttributeValue(urlIdentifierAttribute);
    }

    @Override
    public void setUrlIdentifier(String urlIdentifier)
    {
        setAttributeValue(urlIdentifierAttribute, urlIdentifier);
    }

    @Override
    public boolean isEnabled()
    {
        return Boolean.TRUE.equals(getAttributeValue(enabledFlagAttribute));
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        setAttributeValue(enabledFlagAttribute, enabled);
    }

    @Override
    public String getDisplayName()
    {
        return getString("displayName");
    }

    @Override
    public String getDisplayName(LocaleInformation locale)
    {
        return getLocalizedString("displayName", locale);
    }

    @Override
    public void setDisplayName(String displayName, LocaleInformation locale)
    {
        putLocalizedString("displayName", displayName, locale);
    }

    @Override
    public String getDescription()
    {
        return getString("description");
    }

    @Override
    public String getDescription(LocaleInformation locale)
    {
        return getLocalizedString("description", locale);
    }

    @Override
    public void setDescription(String description, LocaleInformation locale)
    {
        putLocalizedString("description", description, locale);
    }

    @Override
    public App getApp()
    {
        return NamingMgr.getManager(ApplicationMgr.class).getApplicationType((String)getAttributeValue(appIDAttribute));
    }

    @Override
    public void setApp(App app)
    {
        setAttributeValue(appIDAttribute, app.getAppID());
    }

    @Override
    public ApplicationType getApplicationType()
    {
        return (ApplicationType)getApp();
    }

    @Override
    public Domain getSite()
    {
        return NamingMgr.getManager(DomainMgr.class).getDomainByUUID((String)getAttributeValue(siteIDAttribute));
    }

    public void setSite(Domain site)
    {
        setAttributeValue(siteIDAttribute, site.getUUID());
    }

    @SuppressWarnings("unchecked")
    private List<String> list(AttributeDescription attribute)
    {
        List<String> values = (List<String>)getAttributeValue(attribute);
        return values == null ? new ArrayList<>() : new ArrayList<>(values);
    }

    private void add(AttributeDescription attribute, String value)
    {
        List<String> values = list(attribute);
        if (!values.contains(value))
        {
            values.add(value);
            setAttributeValue(attribute, values);
        }
    }

    private void remove(AttributeDescription attribute, AttributeDescription defaultAttribute, String value)
    {
        List<String> values = list(attribute);
        if (!values.remove(value))
        {
            throw new IllegalArgumentException("'" + value + "' is not one of " + values);
        }
        setAttributeValue(attribute, values);
        if (value.equals(getAttributeValue(defaultAttribute)))
        {
            setAttributeValue(defaultAttribute, null);
        }
    }

    @Override
    public Collection<String> getLocales()
    {
        return list(localesAttribute);
    }

    @Override
    public void addLocale(String localeID)
    {
        add(localesAttribute, localeID);
    }

    @Override
    public void removeLocale(String localeID)
    {
        remove(localesAttribute, defaultLocaleAttribute, localeID);
    }

    @Override
    public String getDefaultLocale()
    {
        return (String)getAttributeValue(defaultLocaleAttribute);
    }

    @Override
    public void setDefaultLocale(String localeID)
    {
        addLocale(localeID);
        setAttributeValue(defaultLocaleAttribute, localeID);
    }

    @Override
    public Collection<String> getCurrencies()
    {
        return list(currenciesAttribute);
    }

    @Override
    public void addCurrency(String mnemonic)
    {
        add(currenciesAttribute, mnemonic);
    }

    @Override
    public void removeCurrency(String mnemonic)
    {
        remove(currenciesAttribute, defaultCurrencyAttribute, mnemonic);
    }

    @Override
    public String getDefaultCurrency()
    {
        return (String)getAttributeValue(defaultCurrencyAttribute);
    }

    @Override
    public void setDefaultCurrency(String mnemonic)
    {
        addCurrency(mnemonic);
        setAttributeValue(defaultCurrencyAttribute, mnemonic);
    }

    @Override
    public TimeZone getDefaultTimeZone()
    {
        String id = (String)getAttributeValue(defaultTimeZoneAttribute);
        return id == null ? null : TimeZone.getTimeZone(id);
    }

    @Override
    public void setDefaultTimeZone(TimeZone timeZone)
    {
        setAttributeValue(defaultTimeZoneAttribute, timeZone.getID());
    }

    @Override
    public void setDefaultTimeZoneNull(boolean flag)
    {
        if (flag)
        {
            setAttributeValue(defaultTimeZoneAttribute, null);
        }
    }

    private ApplicationDomainRelationPOFactory relations()
    {
        return (ApplicationDomainRelationPOFactory)NamingMgr.getInstance().lookupFactory(ApplicationDomainRelationPO.class);
    }

    @Override
    public Domain getRelatedDomain(String relationName)
    {
        ApplicationDomainRelationPO relation = relations()
                        .getObjectByPrimaryKey(new ApplicationDomainRelationPOKey(getUUID(), relationName, 0));
        return relation == null ? null : relation.getDomainPO();
    }

    @Override
    public void addDomainRelation(String relationName, Domain domain)
    {
        relations().create(this, relationName, domain);
    }

    @Override
    public QueryExecutor getQueryExecutor()
    {
        return new QueryExecutor(this);
    }

    @Override
    public Configuration getConfiguration()
    {
        return new Configuration(getDomain(), getSite());
    }

    @Override
    public com.cyrinor.beehive.app.capi.AppContext createAppContext()
    {
        return com.cyrinor.standin.Server.openAppContext(this).attach();
    }

    @Override
    public PipelineExecutor getPipelineExecutor()
    {
        return new PipelineRunner(this);
    }

    @Override
    public String toString()
    {
        return "Application(" + getUrlIdentifier() + ")";
    }
}
