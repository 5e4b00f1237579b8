/* Stand-in of the host server's extensible persistent object: UUID and domain ID are attributes; custom
   attributes are kept in memory by name and locale ID (the empty locale ID for unlocalized values);
   an unlocalized read falls back to the lead locale's value. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ExtensibleObjectPO extends ORMObject implements ExtensibleObject
{
    public static final AttributeDescription UUIDAttribute = new AttributeDescription("UUID");
    public static final AttributeDescription domainIDAttribute = new AttributeDescription("domainID");

    private final Map<String, Map<String, Object>> customAttributes = new ConcurrentHashMap<>();

    protected ExtensibleObjectPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getUUID()
    {
        return (String)getAttributeValue(UUIDAttribute);
    }

    public String getDomainID()
    {
        return (String)getAttributeValue(domainIDAttribute);
    }

    @Override
    public Domain getDomain()
    {
        return NamingMgr.getManager(DomainMgr.class).getDomainByUUID(getDomainID());
    }

    public void setDomain(Domain domain)
    {
        if (setAttributeValue(domainIDAttribute, domain == null ? null : domain.getUUID()))
        {
            onChange();
        }
    }

    private static String localeID(LocaleInformation locale)
    {
        return locale == null ? "" : locale.getLocaleID();
    }

    protected Object getObject(String name, LocaleInformation locale)
    {
        Map<String, Object> values = customAttributes.get(name);
        return values == null ? null : values.get(localeID(locale));
    }

    protected void putObject(String name, Object value, LocaleInformation locale)
    {
        Map<String, Object> values = customAttributes.computeIfAbsent(name, n -> new ConcurrentHashMap<>());
        if (value == null)
        {
            values.remove(localeID(locale));
        }
        else
        {
            values.put(localeID(locale), value);
        }
    }

    @Override
    public String getString(String name)
    {
        Object value = getObject(name, null);
        if (value == null)
        {
            value = getObject(name, NamingMgr.getManager(LocaleMgr.class).getLeadLocale());
        }
        return (String)value;
    }

    public void putString(String name, String value)
    {
        putObject(name, value, null);
    }

    @Override
    public String getLocalizedString(String name, LocaleInformation locale)
    {
        return (String)getObject(name, locale);
    }

    @Override
    public void putLocalizedString(String name, String value, LocaleInformation locale)
    {
        putObject(name, value, locale);
    }
}
