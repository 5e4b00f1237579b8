/* Stand-in of the host's product price provider: puts into a price mapping the prices that it finds for the
   products that have no available price yet. ProductPriceMgr asks the providers of a price type's chain in
   turn. */
package com.cyrinor.beehive.xcs.capi.price;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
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

    /** The prices of the default price type of the registry. */
    default ProductPriceMapping getPrices(User user, ProductPriceMapping priceMapping, String currency,
                    ProductPriceSelectionStrategy selectionStrategy, Date date) throws SystemException
    {
        PriceTypeRegistry registry = (PriceTypeRegistry)NamingMgr.getManager(ComponentMgr.class)
                        .getGlobalComponentInstance("priceTypeRegistry");
        return getPrices(user, priceMapping, currency, registry.getDefaultPriceType(), selectionStrategy, date);
    }

    ProductPriceMapping getPriceTiers(User user, ProductPriceMapping priceMapping, String currency,
                    ProductPriceSelectionStrategy selectionStrategy) throws SystemException;

    ProductPriceMapping getPriceTiers(User user, ProductPriceMapping priceMapping, String currency,
                    ProductPriceSelectionStrategy selectionStrategy, Date date) throws SystemException;

    void refreshPrices(Collection<Product> products) throws SystemException;
}
