/* Stand-in of the host's product: a persistent object (ProductPO, made by ProductMgr through the ORM) whose
   UUID, SKU, domain and base product are ORM attributes (UUID, SKU, domainID, baseProductID), so that
   queries and plain SQL find products; it holds in memory what the parts set and read besides (online and
   available flags, unit, order quantities, custom attributes by name and locale, outgoing product links,
   list and cost prices by currency). A derived product reads the attributes that it does not hold itself
   from its base product. */
package com.cyrinor.beehive.xcs.capi.product;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import com.cyrinor.beehive.orm.capi.common.Touchable;
import com.cyrinor.beehive.xcs.capi.price.ProductCostPrice;
import com.cyrinor.beehive.xcs.capi.price.ProductListPrice;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class Product extends ORMObject implements ExtensibleObject, Touchable
{
    private boolean online = true;
    private boolean available = true;
    private String unit;
    private Quantity minOrderQuantity;
    private Quantity stepQuantity;
    private final Map<String, Map<String, Object>> attributes = new ConcurrentHashMap<>();
    private final List<ProductLink> outgoingLinks = new CopyOnWriteArrayList<>();
    private final Map<String, ProductListPrice> listPrices = new ConcurrentHashMap<>();
    private final Map<String, ProductCostPrice> costPrices = new ConcurrentHashMap<>();

    protected Product(ORMObjectFactory factory, ORMObjectKey key)
    {
        super(factory, key);
    }

    private Object persistent(String name)
    {
        return getAttributeValue(getFactory().getClassDescription().getAttributeDescription(name));
    }

    @Override
    public String getUUID()
    {
        return (String)persistent("UUID");
    }

    public String getSKU()
    {
        return (String)persistent("SKU");
    }

    @Override
    public Domain getDomain()
    {
        return NamingMgr.getManager(DomainMgr.class).getDomainByUUID(getDomainID());
    }

    /** The reference of the product: its SKU and the name of its domain. */
    public ProductRef getProductRef()
    {
        return new ProductRef(getSKU(), getDomain().getDomainName());
    }

    /** The localized name (the "name" attribute) in the locale of the current request, else the unlocalized one. */
    public String getName()
    {
        Request request = Request.getCurrent();
        LocaleInformation locale = request != null && request.getLocale() != null ? request.getLocale()
                        : NamingMgr.getManager(LocaleMgr.class).getLeadLocale();
        String name = getLocalizedString("name", locale);
        return name != null ? name : getString("name");
    }

    public String getUnit()
    {
        return unit;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    public boolean getUnitNull()
    {
        return unit == null;
    }

    public boolean getMinOrderQuantityValueNull()
    {
        return minOrderQuantity == null;
    }

    /** The list price of the currency, or null. */
    public ProductListPrice getListPrice(String currency)
    {
        return listPrices.get(currency);
    }

    public Iterator<ProductListPrice> createListPricesIterator()
    {
        return new ArrayList<>(listPrices.values()).iterator();
    }

    /** The list prices by currency, which the product price manager keeps. */
    public Map<String, ProductListPrice> getListPrices()
    {
        return listPrices;
    }

    public ProductCostPrice getCostPrice(String currency)
    {
        return costPrices.get(currency);
    }

    public Iterator<ProductCostPrice> createCostPricesIterator()
    {
        return new ArrayList<>(costPrices.values()).iterator();
    }

    /** The cost prices by currency, which the product price manager keeps. */
    public Map<String, ProductCostPrice> getCostPrices()
    {
        return costPrices;
    }

    @Override
    public String getDomainID()
    {
        return (String)persistent("domainID");
    }

    /** The product this one is derived from, or null. */
    public Product getBaseProduct()
    {
        Object baseProductID = persistent("baseProductID");
        return baseProductID == null ? null : (Product)getFactory().getObjectByPrimaryKeyObject(new com.cyrinor.beehive.xcs.internal.product.ProductPOKey((String)baseProductID));
    }

    public boolean isDerivedProduct()
    {
        return persistent("baseProductID") != null;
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
        Product baseProduct = getBaseProduct();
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

    @Override
    public void putAttributeValue(AttributeValue value)
    {
        putObject(value.getName(), value.getObject(), value.isLocalized()
                        ? NamingMgr.getManager(LocaleMgr.class).getLocaleBy(value.getLocaleID()) : null);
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
        return "Product(" + getSKU() + ")";
    }
}
