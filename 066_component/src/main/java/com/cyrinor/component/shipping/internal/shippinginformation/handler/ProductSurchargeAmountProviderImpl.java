package com.cyrinor.component.shipping.internal.shippinginformation.handler;

import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurcharge;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurchargeRepository;

import java.util.Set;

/**
 * The surcharge amount that a product page shows: the amount in the currency of the product's surcharge that
 * is not bound to a shipping method, for the first of the regions that has one (else the one for all regions).
 */
public class ProductSurchargeAmountProviderImpl implements ProductSurchargeAmountProvider
{
    @Override
    public Money getSurchargeAmount(String currencyMnemonic, Product product, User user, Set<Region> regions,
                    ProductShippingSurchargeRepository surchargeRepository)
    {
        // The null shipping method asks for the surcharge not bound to any method. The user is not
        // part of the lookup.
        ProductShippingSurcharge surcharge = surchargeRepository.getSurcharge(product, null, regions, currencyMnemonic);
        // No surcharge gives null rather than a zero amount, so callers must read null as nothing
        // to show.
        return surcharge == null ? null : surcharge.getValue(currencyMnemonic);
    }
}
