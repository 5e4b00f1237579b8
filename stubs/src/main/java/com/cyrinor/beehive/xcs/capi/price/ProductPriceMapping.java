/* Stand-in of the host's product price mapping: the products (by reference, with their quantities) whose
   prices the price providers look up, and the price entry that each found; the price of an entry is not
   available until a provider puts one. Optional user group keys ("ID@domainID") stand for the user's
   groups. */
package com.cyrinor.beehive.xcs.capi.price;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProductPriceMapping
{
    private final Map<ProductRef, ProductPriceEntry> entries = new LinkedHashMap<>();
    private Set<String> userGroupKeys;

    /** An entry for the product, for one of its unit. */
    public ProductPriceEntry createEntry(Product product)
    {
        ProductPriceEntry entry = new ProductPriceEntry(product.getProductRef(), product,
                        Quantity.getOneQuantity(product.getUnitNull() ? "" : product.getUnit()));
        entries.put(product.getProductRef(), entry);
        return entry;
    }

    public ProductPriceEntry createEntry(ProductRef productRef, Quantity quantity)
    {
        ProductPriceEntry entry = new ProductPriceEntry(productRef, null, quantity);
        entries.put(productRef, entry);
        return entry;
    }

    public Iterator<ProductRef> createProductRefsIterator()
    {
        return new ArrayList<>(entries.keySet()).iterator();
    }

    public ProductPriceEntry getEntry(ProductRef productRef)
    {
        return entries.get(productRef);
    }

    /** The product of the entry; one that was made by reference is found by it. */
    public Product getProduct(ProductRef productRef)
    {
        ProductPriceEntry entry = entries.get(productRef);
        return entry == null ? null : entry.getProduct() != null ? entry.getProduct()
                        : com.cyrinor.beehive.core.capi.naming.NamingMgr.getManager(com.cyrinor.beehive.xcs.capi.product.ProductMgr.class)
                                        .getProductByProductRef(productRef);
    }

    public Quantity getQuantity(ProductRef productRef)
    {
        ProductPriceEntry entry = entries.get(productRef);
        return entry == null ? null : entry.getQuantity();
    }

    public Money getProductPrice(ProductRef productRef)
    {
        ProductPriceEntry entry = entries.get(productRef);
        return entry == null || entry.getPrice() == null ? Money.NOT_AVAILABLE : entry.getPrice();
    }

    /** An entry for one of the product's unit. */
    public void createEntry(ProductRef productRef)
    {
        createEntry(productRef, Quantity.getOneQuantity(null));
    }

    public void putProductPrice(ProductRef productRef, Money price)
    {
        putProductPrice(productRef, price, true, null);
    }

    public void putProductPrice(ProductRef productRef, Money price, boolean netPrice, String priceTypeName)
    {
        ProductPriceEntry entry = entries.get(productRef);
        entry.setPrice(price);
        entry.setNetPrice(netPrice);
        entry.setPriceTypeName(priceTypeName);
    }

    public ProductPriceValidityPeriod getProductPriceValidityPeriod(ProductRef productRef)
    {
        ProductPriceEntry entry = entries.get(productRef);
        return entry == null ? null : entry.getValidityPeriod();
    }

    public void putProductPriceValidityPeriod(ProductRef productRef, ProductPriceValidityPeriod period)
    {
        entries.get(productRef).setValidityPeriod(period);
    }

    public Object getPriceInfo(ProductRef productRef, String name)
    {
        ProductPriceEntry entry = entries.get(productRef);
        return entry == null ? null : entry.getPriceInfo(name);
    }

    public void putPriceInfo(ProductRef productRef, String name, Object info)
    {
        entries.get(productRef).putPriceInfo(name, info);
    }

    public List<ProductPriceEntry> getPriceTierPrices(ProductRef productRef)
    {
        return entries.get(productRef).getPriceTierPrices();
    }

    public Set<String> getUserGroupKeys()
    {
        return userGroupKeys;
    }

    public void setUserGroupKeys(Set<String> userGroupKeys)
    {
        this.userGroupKeys = userGroupKeys;
    }

    public void setUserGroupKeys(java.util.Collection<String> userGroupKeys)
    {
        this.userGroupKeys = userGroupKeys == null ? null : new java.util.HashSet<>(userGroupKeys);
    }

    @Override
    public String toString()
    {
        return entries.values().toString();
    }

    private String userKey;

    /** The user groups, as keys "ID@domainID". */
    public void setUserGroups(java.util.Collection<com.cyrinor.beehive.core.capi.user.UserGroup> userGroups)
    {
        Set<String> keys = new java.util.HashSet<>();
        userGroups.forEach(g -> keys.add(g.getID() + '@' + g.getDomainID()));
        setUserGroupKeys(keys);
    }

    public String getUserKey()
    {
        return userKey;
    }

    public void setUserKey(String userKey)
    {
        this.userKey = userKey;
    }

    /** Puts the entry as the product's. */
    public void putEntry(ProductRef productRef, ProductPriceEntry entry)
    {
        entries.put(productRef, entry);
    }
    public boolean contains(ProductRef productRef)
    {
        return entries.containsKey(productRef);
    }
}
