package com.cyrinor.component.pricing.capi.scale;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;

import java.math.BigDecimal;

/**
 * Base class for price scale entries.
 *
 */
public interface PriceScaleEntry extends ExtensibleObject
{
    /**
     * Type code of price scale entries with an amount.
     */
    int ENTRY_TYPE_AMOUNT = PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT;

    /**
     * Type code of price scale entries with a percentage.
     */
    int ENTRY_TYPE_PERCENTAGE = PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE;

    /**
     * Gets the price scale table.
     *
     */
    public PriceScaleTable getPriceScaleTable();

    /**
     * Gets the quantity level.
     *
     */
    Quantity getQuantityLevel();

    /**
     * Sets the quantity level.
     *
     */
    void setQuantityLevel(Quantity quantityLevel);

    /**
     * Gets the type code.
     *
     */
    int getTypeCode();

    /**
     * Sets the type code.
     *
     */
    void setTypeCode(int typeCode);

    /**
     * Checks if is net price.
     *
     */
    boolean isNetPrice();

    /**
     * Sets the net price.
     *
     */
    void setNetPrice(boolean netPrice);

    /**
     * Gets the tax rate.
     *
     */
    BigDecimal getTaxRate();

    /**
     * Sets the tax rate.
     *
     */
    void setTaxRate(BigDecimal rate);

    /**
     * Gets the single base price.
     *
     */
    Money getSingleBasePrice();

    /**
     * Sets the single base price.
     *
     */
    void setSingleBasePrice(Money singleBasePrice);

    /**
     * Gets the percentage.
     *
     */
    double getPercentage();

    /**
     * Sets the percentage.
     *
     */
    void setPercentage(double percentage);
}
