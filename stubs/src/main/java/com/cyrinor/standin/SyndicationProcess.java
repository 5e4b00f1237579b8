/* Stand-in server: the host's syndication process (its syndication engine is not rebuilt). A syndication of a
   domain writes objects to its file through a file marshaller of the given class, with the parameters of its
   target and its own attributes (LocaleID, CurrencyMnemonic, FeedType, CompressionLevel, ...), kept in memory.
   run() makes the marshaller (its members injected), hands it the syndication, initializes it and gives it the
   objects added before: as they are, or, for a sitemap, each in a container of the class that the target's
   parameter objecttype.<type>.class names (the host's sitemap framework has a container class a kind of object,
   by which the marshaller sees where one type ends: categories, products, pages). A pipeline runs it with:
       new Feed com.cyrinor.standin.SyndicationProcess ID Domain FileName MarshallerClass
       call Feed:setParameter("feedType", "rss_2.0")
       call Feed:addAll(Products)
       eval File Feed:run() */
package com.cyrinor.standin;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.syndication.FileMarshaller;
import com.cyrinor.component.foundation.capi.syndication.Syndication;
import com.cyrinor.component.foundation.capi.syndication.SyndicationTarget;
import com.cyrinor.component.mvc.capi.sitemap.SitemapObjectContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SyndicationProcess implements Syndication, SyndicationTarget
{
    private final String id;
    private final Domain domain;
    private final File file;
    private final String marshallerClass;
    private final Map<String, Object> parameters = new HashMap<>();
    private final Map<String, AttributeValue> attributes = new ConcurrentHashMap<>();
    private final List<Object> objects = new ArrayList<>();

    public SyndicationProcess(String id, Domain domain, String fileName, String marshallerClass)
    {
        this.id = id;
        this.domain = domain;
        this.file = new File(fileName);
        this.marshallerClass = marshallerClass;
    }

    public void setParameter(String name, Object value)
    {
        parameters.put(name, value);
    }

    public void addAll(Iterable<?> objects)
    {
        objects.forEach(this.objects::add);
    }

    /** Adds the objects of the sitemap's type, each in a container of the type's configured class. */
    public void addSitemapObjects(String type, Iterable<?> objects) throws ClassNotFoundException
    {
        Class<?> typeClass = Class.forName((String)parameters.get("objecttype." + type + ".class"));
        objects.forEach(o -> this.objects.add(CatalogCategory.class.isAssignableFrom(typeClass)
                        ? new CategoryContainer(o, typeClass) : Product.class.isAssignableFrom(typeClass)
                                        ? new ProductContainer(o, typeClass) : new PageContainer(o, typeClass)));
    }

    static class CategoryContainer extends SitemapObjectContainer<Object>
    {
        CategoryContainer(Object object, Class<?> type)
        {
            super(object, type);
        }
    }

    static class ProductContainer extends SitemapObjectContainer<Object>
    {
        ProductContainer(Object object, Class<?> type)
        {
            super(object, type);
        }
    }

    static class PageContainer extends SitemapObjectContainer<Object>
    {
        PageContainer(Object object, Class<?> type)
        {
            super(object, type);
        }
    }

    /** Writes the added objects to the file through a new marshaller; the file. */
    public File run() throws Exception
    {
        file.getAbsoluteFile().getParentFile().mkdirs();
        FileMarshaller marshaller = (FileMarshaller)Class.forName(marshallerClass).getDeclaredConstructor().newInstance();
        NamingMgr.injectMembers(marshaller);
        marshaller.setSyndication(this);
        marshaller.init();
        marshaller.process(objects.iterator());
        return file;
    }

    @Override
    public String getID()
    {
        return id;
    }

    @Override
    public String getDisplayName(LocaleInformation locale)
    {
        return id;
    }

    @Override
    public String getDescription(LocaleInformation locale)
    {
        return id;
    }

    @Override
    public File getFile()
    {
        return file;
    }

    @Override
    public SyndicationTarget getTarget()
    {
        return this;
    }

    @Override
    public Map<String, Object> getParameters()
    {
        return parameters;
    }

    @Override
    public String getUUID()
    {
        return id;
    }

    @Override
    public String getDomainID()
    {
        return domain.getUUID();
    }

    @Override
    public Domain getDomain()
    {
        return domain;
    }

    private static String key(String name, LocaleInformation locale)
    {
        return name + "@" + (locale == null ? "" : locale.getLocaleID());
    }

    @Override
    public AttributeValue getAttributeValue(String name, LocaleInformation locale)
    {
        return attributes.get(key(name, locale));
    }

    @Override
    public void putAttributeValue(String name, AttributeValue value)
    {
        attributes.put(name + "@" + (value.getLocaleID() == null ? "" : value.getLocaleID()), value);
    }

    @Override
    public String getString(String name)
    {
        return getLocalizedString(name, null);
    }

    @Override
    public String getText(String name)
    {
        return getString(name);
    }

    @Override
    public String getLocalizedString(String name, LocaleInformation locale)
    {
        Object value = getLocalizedAttribute(name, locale);
        return value == null ? null : value.toString();
    }

    @Override
    public void putLocalizedString(String name, String value, LocaleInformation locale)
    {
        putLocalizedAttribute(name, value, locale);
    }

    @Override
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        return new ArrayList<>(attributes.values()).iterator();
    }

    @Override
    public Iterator<AttributeValue> createAttributeValuesIterator(String name)
    {
        return attributes.values().stream().filter(v -> v.getName().equals(name)).iterator();
    }

    @Override
    public void removeAttribute(String name)
    {
        removeLocalizedAttribute(name, null);
    }

    @Override
    public void removeLocalizedAttribute(String name, LocaleInformation locale)
    {
        attributes.remove(key(name, locale));
    }
}
