/* Stand-in of the host's product price provider: puts into a price mapping the prices that it finds for the
   products that have no available price yet. ProductPriceMgr asks the providers of a price type's chain in
   turn. */
package com.cyrinor.beehive.xcs.capi.price;

import com.cyrinor.beehive.core.capi.common.Provider;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.Collection;
import java.util.Date;

public interface ProductPriceProvider extends Provider
{
    ProductPriceMapping getPrices(User user, ProductPriceMapping priceMapping, String currency, PriceType priceType,
                    ProductPriceSelectionStrategy selectionStrategy) throws SystemException;

    ProductPriceMapping getPrices(User user, ProductPriceMapping priceMapping, String currency, PriceType priceType,
                    ProductPriceSelectionStrategy selectionStrategy, Date date) throws SystemException;

    ProductPriceMapping getPriceTiers(User user, ProductPriceMapping priceMapping, String currency,
                    ProductPriceSelectionStrategy selectionStrategy) throws SystemException;

    ProductPriceMapping getPriceTiers(User user, ProductPriceMapping priceMapping, String currency,
                    ProductPriceSelectionStrategy selectionStrategy, Date date) throws SystemException;

    void refreshPrices(Collection<Product> products) throws SystemException;
}
