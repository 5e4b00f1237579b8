package com.cyrinor.component.shipping.capi.productextracharge;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.xcs.capi.product.Product;

/**
 * A shipping charge of a product that replaces the calculated one, for a shipping method and a region or
 * for all of them, with an amount per currency.
 */
public interface ProductShippingChargeOverride extends ExtensibleObject
{
    Product getProduct();

    /** The ID of the shipping method, or null for all of them. */
    String getShippingMethodID();

    /**
     * True when the method ID is null, so the override covers every shipping method.
     */
    boolean getShippingMethodIDNull();

    /** The ID of the region, or null for all of them. */
    String getRegionID();

    /**
     * True when the region ID is null, so the override covers every region.
     */
    boolean getRegionIDNull();

    /** The amount in the currency, or null. */
    Money getValue(String currencyMnemonic);

    /** Sets the amount in its currency. */
    void setValue(Money money);
}
