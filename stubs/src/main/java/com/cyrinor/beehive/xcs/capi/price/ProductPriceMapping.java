/* Stand-in of the host's product price mapping: the products (by reference) whose prices a price lookup
   finds, and the price found for each (not available until a lookup puts one); optional user group keys
   stand for the user's groups. */
package com.cyrinor.beehive.xcs.capi.price;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProductPriceMapping
{
    private final Map<ProductRef, Money> prices = new LinkedHashMap<>();
    private Collection<String> userGroupKeys;

    public void createEntry(ProductRef productRef)
    {
        prices.put(productRef, Money.NOT_AVAILABLE);
    }

    public Iterator<ProductRef> createProductRefsIterator()
    {
        return new ArrayList<>(prices.keySet()).iterator();
    }

    /** The price of the product: not available if none was found (or the product has no entry). */
    public Money getProductPrice(ProductRef productRef)
    {
        return prices.getOrDefault(productRef, Money.NOT_AVAILABLE);
    }

    public void putProductPrice(ProductRef productRef, Money price)
    {
        prices.put(productRef, price);
    }

    public Collection<String> getUserGroupKeys()
    {
        return userGroupKeys;
    }

    public void setUserGroupKeys(Collection<String> userGroupKeys)
    {
        this.userGroupKeys = userGroupKeys;
    }

    @Override
    public String toString()
    {
        return prices.toString();
    }
}
