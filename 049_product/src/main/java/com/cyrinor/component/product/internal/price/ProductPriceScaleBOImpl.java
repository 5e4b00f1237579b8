package com.cyrinor.component.product.internal.price;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBO;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.pricing.capi.scale.PriceScaleAmount;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntryConstants;
import com.cyrinor.component.pricing.capi.scale.PriceScalePercentage;
import com.cyrinor.component.product.capi.price.ProductPriceScaleBO;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A price scale is either a fixed amount per unit or a percentage off the sale price, chosen by
 * type code.
 */
public class ProductPriceScaleBOImpl extends AbstractPersistentObjectBO<PriceScaleEntry>
                                     implements ProductPriceScaleBO
{
    /**
     * The low precision calculator is used for scaled and total prices; comparisons in
     * ProductPriceBOImpl use high precision instead.
     */
    private MoneyCalculator calculator = MoneyCalculator.createLowPrecisionCalculator();
    /**
     * Constructor of ProductPriceScaleBOImpl
     *
     */
    public ProductPriceScaleBOImpl(PriceScaleEntry entry, BusinessObjectContext context)
    {
        super(entry, context);
    }
    
    /**
     * Get the quantity of this price scale.
     *
     * @return the quantity.
     */
    @Override
    public Quantity getQuantity()
    {
        return getPersistentObject().getQuantityLevel();
    }
    
    /**
     * Check if the scale is a percentage price scale or not.
     *
     * @return true if scale is percentage else false.
     */
    @Override
    public boolean isPercentageDiscount()
    {
        // type code 2 marks a percentage price scale
        return getPersistentObject().getTypeCode() == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE;
    }
    
    /**
     * Get the percentage value of the price scale if any.
     *
     * @return the percentage.
     */
    @Override
    public BigDecimal getPercentage()
    {
        if (!isPercentageDiscount())
        {
            return null;
        }
        else
        {
            // The stored percentage is a whole-number percent. For example, 12.5 becomes 0.12500,
            // kept to five decimals with half-even rounding.
            BigDecimal percentage = BigDecimal.valueOf(getPersistentObject().getPercentage());
            BigDecimal divisor = new BigDecimal("100");
            return percentage.divide(divisor, 5, RoundingMode.HALF_EVEN);
        }
    }
    
    /**
     * Get the single base price of the price scale.
     *
     * @return the base price.
     */
    @Override
    public Money getSingleBasePrice()
    {
        // Percentage scales have no fixed price of their own; use getScaledPrice with a sale price
        // instead.
        if (isPercentageDiscount())
        {
            return null;
        }
        else
        {
            return getPersistentObject().getSingleBasePrice();
        }
    }
    
    /**
     * Get the total price of the price scale (this price scale price multiplied with its quantity).
     *
     * @return the total price.
     */
    @Override
    public Money getTotalPrice(Money salePrice)
    {
        // For example, a scaled price of 9.00 at quantity level 10 gives 90.00.
        return calculator.multiply(getScaledPrice(salePrice), getQuantity().getValue());
    }
    
    /**
     * Get the price of this price scale.
     *
     * @return the price.
     */
    @Override
    public Money getScaledPrice(Money salePrice)
    {
        PriceScaleEntry entry = getPersistentObject();
        switch(entry.getTypeCode())
        {
        case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT: // amount price scale
            PriceScaleAmount amount = (PriceScaleAmount)entry;
            return amount.getSingleBasePrice();
            
        case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE: // percentage price scale
            PriceScalePercentage percentage = (PriceScalePercentage) entry;
            double pvalue = percentage.getPercentage();
            // Percentage discount: a sale price of 20.00 with 15 percent gives 20.00 × 0.85 =
            // 17.00.
            return calculator.multiply(salePrice, 1 - (1 * (pvalue / 100)));
            
        // Unknown type codes leave the sale price unchanged.
        default:
            return salePrice;
        }
    }
}
