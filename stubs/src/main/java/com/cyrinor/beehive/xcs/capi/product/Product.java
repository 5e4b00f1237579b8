/* Stand-in of the host's product: an in-memory object holding what the parts set and read (SKU, domain,
   online and available flags, order quantities, custom attributes by name and locale, outgoing product
   links). A derived product reads the attributes that it does not hold itself from its base product.
   Products are made by ProductMgr. */
package com.cyrinor.beehive.xcs.capi.product;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.foundation.quantity.Quantity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class Product implements ExtensibleObject
{
    private final String uuid;
    private final String sku;
    private final Domain domain;
    private final Product baseProduct;
    private boolean online = true;
    private boolean available = true;
    private Quantity minOrderQuantity;
    private Quantity stepQuantity;
    private final Map<String, Map<String, Object>> attributes = new ConcurrentHashMap<>();
    private final List<ProductLink> outgoingLinks = new CopyOnWriteArrayList<>();

    Product(String uuid, String sku, Domain domain, Product baseProduct)
    {
        this.uuid = uuid;
        this.sku = sku;
        this.domain = domain;
        this.baseProduct = baseProduct;
    }

    @Override
    public String getUUID()
    {
        return uuid;
    }

    public String getSKU()
    {
        return sku;
    }

    @Override
    public Domain getDomain()
    {
        return domain;
    }

    @Override
    public String getDomainID()
    {
        return domain == null ? null : domain.getUUID();
    }

    /** The product this one is derived from, or null. */
    public Product getBaseProduct()
    {
        return baseProduct;
    }

    public boolean isDerivedProduct()
    {
        return baseProduct != null;
    }

    public boolean isOnline()
    {
        return online;
    }

    public void setOnline(boolean online)
    {
        this.online = online;
    }

    public boolean isAvailable()
    {
        return available;
    }

    public void setAvailable(boolean available)
    {
        this.available = available;
    }

    public Quantity getMinOrderQuantity()
    {
        return minOrderQuantity;
    }

    public void setMinOrderQuantity(Quantity minOrderQuantity)
    {
        this.minOrderQuantity = minOrderQuantity;
    }

    public Quantity getStepQuantity()
    {
        return stepQuantity;
    }

    public void setStepQuantity(Quantity stepQuantity)
    {
        this.stepQuantity = stepQuantity;
    }

    private static String localeID(LocaleInformation locale)
    {
        return locale == null ? "" : locale.getLocaleID();
    }

    private Object getObject(String name, LocaleInformation locale)
    {
        Map<String, Object> values = attributes.get(name);
        Object value = values == null ? null : values.get(localeID(locale));
        return value == null && baseProduct != null ? baseProduct.getObject(name, locale) : value;
    }

    private void putObject(String name, Object value, LocaleInformation locale)
    {
        Map<String, Object> values = attributes.computeIfAbsent(name, n -> new ConcurrentHashMap<>());
        if (value == null)
        {
            values.remove(localeID(locale));
        }
        else
        {
            values.put(localeID(locale), value);
        }
    }

    /** The custom attribute values that this product holds itself. */
    @Override
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        List<AttributeValue> result = new ArrayList<>();
        attributes.forEach((name, values) -> values.forEach((localeID, value) -> result.add(AttributeValue.of(name, localeID, value))));
        return result.iterator();
    }

    @Override
    public Iterator<AttributeValue> createAttributeValuesIterator(String name)
    {
        List<AttributeValue> result = new ArrayList<>();
        attributes.getOrDefault(name, Map.of()).forEach((localeID, value) -> result.add(AttributeValue.of(name, localeID, value)));
        return result.iterator();
    }

    @Override
    public void removeLocalizedAttribute(String name, LocaleInformation locale)
    {
        putObject(name, null, locale);
    }

    /** The unlocalized value of the attribute, or null when neither this product nor its base holds one. */
    public AttributeValue getAttributeValue(String name)
    {
        Object value = getObject(name, null);
        return value == null ? null : AttributeValue.of(name, "", value);
    }

    public Boolean getBoolean(String name)
    {
        return (Boolean)getObject(name, null);
    }

    public void putBoolean(String name, boolean value)
    {
        putObject(name, value, null);
    }

    /** Removes this product's own unlocalized value of the attribute. */
    public void removeAttribute(String name)
    {
        putObject(name, null, null);
    }

    @Override
    public String getString(String name)
    {
        return (String)getObject(name, null);
    }

    @Override
    public void putString(String name, String value)
    {
        putObject(name, value, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Iterator<String> getMultipleStrings(String name)
    {
        List<String> values = (List<String>)getObject(name, null);
        return values == null ? List.<String> of().iterator() : values.iterator();
    }

    @Override
    public void putMultipleStrings(String name, Iterator<String> values)
    {
        List<String> list = new ArrayList<>();
        values.forEachRemaining(list::add);
        putObject(name, list, null);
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

    /** Links this product to the target with a link of the type, placed after the existing links. */
    public ProductLink createOutgoingProductLink(Product target, String typeCode)
    {
        ProductLink link = new ProductLink(this, target, typeCode, outgoingLinks.size());
        outgoingLinks.add(link);
        return link;
    }

    /** The outgoing links of the type, by position. */
    public Iterator<ProductLink> createSortedOutgoingProductLinksIteratorByType(String typeCode)
    {
        return outgoingLinks.stream().filter(l -> l.getTypeCode().equals(typeCode))
                        .sorted(Comparator.comparingInt(ProductLink::getPosition)).collect(Collectors.toList()).iterator();
    }

    @Override
    public String toString()
    {
        return "Product(" + sku + ")";
    }
}
