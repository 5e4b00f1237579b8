/* Stand-in of the host's product: an in-memory object holding what the parts set and read (SKU, domain,
   online and available flags, order quantities, custom attributes by name and locale, catalog categories,
   master product and variations). A derived product reads the attributes that it does not hold itself from
   its base product. Products are made by ProductMgr. A product also holds its unit, maximum order quantity,
   tax class, price quantity, list prices by currency and bundled products with their quantities, and cost
   prices by currency; a derived product is an offer of its base product. Its product links are persistent
   (ProductLink). Names and descriptions are the localized attributes "name", "shortDescription" and
   "longDescription". As in the host, a product is a persistent object (ORMObject, keyed by its UUID), but
   ProductMgr keeps it, not the in-memory ORM, so it has no factory; its columns for plain SQL are its UUID,
   domain, SKU and default catalog category. A product's catalog categories are those that CatalogMgr binds it
   to; its default catalog category is one of them, a derived product's its base product's unless it has one
   of its own. */
package com.cyrinor.beehive.xcs.capi.product;

import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class Product extends com.cyrinor.beehive.orm.capi.common.ORMObject implements ExtensibleObject
{
    private final String uuid;
    private String sku;
    private final Domain domain;
    private final Product baseProduct;
    private boolean online = true;
    private boolean available = true;
    private Quantity minOrderQuantity;
    private Quantity stepQuantity;
    private final Map<String, Map<String, Object>> attributes = new ConcurrentHashMap<>();

    protected Product(String uuid, String sku, Domain domain, Product baseProduct)
    {
        super(null, new com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey(uuid));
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

    /** The online flag as the column holds it: 1 or 0. */
    public int getOnlineFlag()
    {
        return isOnline() ? 1 : 0;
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
        return minOrderQuantity == null && baseProduct != null ? baseProduct.getMinOrderQuantity() : minOrderQuantity;
    }

    public void setMinOrderQuantity(Quantity minOrderQuantity)
    {
        this.minOrderQuantity = minOrderQuantity;
    }

    public Quantity getStepQuantity()
    {
        return stepQuantity == null && baseProduct != null ? baseProduct.getStepQuantity() : stepQuantity;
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

    /** The value by which the sorting queries sort the product: its SKU for "sku", else the attribute's value in the
        locale, else its unlocalized value, or null. */
    public Object getSortValue(String attribute, LocaleInformation locale)
    {
        if (attribute.equalsIgnoreCase("sku"))
        {
            return getSKU();
        }
        Object value = getObject(attribute, locale);
        return value != null ? value : getObject(attribute, null);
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

    /** Links this product to the target with a link of the type (a name of the group ProductLink) in the product's
        domain, placed after the existing links. */
    public ProductLink createOutgoingProductLink(Product target, String typeCode)
    {
        int position = outgoingLinks().size();
        ProductLink link = NamingMgr.getInstance().<com.cyrinor.beehive.xcs.internal.product.ProductLinkPOFactory> lookupFactory(
                        com.cyrinor.beehive.xcs.internal.product.ProductLinkPO.class).create(com.cyrinor.beehive.core.capi.util.UUIDMgr
                                        .getInstance().createUUIDString(), getDomainID(), uuid, target.getUUID(), ProductLink.typeCode(typeCode));
        link.setPosition(position);
        return link;
    }

    /** The persistent links of the column (sourceID or targetID) that holds this product's UUID. */
    @SuppressWarnings("unchecked")
    private List<ProductLink> links(String column)
    {
        return new ArrayList<>(NamingMgr.getInstance().lookupFactory(com.cyrinor.beehive.xcs.internal.product.ProductLinkPO.class)
                        .getObjectsBySQLWhere(column + " = ?", new Object[] { uuid }));
    }

    private List<ProductLink> outgoingLinks()
    {
        return links("sourceID");
    }

    /** The outgoing links of the type, by position. */
    public Iterator<ProductLink> createSortedOutgoingProductLinksIteratorByType(String typeCode)
    {
        return outgoingLinks().stream().filter(l -> typeCode.equals(l.getTypeCode()))
                        .sorted(Comparator.comparingDouble(ProductLink::getPosition)).collect(Collectors.toList()).iterator();
    }

    /** Marks the product as modified now (ProductMgr keeps it, outside of transactions). */
    @Override
    public void touch()
    {
        setLastModified(new java.util.Date());
    }

    @Override
    public String toString()
    {
        return "Product(" + sku + ")";
    }

    private Product productMaster;
    private final List<Product> masteredProducts = new CopyOnWriteArrayList<>();

    public com.cyrinor.beehive.xcs.common.ProductRef getProductRef()
    {
        return new com.cyrinor.beehive.xcs.common.ProductRef(sku, domain.getDomainName());
    }

    public String getDisplayName()
    {
        String displayName = getLocalizedString("displayName", null);
        return displayName != null ? displayName : sku;
    }

    public Quantity getQuantity(String name)
    {
        return (Quantity)getObject(name, null);
    }

    public void putQuantity(String name, Quantity value)
    {
        putObject(name, value, null);
    }

    /** The catalog categories of the assignments of the product's base product (CatalogMgr.bind), in all domains. */
    public Iterator<com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory> createCatalogCategoriesIterator()
    {
        List<com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory> categories = new ArrayList<>();
        ((com.cyrinor.beehive.xcs.internal.product.ProductPO)getBaseProduct()).createProductCategoryAssignmentsIterator()
                        .forEachRemaining(a -> categories.add(a.getCatalogCategory()));
        return categories.iterator();
    }

    /** Makes the product a variation of the master product. */
    public void setProductMaster(Product master)
    {
        this.productMaster = master;
        master.masteredProducts.add(this);
    }

    public Product getProductMaster()
    {
        return productMaster;
    }

    /** Whether the product is a variation of a master product. */
    public boolean isMastered()
    {
        return productMaster != null;
    }

    public boolean isProductMaster()
    {
        return !masteredProducts.isEmpty();
    }

    public Iterator<Product> createMasteredProductsIterator()
    {
        return masteredProducts.iterator();
    }

    private String unit;
    private Quantity maxOrderQuantity;
    private String taxClassID;
    private BigDecimal priceQuantityValue;
    private boolean netPrice = true;
    private final Map<String, Money> prices = new ConcurrentHashMap<>();
    private final Map<Product, Quantity> bundledProducts = new LinkedHashMap<>();

    public String getUnit()
    {
        return unit == null && baseProduct != null ? baseProduct.getUnit() : unit;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    public Quantity getMaxOrderQuantity()
    {
        return maxOrderQuantity == null && baseProduct != null ? baseProduct.getMaxOrderQuantity() : maxOrderQuantity;
    }

    public void setMaxOrderQuantity(Quantity maxOrderQuantity)
    {
        this.maxOrderQuantity = maxOrderQuantity;
    }

    public BigDecimal getMaxOrderQuantityValue()
    {
        return getMaxOrderQuantity() == null ? null : getMaxOrderQuantity().getValue();
    }

    public boolean getMaxOrderQuantityValueNull()
    {
        return getMaxOrderQuantity() == null;
    }

    public String getTaxClassID()
    {
        return taxClassID == null && baseProduct != null ? baseProduct.getTaxClassID() : taxClassID;
    }

    public void setTaxClassID(String taxClassID)
    {
        this.taxClassID = taxClassID;
    }

    public boolean isPriceQuantityAvailable()
    {
        return getPriceQuantityValue() != null;
    }

    public BigDecimal getPriceQuantityValue()
    {
        return priceQuantityValue == null && baseProduct != null ? baseProduct.getPriceQuantityValue() : priceQuantityValue;
    }

    public void setPriceQuantityValue(BigDecimal priceQuantityValue)
    {
        this.priceQuantityValue = priceQuantityValue;
    }

    /** Whether the product's prices are net prices. */
    public boolean getNetPriceStatus()
    {
        return netPrice;
    }

    public void setNetPriceStatus(boolean netPrice)
    {
        this.netPrice = netPrice;
    }

    /** Sets the list price of the price's currency. */
    public void setPrice(Money price)
    {
        prices.put(price.getCurrencyMnemonic(), price);
    }

    /** The list price in the current request's currency (else the lead currency's), or null. */
    public Money getPrice()
    {
        Request request = Request.getCurrent();
        return getPrice(request != null && request.getCurrencyCode() != null ? request.getCurrencyCode()
                        : NamingMgr.getManager(CurrencyMgr.class).getLeadCurrency().getMnemonic());
    }

    /** The list price in the currency (a derived product's is its base product's unless it has one), or null. */
    public Money getPrice(String currency)
    {
        Money price = prices.get(currency);
        return price == null && baseProduct != null ? baseProduct.getPrice(currency) : price;
    }

    /** An offer is a derived product: it offers its base product. */
    public boolean isOffer()
    {
        return baseProduct != null;
    }

    public Product getOfferedProduct()
    {
        return baseProduct;
    }

    /** Puts the quantity of the product into this bundle. */
    public void addBundledProduct(Product product, Quantity quantity)
    {
        bundledProducts.put(product, quantity);
    }

    public boolean isProductBundle()
    {
        return !bundledProducts.isEmpty();
    }

    public Iterator<Product> createBundledProductsIterator()
    {
        return new ArrayList<>(bundledProducts.keySet()).iterator();
    }

    /** The quantity of the product in this bundle, or null. */
    public Quantity getBundledProductQuantity(Product product)
    {
        return bundledProducts.get(product);
    }

    /** The variation of the master that this product is, or null. */
    public ProductVariation getProductVariation()
    {
        return productMaster == null ? null : new ProductVariation(productMaster, this);
    }

    /** The master's default variation (its first), or null. */
    public ProductVariation getDefaultProductVariation()
    {
        return masteredProducts.isEmpty() ? null : new ProductVariation(this, masteredProducts.get(0));
    }

    /** The UUID of the master's default variation (its first), or null. */
    public String getDefaultProductVariationID()
    {
        ProductVariation variation = getDefaultProductVariation();
        return variation == null ? null : variation.getProductID();
    }

    /** The names of the attributes that an order of the product needs: the configuration "OrderRequiredAttributes"
        of its domain (names separated by ":"). */
    public Iterator<String> createOrderRequiredAttributesIterator()
    {
        List<String> names = new ArrayList<>();
        for (String name : com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr.getInstance().getConfiguration(domain)
                        .getString("OrderRequiredAttributes", "").split(":"))
        {
            if (!name.trim().isEmpty())
            {
                names.add(name.trim());
            }
        }
        return names.iterator();
    }

    /** Whether the attribute has values of locales. */
    public boolean isAttributeLocalized(String name)
    {
        Map<String, Object> values = attributes.get(name);
        if (values != null && values.keySet().stream().anyMatch(localeID -> !localeID.isEmpty()))
        {
            return true;
        }
        return values == null && baseProduct != null && baseProduct.isAttributeLocalized(name);
    }

    /** The value of the attribute in the locale, or null. */
    public AttributeValue getAttributeValue(String name, LocaleInformation locale)
    {
        Object value = getObject(name, locale);
        return value == null ? null : AttributeValue.of(name, localeID(locale), value);
    }

    /** The value of the localized attribute in the request's locale (else the lead locale), else its unlocalized value. */
    private String localized(String name)
    {
        Request request = Request.getCurrent();
        LocaleInformation locale = request != null && request.getLocale() != null ? request.getLocale()
                        : NamingMgr.getManager(LocaleMgr.class).getLeadLocale();
        String value = getLocalizedString(name, locale);
        return value != null ? value : getString(name);
    }

    public String getName()
    {
        return localized("name");
    }

    public String getName(LocaleInformation locale)
    {
        return getLocalizedString("name", locale);
    }

    public String getShortDescription()
    {
        return localized("shortDescription");
    }

    public String getShortDescription(LocaleInformation locale)
    {
        return getLocalizedString("shortDescription", locale);
    }

    public String getLongDescription()
    {
        return localized("longDescription");
    }

    public String getLongDescription(LocaleInformation locale)
    {
        return getLocalizedString("longDescription", locale);
    }

    @Override
    public void putAttributeValue(AttributeValue value)
    {
        putObject(value.getName(), value.getObject(), value.isLocalized()
                        ? NamingMgr.getManager(LocaleMgr.class).getLocaleBy(value.getLocaleID()) : null);
    }

    @Override
    public void putAttributeValue(String name, AttributeValue value)
    {
        putAttributeValue(value);
    }

    private final Map<String, Money> costPrices = new ConcurrentHashMap<>();

    public boolean getUnitNull()
    {
        return unit == null;
    }

    public boolean getMinOrderQuantityValueNull()
    {
        return getMinOrderQuantity() == null;
    }

    /** Removes the list price of the currency. */
    public void removePrice(String currency)
    {
        prices.remove(currency);
    }

    /** The product's own list price of the currency (see setPrice), or null. */
    public com.cyrinor.beehive.xcs.capi.price.ProductListPrice getListPrice(String currency)
    {
        return getListPrices().get(currency);
    }

    public Iterator<com.cyrinor.beehive.xcs.capi.price.ProductListPrice> createListPricesIterator()
    {
        return getListPrices().values().iterator();
    }

    /** The product's own list prices by currency (a copy). */
    public Map<String, com.cyrinor.beehive.xcs.capi.price.ProductListPrice> getListPrices()
    {
        Map<String, com.cyrinor.beehive.xcs.capi.price.ProductListPrice> result = new java.util.TreeMap<>();
        prices.forEach((currency, price) -> result.put(currency, new com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr.Price(this, price)));
        return result;
    }

    /** Sets the cost price of the price's currency. */
    public void setCostPrice(Money price)
    {
        costPrices.put(price.getCurrencyMnemonic(), price);
    }

    public void removeCostPrice(String currency)
    {
        costPrices.remove(currency);
    }

    public com.cyrinor.beehive.xcs.capi.price.ProductCostPrice getCostPrice(String currency)
    {
        return getCostPrices().get(currency);
    }

    public Iterator<com.cyrinor.beehive.xcs.capi.price.ProductCostPrice> createCostPricesIterator()
    {
        return getCostPrices().values().iterator();
    }

    /** The cost prices by currency (a copy). */
    public Map<String, com.cyrinor.beehive.xcs.capi.price.ProductCostPrice> getCostPrices()
    {
        Map<String, com.cyrinor.beehive.xcs.capi.price.ProductCostPrice> result = new java.util.TreeMap<>();
        costPrices.forEach((currency, price) -> result.put(currency, new com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr.Price(this, price)));
        return result;
    }

    /* For 049_product: the product's type code (bits of its types), availability status and period, template,
       supplier and manufacturer, end of life, last order date, default category and variation position; a
       derived product reads what it does not set from its base product. The product change propagation
       handler is the host's; a derived product reads through to its base, so the stand-in has nothing to
       propagate. */
    private final Map<String, Object> standardValues = new ConcurrentHashMap<>();

    private Object standard(String name)
    {
        Object value = standardValues.get(name);
        return value == null && baseProduct != null ? baseProduct.standard(name) : value;
    }

    private void putStandard(String name, Object value)
    {
        if (value == null)
        {
            standardValues.remove(name);
        }
        else
        {
            standardValues.put(name, value);
        }
        setLastModified(new java.util.Date());
    }

    public int getTypeCode()
    {
        Object code = standard("TypeCode");
        int typeCode = code == null ? 1 : (Integer)code;
        return typeCode | (isMastered() ? 0x20 : 0) | (isProductBundle() ? 8 : 0);
    }

    public void setTypeCode(int typeCode)
    {
        putStandard("TypeCode", typeCode);
    }

    public boolean isRetailSet()
    {
        return (getTypeCode() & 0x100) != 0;
    }

    public boolean isProductItem()
    {
        return (getTypeCode() & 1) != 0;
    }

    public boolean isPartOfRetailSet()
    {
        return ProductMgrHolder.products().stream().anyMatch(p -> p.isRetailSet() && p.bundledProducts.containsKey(this));
    }

    public boolean isBundled()
    {
        return ProductMgrHolder.products().stream().anyMatch(p -> p.bundledProducts.containsKey(this));
    }

    public void setSKU(String sku)
    {
        this.sku = sku;
        setLastModified(new java.util.Date());
    }

    public void setSKU(String sku, ProductChangePropagationHandler handler)
    {
        setSKU(sku);
    }

    public void setSKUNull(boolean flag)
    {
        if (flag)
        {
            this.sku = null;
        }
    }

    public void setOnline()
    {
        setOnline(true);
    }

    public void setOnline(boolean online, ProductChangePropagationHandler handler)
    {
        setOnline(online);
    }

    public void setAvailable(boolean available, ProductChangePropagationHandler handler)
    {
        setAvailable(available);
    }

    public int getAvailabilityStatus()
    {
        Object status = standard("AvailabilityStatus");
        return status == null ? 0 : (Integer)status;
    }

    public boolean getAvailabilityStatusNull()
    {
        return standard("AvailabilityStatus") == null;
    }

    public void setAvailabilityStatus(int status)
    {
        putStandard("AvailabilityStatus", status);
    }

    public void setAvailabilityStatusNull(boolean flag)
    {
        if (flag)
        {
            putStandard("AvailabilityStatus", null);
        }
    }

    public java.util.Date getValidFrom()
    {
        return (java.util.Date)standard("ValidFrom");
    }

    public void setValidFrom(java.util.Date date)
    {
        putStandard("ValidFrom", date);
    }

    public java.util.Date getValidTo()
    {
        return (java.util.Date)standard("ValidTo");
    }

    public void setValidTo(java.util.Date date)
    {
        putStandard("ValidTo", date);
    }

    public String getTemplate()
    {
        return (String)standard("Template");
    }

    public void setTemplate(String template)
    {
        putStandard("Template", template);
    }

    public void setTemplateNull(boolean flag)
    {
        if (flag)
        {
            putStandard("Template", null);
        }
    }

    public String getSupplierName()
    {
        return (String)standard("SupplierName");
    }

    public void setSupplierName(String value)
    {
        putStandard("SupplierName", value);
    }

    public void setSupplierNameNull(boolean flag)
    {
        if (flag)
        {
            putStandard("SupplierName", null);
        }
    }

    public String getSupplierSKU()
    {
        return (String)standard("SupplierSKU");
    }

    public void setSupplierSKU(String value)
    {
        putStandard("SupplierSKU", value);
    }

    public void setSupplierSKUNull(boolean flag)
    {
        if (flag)
        {
            putStandard("SupplierSKU", null);
        }
    }

    public String getManufacturerName()
    {
        return (String)standard("ManufacturerName");
    }

    public void setManufacturerName(String value)
    {
        putStandard("ManufacturerName", value);
    }

    public boolean getManufacturerNameNull()
    {
        return getManufacturerName() == null;
    }

    public void setManufacturerNameNull(boolean flag)
    {
        if (flag)
        {
            putStandard("ManufacturerName", null);
        }
    }

    public String getManufacturerSKU()
    {
        return (String)standard("ManufacturerSKU");
    }

    public void setManufacturerSKU(String value)
    {
        putStandard("ManufacturerSKU", value);
    }

    public void setManufacturerSKUNull(boolean flag)
    {
        if (flag)
        {
            putStandard("ManufacturerSKU", null);
        }
    }

    public java.util.Date getEndOfLife()
    {
        return (java.util.Date)standard("EndOfLife");
    }

    public boolean getEndOfLifeNull()
    {
        return getEndOfLife() == null;
    }

    public void setEndOfLife(java.util.Date date)
    {
        putStandard("EndOfLife", date);
    }

    public void setEndOfLifeNull(boolean flag)
    {
        if (flag)
        {
            putStandard("EndOfLife", null);
        }
    }

    /** Whether the end of life has passed. */
    public boolean isEndOfLife()
    {
        return getEndOfLife() != null && getEndOfLife().before(new java.util.Date());
    }

    public java.util.Date getLastOrderDate()
    {
        return (java.util.Date)standard("LastOrderDate");
    }

    public boolean getLastOrderDateNull()
    {
        return getLastOrderDate() == null;
    }

    public void setLastOrderDate(java.util.Date date)
    {
        putStandard("LastOrderDate", date);
    }

    public void setLastOrderDateNull(boolean flag)
    {
        if (flag)
        {
            putStandard("LastOrderDate", null);
        }
    }

    /** Whether the last order date has passed. */
    public boolean isLastOrderDate()
    {
        return getLastOrderDate() != null && getLastOrderDate().before(new java.util.Date());
    }

    public boolean isDerivingDates()
    {
        return Boolean.TRUE.equals(standard("DerivingDates"));
    }

    public void setDerivingDates(boolean flag)
    {
        putStandard("DerivingDates", flag);
    }

    public String getDefaultCatalogCategoryID()
    {
        return (String)standard("DefaultCatalogCategoryID");
    }

    public boolean getDefaultCatalogCategoryIDNull()
    {
        return getDefaultCatalogCategoryID() == null;
    }

    public void setDefaultCatalogCategoryID(String id)
    {
        putStandard("DefaultCatalogCategoryID", id);
    }

    public void setDefaultCatalogCategoryIDNull(boolean flag)
    {
        if (flag)
        {
            putStandard("DefaultCatalogCategoryID", null);
        }
    }

    /** The default category (by its ID), or null. */
    public com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory getDefaultCatalogCategory()
    {
        String id = getDefaultCatalogCategoryID();
        return id == null ? null : NamingMgr.getManager(com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr.class).resolveCatalogCategoryFromID(id);
    }

    public double getProductVariationPosition()
    {
        Object position = standard("ProductVariationPosition");
        return position == null ? 0 : (Double)position;
    }

    public boolean getProductVariationPositionNull()
    {
        return standard("ProductVariationPosition") == null;
    }

    public void setProductVariationPosition(double position)
    {
        putStandard("ProductVariationPosition", position);
    }

    public void setName(String name)
    {
        putString("name", name);
    }

    public void setName(String name, LocaleInformation locale)
    {
        putLocalizedString("name", name, locale);
    }

    public void setShortDescription(String value, LocaleInformation locale)
    {
        putLocalizedString("shortDescription", value, locale);
    }

    public void setLongDescription(String value, LocaleInformation locale)
    {
        putLocalizedString("longDescription", value, locale);
    }

    public String getDisplayName(LocaleInformation locale)
    {
        String name = getName(locale);
        return name != null ? name : getDisplayName();
    }

    public BigDecimal getMinOrderQuantityValue()
    {
        return getMinOrderQuantity() == null ? null : getMinOrderQuantity().getValue();
    }

    public void setMinOrderQuantityValueNull(boolean flag)
    {
        if (flag)
        {
            minOrderQuantity = null;
        }
    }

    public BigDecimal getStepQuantityValue()
    {
        return getStepQuantity() == null ? null : getStepQuantity().getValue();
    }

    public boolean getStepQuantityValueNull()
    {
        return getStepQuantity() == null;
    }

    public void setStepQuantityValueNull(boolean flag)
    {
        if (flag)
        {
            stepQuantity = null;
        }
    }

    public void setMaxOrderQuantityValueNull(boolean flag)
    {
        if (flag)
        {
            maxOrderQuantity = null;
        }
    }

    public boolean getPriceQuantityValueNull()
    {
        return getPriceQuantityValue() == null;
    }

    public void setPriceQuantityValueNull(boolean flag)
    {
        if (flag)
        {
            priceQuantityValue = null;
        }
    }

    public void setUnitNull(boolean flag)
    {
        if (flag)
        {
            unit = null;
        }
    }

    public void setTaxClassIDNull(boolean flag)
    {
        if (flag)
        {
            taxClassID = null;
        }
    }

    /** Whether the product is derived and holds values of its own. */
    public boolean isDerivedProductChanged()
    {
        return baseProduct != null && (!standardValues.isEmpty() || !attributes.isEmpty());
    }

    public boolean hasDerivedProducts()
    {
        return ProductMgrHolder.products().stream().anyMatch(p -> p.baseProduct == this);
    }

    public boolean hasDerivedProductInDomain(Domain domain)
    {
        return domain != null && ProductMgrHolder.products().stream().anyMatch(p -> p.baseProduct == this && p.getDomain().getUUID().equals(domain.getUUID()));
    }

    /** The products derived from this one (its offers). */
    public Iterator<Product> createOffersIterator()
    {
        return ProductMgrHolder.products().stream().filter(p -> p.baseProduct == this).collect(Collectors.toList()).iterator();
    }

    public int getOffersCount()
    {
        return (int)ProductMgrHolder.products().stream().filter(p -> p.baseProduct == this).count();
    }

    /** The UUID of the product that this one is derived from at the root, else its own. */
    public String getOriginalProductUUID()
    {
        return baseProduct == null ? uuid : baseProduct.getOriginalProductUUID();
    }

    public Object getOfferAttribute(String name)
    {
        return getAttribute(name);
    }

    public Object getLocalizedOfferAttribute(String name, LocaleInformation locale)
    {
        return getLocalizedAttribute(name, locale);
    }

    public boolean hasCatalogCategories()
    {
        return createCatalogCategoriesIterator().hasNext();
    }

    public boolean isInCatalogCategories(com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory category)
    {
        for (Iterator<com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory> i = createCatalogCategoriesIterator(); i.hasNext();)
        {
            if (i.next().equals(category))
            {
                return true;
            }
        }
        return false;
    }

    public boolean isInOrderRequiredAttributes(String name)
    {
        for (Iterator<String> it = createOrderRequiredAttributesIterator(); it.hasNext();)
        {
            if (it.next().equals(name))
            {
                return true;
            }
        }
        return false;
    }

    public boolean isInListPrices(com.cyrinor.beehive.xcs.capi.price.ProductListPrice price)
    {
        return price != null && price.getAmount().equals(prices.get(price.getCurrency()));
    }

    public boolean isInCostPrices(com.cyrinor.beehive.xcs.capi.price.ProductCostPrice price)
    {
        return price != null && price.getAmount().equals(costPrices.get(price.getCurrency()));
    }

    public boolean isInPrices(com.cyrinor.beehive.xcs.capi.price.ProductPrice price)
    {
        return price instanceof com.cyrinor.beehive.xcs.capi.price.ProductListPrice && isInListPrices((com.cyrinor.beehive.xcs.capi.price.ProductListPrice)price);
    }

    /** The lowest list price of the currency among this product and its variations, or null. */
    public com.cyrinor.beehive.xcs.capi.price.ProductListPrice getMinimumListPrice(String currency)
    {
        return listPriceRange(currency, -1);
    }

    /** The highest list price of the currency among this product and its variations, or null. */
    public com.cyrinor.beehive.xcs.capi.price.ProductListPrice getMaximumListPrice(String currency)
    {
        return listPriceRange(currency, 1);
    }

    private com.cyrinor.beehive.xcs.capi.price.ProductListPrice listPriceRange(String currency, int sign)
    {
        com.cyrinor.beehive.xcs.capi.price.ProductListPrice result = getListPrice(currency);
        for (Product variation : masteredProducts)
        {
            com.cyrinor.beehive.xcs.capi.price.ProductListPrice price = variation.getListPrice(currency);
            if (price != null && (result == null || price.getAmount().getValue().compareTo(result.getAmount().getValue()) * sign > 0))
            {
                result = price;
            }
        }
        return result;
    }

    public boolean isInOutgoingProductLinks(ProductLink link)
    {
        return link != null && !link.isRemoved() && uuid.equals(link.getSourceID());
    }

    public boolean isInIncomingProductLinks(ProductLink link)
    {
        return link != null && !link.isRemoved() && uuid.equals(link.getTargetID());
    }

    /** The links of the type from other products to this one, by position. */
    public Iterator<ProductLink> createSortedIncomingProductLinkIteratorByType(String typeCode)
    {
        return links("targetID").stream().filter(l -> typeCode.equals(l.getTypeCode()))
                        .sorted(Comparator.comparingDouble(ProductLink::getPosition)).collect(Collectors.toList()).iterator();
    }

    public double getOutgoingProductLinkMinPosition()
    {
        return outgoingLinks().stream().mapToDouble(ProductLink::getPosition).min().orElse(0);
    }

    public double getOutgoingProductLinkMaxPosition()
    {
        return outgoingLinks().stream().mapToDouble(ProductLink::getPosition).max().orElse(0);
    }

    public double getIncomingProductLinkMinPosition()
    {
        return links("targetID").stream().mapToDouble(ProductLink::getPosition).min().orElse(0);
    }

    public double getIncomingProductLinkMaxPosition()
    {
        return links("targetID").stream().mapToDouble(ProductLink::getPosition).max().orElse(0);
    }

    /** The bundled products, in the order they were put. */
    public Iterator<Product> createProductBundleIterator()
    {
        return createBundledProductsIterator();
    }

    public double getBundleAssignmentsMinPosition()
    {
        return 0;
    }

    public double getBundleAssignmentsMaxPosition()
    {
        return Math.max(0, bundledProducts.size() - 1);
    }

    /** The variation attributes of a master, sorted by position. */
    public Iterator<com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttribute> createSortedVariableVariationAttributesIterator()
    {
        return variationAttributes.stream().sorted(Comparator.comparingInt(com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttribute::getPosition))
                        .collect(Collectors.toList()).iterator();
    }

    private final List<com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttribute> variationAttributes = new CopyOnWriteArrayList<>();

    /** Makes the product attribute a variation attribute of this master, after the existing ones. */
    public com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttribute createVariableVariationAttribute(String attributeName)
    {
        com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttribute attribute =
                        new com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttribute(this, attributeName, variationAttributes.size());
        variationAttributes.add(attribute);
        return attribute;
    }

    /** Any role may be assigned to a product. */
    public boolean isAssignableRole(com.cyrinor.beehive.core.capi.security.Role role)
    {
        return role != null;
    }

    public com.cyrinor.beehive.xcs.capi.producttype.ProductType getProductType()
    {
        return new com.cyrinor.beehive.xcs.capi.producttype.ProductType(getTypeCode());
    }

    public String getPrimaryViewID()
    {
        return getString("PrimaryViewID");
    }

    /** The last change of the product. */
    public java.util.Date getLastSynchronized()
    {
        return getLastModified();
    }

    private static final class ProductMgrHolder
    {
        static java.util.Collection<Product> products()
        {
            return NamingMgr.getManager(ProductMgr.class).getProducts();
        }
    }

    public void setDefaultCatalogCategory(com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory category)
    {
        setDefaultCatalogCategoryID(category == null ? null : category.getUUID());
    }

    public boolean getSKUNull()
    {
        return sku == null;
    }

    public boolean getTypeCodeNull()
    {
        return standard("TypeCode") == null;
    }

    /** The stand-in's products keep no product type (nothing in the build sets one). */
    public boolean getProductTypeIDNull()
    {
        return true;
    }

    public String getProductTypeID()
    {
        return null;
    }

    /** An offer offers its base product. */
    public boolean getOfferedProductIDNull()
    {
        return baseProduct == null;
    }

    public String getOfferedProductID()
    {
        return baseProduct == null ? null : baseProduct.getUUID();
    }

    /** Frees what a view of the product holds: the stand-in's products hold nothing beyond their values. */
    public void purge()
    {
    }

    /** The product's columns for plain SQL. */
    @Override
    public Map<String, Object> getAttributeValueMap()
    {
        Map<String, Object> values = super.getAttributeValueMap();
        values.put("domainID", getDomainID());
        values.put("SKU", sku);
        if (standardValues.get("DefaultCatalogCategoryID") != null)
        {
            values.put("defaultCatalogCategoryID", standardValues.get("DefaultCatalogCategoryID"));
        }
        return values;
    }
}
