/* Stand-in of the host server's application factory. */
package com.cyrinor.beehive.core.internal.domain;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collection;

public class ApplicationPOFactory extends Factory
{
    public ApplicationPOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
        ApplicationPO.appIDAttribute = cd.getAttributeDescription("appID");
        ApplicationPO.urlIdentifierAttribute = cd.getAttributeDescription("urlIdentifier");
        ApplicationPO.enabledFlagAttribute = cd.getAttributeDescription("enabledFlag");
        ApplicationPO.siteIDAttribute = cd.getAttributeDescription("siteID");
        ApplicationPO.localesAttribute = cd.getAttributeDescription("locales");
        ApplicationPO.defaultLocaleAttribute = cd.getAttributeDescription("defaultLocale");
        ApplicationPO.currenciesAttribute = cd.getAttributeDescription("currencies");
        ApplicationPO.defaultCurrencyAttribute = cd.getAttributeDescription("defaultCurrency");
        ApplicationPO.defaultTimeZoneAttribute = cd.getAttributeDescription("defaultTimeZone");
    }

    public ApplicationPO create(String uuid, Domain domain, String appID)
    {
        ApplicationPO application = (ApplicationPO)getEngine().getPersistenceManager()
                        .createObject(new ApplicationPOKey(uuid), getClassDescription());
        application.setAttributeValue(ExtensibleObjectPO.domainIDAttribute, domain.getUUID());
        application.setAttributeValue(ApplicationPO.appIDAttribute, appID);
        return application;
    }

    public ApplicationPO getObjectByPrimaryKey(ApplicationPOKey key)
    {
        return (ApplicationPO)getObjectByPrimaryKeyObject(key);
    }

    @SuppressWarnings("unchecked")
    public Collection<ApplicationPO> getObjectsByDomainID(String domainID)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, ExtensibleObjectPO.domainIDAttribute,
                        getClassDescription());
    }

    @SuppressWarnings("unchecked")
    public Collection<Application> getObjectsByAppID(String appID)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(appID, ApplicationPO.appIDAttribute,
                        getClassDescription());
    }
}
