package com.cyrinor.component.product.pricing.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;

import java.math.BigDecimal;
import java.util.List;

/**
 * A price of a product as a business object: net or gross, with its tax rate, its scaled prices and, for a product
 * of several prices, their range.
 */
public interface PriceRecordBO extends BusinessObject
{
    boolean isNet();

    boolean isGross();

    BigDecimal getEffectiveTaxRate();

    /**
     * Both compare this record's price with the other record's price.
     */
    boolean isPriceGreaterThan(PriceRecordBO anotherRecord);

    boolean isPriceLowerThan(PriceRecordBO anotherRecord);

    Money getPrice();

    boolean hasScaledPrices();

    List<ScaledPrice> getScaledPrices();

    /**
     * The extension impl ignores the returned record and adds every scale to the same record.
     */
    PriceRecordBO addScalePrice(Quantity quantity, Money price);

    /**
     * True for a product of several prices; getPriceRange then gives their range.
     */
    boolean isRange();

    PriceRangeRecord getPriceRange();
}
