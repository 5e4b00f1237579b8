/* Stand-in of the host's product price manager: looks up the prices of the products of a price mapping. The
   stand-in knows one price type, the list price ("ListPrice", or "SalePrice" when no sale prices are kept):
   the product's price in the currency. */
package com.cyrinor.beehive.xcs.capi.price;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.util.Iterator;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class ProductPriceMgr
{
    /** Puts into the mapping the price of each of its products, in the currency, of the price type. */
    public ProductPriceMapping getPrices(User user, ProductPriceMapping mapping, String currency, String registryName)
                    throws SystemException
    {
        if (!List.of("ListPrice", "SalePrice").contains(registryName))
        {
            throw new SystemException("No price type " + registryName);
        }
        for (Iterator<ProductRef> it = mapping.createProductRefsIterator(); it.hasNext();)
        {
            ProductRef ref = it.next();
            Product product = NamingMgr.getManager(ProductMgr.class).getProductByProductRef(ref);
            Money price = product == null ? null : product.getPrice(currency);
            if (price != null)
            {
                mapping.putProductPrice(ref, price);
            }
        }
        return mapping;
    }
}
