/* Stand-in of the host's line item container (a basket): the user, the purchase currency and the product
   line items. The stand-in start makes one with the step 'create <Key> basket <currency>'. */
package com.cyrinor.beehive.bts.capi.orderprocess;

import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LineItemCtnr
{
    private final User user;
    private final String purchaseCurrencyCode;
    private final List<ProductLineItem> productLineItems = new ArrayList<>();

    public LineItemCtnr(User user, String purchaseCurrencyCode)
    {
        this.user = user;
        this.purchaseCurrencyCode = purchaseCurrencyCode;
    }

    public User getUser()
    {
        return user;
    }

    public String getPurchaseCurrencyCode()
    {
        return purchaseCurrencyCode;
    }

    /** Adds a line of the quantity of the product at the single net price. */
    public ProductLineItem createProductLineItem(Product product, Quantity quantity, Money singleNetPrice)
    {
        ProductLineItem pli = new ProductLineItem(product.getProductRef(), quantity, singleNetPrice);
        productLineItems.add(pli);
        return pli;
    }

    public Iterator<ProductLineItem> createProductLineItemsIterator()
    {
        return new ArrayList<>(productLineItems).iterator();
    }

    @Override
    public String toString()
    {
        return "Basket(" + purchaseCurrencyCode + ") " + productLineItems;
    }
}
