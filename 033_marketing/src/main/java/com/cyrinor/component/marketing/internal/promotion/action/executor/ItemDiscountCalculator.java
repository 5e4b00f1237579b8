package com.cyrinor.component.marketing.internal.promotion.action.executor;

import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Class ItemDiscountCalculator.
 */
public class ItemDiscountCalculator
{
    /**
     * The Class ItemDiscount.
     */
    public class ItemDiscount
    {
        /**
         * quantity always equals the size of promotionProductItemNumbers, since both grow together
         * in addPromotionProductItemNumber.
         */
        private Integer quantity = 1;

        private BigDecimal singleDiscount;

        private List<Integer> promotionProductItemNumbers;

        /**
         * Instantiates a new item discount.
         *
         * @param singleDiscount
         * @param promotionProductItemNumber
         */
        public ItemDiscount(final BigDecimal singleDiscount, final Integer promotionProductItemNumber)
        {
            this.singleDiscount = singleDiscount;
            promotionProductItemNumbers = new ArrayList<Integer>();
            promotionProductItemNumbers.add(promotionProductItemNumber);
        }

        /**
         * Gets the quantity.
         *
         * @return the quantity
         */
        public Integer getQuantity()
        {
            return quantity;
        }

        /**
         * Gets the single discount.
         *
         * @return the single discount
         */
        public BigDecimal getSingleDiscount()
        {
            return singleDiscount;
        }

        /**
         * Sets the single discount.
         *
         * @param singleDiscount
         */
        public void setSingleDiscount(final BigDecimal singleDiscount)
        {
            this.singleDiscount = singleDiscount;
        }

        /**
         * Gets the first promotion product item number.
         *
         * @return the first promotion product item number
         */
        public Integer getFirstPromotionProductItemNumber()
        {
            // The list is never empty, because the constructor adds the first number.
            return promotionProductItemNumbers.get(0);
        }

        /**
         * Adds the promotion product item number.
         *
         * @param promotionProductItemNumber
         */
        public void addPromotionProductItemNumber(final Integer promotionProductItemNumber)
        {
            promotionProductItemNumbers.add(promotionProductItemNumber);
            quantity++;
        }

        /**
         * Gets the promotion product item numbers.
         *
         * @return the promotion product item numbers
         */
        public List<Integer> getPromotionProductItemNumbers()
        {
            return promotionProductItemNumbers;
        }
    }

    /**
     * The map is keyed by the single discount amount, so items with an equal discount share one
     * entry. BigDecimal equality includes scale, so 1.0 and 1.00 are kept apart.
     */
    private Map<BigDecimal, ItemDiscount> discounts;

    /**
     * Running sum of every single discount added, counting each item once.
     * calculateDiscountByRemainingAmount caps it at the remaining amount.
     */
    private BigDecimal totalDiscount;

    private PromotionProductLineItem promotionPLI;

    /**
     * Instantiates a new item discount calculator.
     *
     * @param promotionPLI
     */
    public ItemDiscountCalculator(final PromotionProductLineItem promotionPLI)
    {
        this.promotionPLI = promotionPLI;

        this.discounts = new HashMap<BigDecimal, ItemDiscount>();

        this.totalDiscount = BigDecimal.ZERO;
    }

    /**
     * Get discounts.
     *
     * @return Collection of discounts for the PromotionProductLineItem.
     */
    public Collection<ItemDiscount> getDiscounts()
    {
        return discounts.values();
    }

    /**
     * Gets the total discount.
     *
     * @return the total discount
     */
    public BigDecimal getTotalDiscount()
    {
        return totalDiscount;
    }

    /**
     * Calculate item target price discount.
     *
     * @param targetPrice
     *            the target price
     * @param remainingAmount
     *            the remaining discount amount
     * @param context
     * @param currency
     * @param actionUUID
     */
    public void calculateItemTargetPriceDiscount(final BigDecimal targetPrice, final BigDecimal remainingAmount,
                                                 final PromotionActionExecutionContext context, final String currency,
                                                 final String actionUUID)
    {
        // calculate discount for possible affected products
        for (final Integer promotionProductItemNumber : promotionPLI.getPossibleAffectedProductItems())
        {
            final BigDecimal discountedPrice =
                promotionPLI.getProducts().get(promotionProductItemNumber).getDiscountedPrice().getValue();
            // Only items priced above the target get a discount, equal to the difference. If no
            // item qualifies, nothing is booked.
            if (targetPrice.compareTo(discountedPrice) == -1)
            {
                addNewDiscount(discountedPrice.subtract(targetPrice), promotionProductItemNumber);
            }
        }
        // add discounts
        if (totalDiscount.compareTo(BigDecimal.ZERO) == 1)
        {
            calculateDiscountByRemainingAmount(context, remainingAmount, currency);
            addDiscountToPromotionProductItems(context, currency, actionUUID);
        }
    }

    /**
     * Calculate item value off discount.
     *
     * @param valueOff
     *            the markdown
     * @param remainingAmount
     *            the remaining discount amount
     * @param context
     * @param currency
     * @param actionUUID
     */
    public void calculateItemValueOffDiscount(final BigDecimal valueOff, final BigDecimal remainingAmount,
                                              final PromotionActionExecutionContext context, final String currency,
                                              final String actionUUID)
    {
        // calculate discount for possible affected products
        for (final Integer promotionProductItemNumber : promotionPLI.getPossibleAffectedProductItems())
        {
            final BigDecimal discountedPrice =
                promotionPLI.getProducts().get(promotionProductItemNumber).getDiscountedPrice().getValue();
            // The discount never exceeds an item's current discounted price, so no item goes below
            // zero.
            if (valueOff.compareTo(discountedPrice) == 1)
            {
                // value off greater discounted price, therefore the discounted price will be used
                addNewDiscount(discountedPrice, promotionProductItemNumber);
            }
            else
            {
                addNewDiscount(valueOff, promotionProductItemNumber);
            }
        }
        // add discounts
        calculateDiscountByRemainingAmount(context, remainingAmount, currency);
        // This runs even when the total is zero, which is harmless because then there are no
        // entries.
        addDiscountToPromotionProductItems(context, currency, actionUUID);
    }

    /**
     * Adds the discount to promotion product items. The discounts will be rounded in adding this method. In this
     * process the correct total discount will be adopted with removing the roundoff errors.
     *
     * @param context
     * @param currency
     * @param actionUUID
     */
    private void addDiscountToPromotionProductItems(final PromotionActionExecutionContext context,
                                                    final String currency, final String actionUUID)
    {
        // round the total discount
        BigDecimal roundedTotalDiscount = context.round(totalDiscount, currency);

        // Items are visited in HashMap order. When the rounded total runs out, the later items in
        // that order get the smaller or zero share.
        for (final ItemDiscount itemDiscount : discounts.values())
        {

            for (final Integer promotionProductItemNumber : itemDiscount.getPromotionProductItemNumbers())
            {
                BigDecimal roundedItemDiscount = context.round(itemDiscount.getSingleDiscount(), currency);

                // correct the rounding differences: an item discount never exceeds the rounded total left
                if (roundedItemDiscount.compareTo(roundedTotalDiscount) == 1)
                {
                    // Example: a total of 10.00 with three items rounded to 3.34 each gives 3.34,
                    // 3.34 and then 3.32.
                    roundedItemDiscount = roundedTotalDiscount;
                }
                // subtract the rounded item discount for the roundoff error removal
                roundedTotalDiscount = roundedTotalDiscount.subtract(roundedItemDiscount);

                promotionPLI.getProducts()
                            .get(promotionProductItemNumber)
                            .addDiscountAmount(roundedItemDiscount, actionUUID);
            }
        }
    }

    /**
     * Calculates the item percentage off discount.
     *
     * @param percentage
     *            the percentage
     * @param remainingAmount
     *            the remaining discount amount
     * @param singlePrice
     *            the single product price the percentage is applied to
     * @param effectDiscountLevel
     *            if the percentage discount have to be calculated on the discount level
     * @param context
     * @param currency
     * @param actionUUID
     */
    public void calculateItemPercentageOffDiscount(final BigDecimal percentage, final BigDecimal remainingAmount,
                                                   final BigDecimal singlePrice, final boolean effectDiscountLevel,
                                                   final PromotionActionExecutionContext context,
                                                   final String currency, final String actionUUID)
    {
        BigDecimal singleDiscount = null;

        for (final Integer promotionProductItemNumber : promotionPLI.getPossibleAffectedProductItems())
        {
            // Per item, the percentage is applied to each item's own discounted price. Otherwise
            // one discount from singlePrice is computed once and capped per item.
            if (effectDiscountLevel)
            {
                // item discount will be taken as discount for the percentage discount
                singleDiscount =
                    context.round(percentage.multiply(promotionPLI.getProducts()
                                                                  .get(promotionProductItemNumber.intValue())
                                                                  .getDiscountedPrice()
                                                                  .getValue()),
                                  currency);
                addNewDiscount(singleDiscount, promotionProductItemNumber);
            }
            else
            {
                // single price has to be used for the percentage discount if not already done this instance
                if (singleDiscount == null)
                {
                    singleDiscount = context.round(percentage.multiply(singlePrice), currency);
                }

                final BigDecimal discountedPrice =
                    promotionPLI.getProducts().get(promotionProductItemNumber).getDiscountedPrice().getValue();

                // percentage value is greater than item discounted price
                if (singleDiscount.compareTo(discountedPrice) == 1)
                {
                    addNewDiscount(discountedPrice, promotionProductItemNumber);
                }
                else
                {
                    addNewDiscount(singleDiscount, promotionProductItemNumber);
                }
            }
        }
        // add discounts
        calculateDiscountByRemainingAmount(context, remainingAmount, currency);
        addDiscountToPromotionProductItems(context, currency, actionUUID);
    }

    /**
     * Calculate discount by remaining amount.
     *
     * @param context
     * @param remainingAmount
     *            the remaining amount
     * @param currency
     */
    private void calculateDiscountByRemainingAmount(final PromotionActionExecutionContext context,
                                                    final BigDecimal remainingAmount, final String currency)
    {
        // The total is capped at remainingAmount. Example: with remaining 10 and one entry of 4
        // items, each item gets 2.50.
        if (totalDiscount.compareTo(remainingAmount) == 1)
        {
            // if only one item discount exists, this will be taken to assign the remaining amount single discount
            if (discounts.size() == 1)
            {
                final ItemDiscount itemDiscount = discounts.values().iterator().next();

                final BigDecimal remainingAmountSingle =
                    context.round(remainingAmount.divide(BigDecimal.valueOf(itemDiscount.getQuantity().intValue()),
                                                         10,
                                                         RoundingMode.HALF_UP),
                                  currency);

                itemDiscount.setSingleDiscount(remainingAmountSingle);
            }
            else
            {
                // If several item discounts exist, all of them are reduced proportionally to the remaining discount
                // amount. The resulting rounding errors are corrected within the addDiscountToPromotionProductItems
                // method.
                final BigDecimal reductionRatio = remainingAmount.divide(totalDiscount, 10, RoundingMode.HALF_UP);

                for (final ItemDiscount itemDiscount : discounts.values())
                {
                    itemDiscount.setSingleDiscount(context.round(itemDiscount.getSingleDiscount().multiply(reductionRatio),
                                                                 currency));
                }
            }

            // The total is set to exactly remainingAmount even though the rounded single discounts
            // may not add up to it; the next step absorbs the difference.
            totalDiscount = remainingAmount;
        }
    }

    /**
     * Adds the new discount.
     *
     * @param singleDiscount
     * @param promotionProductItemNumber
     */
    private void addNewDiscount(final BigDecimal singleDiscount, final Integer promotionProductItemNumber)
    {
        // no adding of 0 discount
        if (singleDiscount.compareTo(BigDecimal.ZERO) == 0)
        {
            // Zero discounts are skipped so they do not create entries or count toward an entry's
            // quantity.
            return;
        }

        if (discounts.get(singleDiscount) != null)
        {
            discounts.get(singleDiscount).addPromotionProductItemNumber(promotionProductItemNumber);
        }
        else
        {
            discounts.put(singleDiscount, new ItemDiscount(singleDiscount, promotionProductItemNumber));
        }
        // Each call adds one item's discount, so a shared entry adds its amount once per item.
        totalDiscount = totalDiscount.add(singleDiscount);
    }

}
