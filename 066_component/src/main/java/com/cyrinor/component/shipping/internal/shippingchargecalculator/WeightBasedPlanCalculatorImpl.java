package com.cyrinor.component.shipping.internal.shippingchargecalculator;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.foundation.capi.measurement.UnitOfMeasurementProvider;
import com.cyrinor.component.shipping.capi.shippingbucket.ShippingBucket;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ShippingChargeCalculator;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.dimension.DimensionalWeightCalculator;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.util.ItemSortUtil;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.util.MoneyCalculatorUtil;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.util.ShippingChargeCalculatorContainer;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlan;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeightBasedPlanCalculatorImpl implements ShippingChargeCalculator
{
    /**
     * Scale 0, so the percentage arithmetic below keeps only the scale of the other operand.
     */
    private static final BigDecimal BIG_DECIMAL_100 = new BigDecimal(100).setScale(0);

    private UnitOfMeasurementProvider unitOfMeasurementProvider;
    private List<DimensionalWeightCalculator> dimensionalWeightCalculators;

    /**
     * Subclass to keep track, if it is missing weight definition of the individual products in the shopping cart.
     * If any weight is missing as per (standard) plan, the Subtotal of each product will be used to calculate the
     * total shipping charge.
     *
     */
    private class WeightQuantity extends Quantity
    {
        private static final long serialVersionUID = 1L;

        /**
         * True when at least one contributing product had no weight in the plan's unit.
         */
        private final boolean weightMissing;

        /**
         * Get isWeightMissing.
         *
         * @return isWeightMissing as boolean.
         */
        public boolean isWeightMissing()
        {
            return weightMissing;
        }

        /**
         * @param value
         * @param unit
         * @param weightIsMissing
         */
        public WeightQuantity(final BigDecimal value, final String unit, final boolean weightIsMissing)
        {
            super(value, unit);
            this.weightMissing = weightIsMissing;
        }

        /**
         * Whether the quantity is either negative or zero.
         *
         * @return true if it is not positive otherwise false.
         */
        private boolean isNotPositive()
        {
            // A missing value counts as not positive, the same as zero or a negative value.
            return (getValue() == null || getValue().signum() < 1);
        }
    }

    /**
     * setter method.
     *
     * @param uomProvider
     *            unit of measurement provider.
     */
    public void setUnitConverter(final UnitOfMeasurementProvider uomProvider)
    {
        this.unitOfMeasurementProvider = uomProvider;
    }

    /**
     * Adder method to add a dimensional weight calculator instance to the list.
     *
     * @param dimensionalWeightCalculator
     */
    public void addDimensionalWeightCalculator(final DimensionalWeightCalculator dimensionalWeightCalculator)
    {
        // The list is created on first use. Calculators are kept in the order they were added.
        if (this.dimensionalWeightCalculators == null)
        {
            this.dimensionalWeightCalculators = new ArrayList<>();
        }
        this.dimensionalWeightCalculators.add(dimensionalWeightCalculator);
    }

    /**
     * Get method from the list. Returns null if not found.
     *
     * @return DimensionalWeightCalculator
     */
    public DimensionalWeightCalculator getDimensionalWeightCalculator(final String Id)
    {
        if (dimensionalWeightCalculators != null)
        {
            for (DimensionalWeightCalculator dimensionalWeightCalculator : dimensionalWeightCalculators)
            {
                // Id must be non-null. The first calculator with a matching id wins.
                if (Id.equals(dimensionalWeightCalculator.getId()))
                {
                    return dimensionalWeightCalculator;
                }
            }
        }
        return null;
    }

    /**
     * Getter method for the dimensional weight calculator list. Creates an empty list if none exists yet.
     *
     * @return List<DimensionalWeightCalculator>
     */
    public List<DimensionalWeightCalculator> getDimensionalWeightCalculators()
    {
        // Returns the live list, so changes made through it affect lookups by id.
        if (dimensionalWeightCalculators == null)
        {
            dimensionalWeightCalculators = new ArrayList<>();
        }
        return dimensionalWeightCalculators;
    }

    /**
     * Calculates the ShippingCharge based on weight.
     *
     * @see com.cyrinor.component.shipping.capi.shippingchargecalculator.ShippingChargeCalculator#calculateShippingCharges(com.cyrinor.component.shipping.internal.shippingchargecalculator.util.ShippingChargeCalculatorContainer,
     *      com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod)
     */
    @Override
    public void calculateShippingCharges(final ShippingChargeCalculatorContainer container,
                                         final ShippingMethod aShippingMethod)
    {
        ShippingBucket shippingBucket = container.getShippingBucket();
        String currency = shippingBucket.getPurchaseCurrencyCode();
        // One charge per position. This map replaces the container's shipping price map at the
        // end.
        Map<ProductLineItem, Money> mapShippingPrice = new HashMap<>();
        WeightBasedShippingChargePlan shippingChargePlan = (WeightBasedShippingChargePlan)aShippingMethod
                .getShippingChargePlan();
        MoneyCalculator moneyCalculator = MoneyCalculatorUtil.createMoneyCalculator(currency);
        // use value based fallback if a product is missing the weight
        // info.
        boolean useValueBasedFallback = false;
        Money totalBucketSum = container.getTotalBucketSum();
        Map<ProductLineItem, WeightQuantity> mapQuantityPLI = new HashMap<>();
        WeightQuantity quantityAll = getTotalWeight(shippingBucket, shippingChargePlan, mapQuantityPLI);
        // Stays zero when there is no plan, or the plan has no unit, so no weight-based cost
        // applies.
        Money moneyWeightBased = moneyCalculator.round(new Money(currency, BigDecimal.ZERO));

        if (quantityAll != null && shippingChargePlan != null)
        {
            moneyWeightBased = shippingChargePlan.getCost(quantityAll, currency);
            // The value-based split is used only when some weight is missing and the total weight
            // is still positive. When the total is not positive, the cost is split evenly instead.
            useValueBasedFallback = quantityAll.isWeightMissing() && !quantityAll.isNotPositive();
        }

        Money apportionMoney = moneyCalculator.round(new Money(currency, BigDecimal.ZERO));
        // Only a positive plan cost is handed out. Otherwise the amount left for the last position
        // stays zero.
        if (moneyWeightBased != null && moneyWeightBased.getValue().compareTo(BigDecimal.ZERO) > 0)
        {
            apportionMoney = moneyWeightBased;
        }
        else if (moneyWeightBased == null)
        {
            moneyWeightBased = apportionMoney;
        }
        // Positions are processed in position order, so the remainder always lands on the same
        // item.
        List<ProductLineItem> plis =  ItemSortUtil.getPositionSortedPLIs(shippingBucket);
        // The last position takes whatever is left of the plan cost, so the item charges add up to
        // exactly the plan cost even after per-item rounding.
        int last = plis.size() - 1;
        if (quantityAll != null)
        {
            if (!quantityAll.isNotPositive())
            {
                // find last item with positive quantity
                while (last < mapQuantityPLI.size() && mapQuantityPLI.get(plis.get(last)).isNotPositive())
                {
                    last--;
                }
            }
        }
        // loop over positions
        for (int i = 0; i < plis.size(); i++)
        {
            if (i != last)
            {
                ProductLineItem item = plis.get(i);

                Money shippingChargeItem = new Money(currency, BigDecimal.ZERO);
                if (useValueBasedFallback && totalBucketSum != null)
                {
                    // calculates a dynamic fallback charge. The charge will be split
                    // into the items based on the item sub total.
                    Money itemTotalPrice = container.getMapBaseProductLineItemPrice().get(item);
                    // Each item's share of the bucket value. For a bucket total of 200 and an item
                    // subtotal of 50, moneyPercent is 0.5, quantifierPercent is 50 * 0.5 / 100 =
                    // 0.25, and the item gets 25% of the weight-based cost.
                    BigDecimal moneyPercent = BIG_DECIMAL_100.divide(totalBucketSum.getValue(),
                                                                     6,
                                                                     BigDecimal.ROUND_UP);
                    BigDecimal quantifierPercent = (itemTotalPrice.getValue().multiply(moneyPercent)).divide(
                                                                                                             BIG_DECIMAL_100,
                                                                                                             6,
                                                                                                             BigDecimal.ROUND_UP);

                    shippingChargeItem = moneyCalculator.multiply(moneyWeightBased, quantifierPercent);

                }
                else
                {
                    WeightQuantity qty = mapQuantityPLI.get(item);
                    if (quantityAll != null)
                    {
                        // fallback -> if total quantity is not positive weight
                        // based charge is evenly applied to all positions
                        if (quantityAll.isNotPositive())
                        {
                            int numLineItems = plis.size();
                            // Every position gets an equal share. For example, 10.00 over three
                            // positions gives about 3.33 each, and the last position's remainder
                            // covers the rounding.
                            shippingChargeItem = moneyCalculator.divide(moneyWeightBased, numLineItems);
                        }
                        else
                        {
                            // position quantity not positive -> nothing will be added
                            if (qty.isNotPositive() || quantityAll.isNotPositive())
                            {
                                // Positions without a positive weight carry no part of the
                                // weight-based cost.
                                shippingChargeItem = new Money(currency, BigDecimal.ZERO);
                            }
                            else
                            {
                                // percentage based charge calculation
                                BigDecimal weightPercent = (qty.getValue().multiply(BIG_DECIMAL_100)).divide(
                                                                                                             quantityAll.getValue(),
                                                                                                             4,
                                                                                                             BigDecimal.ROUND_HALF_UP);
                                Money subtotal = moneyCalculator.multiply(moneyWeightBased, weightPercent);
                                shippingChargeItem = moneyCalculator.divide(subtotal, BIG_DECIMAL_100);
                            }
                        }
                    }
                }
                mapShippingPrice.put(item, shippingChargeItem);
                try
                {
                    // Tracks how much of the plan cost is still unassigned. All amounts here share
                    // one currency.
                    apportionMoney = moneyCalculator.subtract(apportionMoney, shippingChargeItem);
                }
                catch (CurrencyException e)
                {
                    // Should not be thrown
                    Logger.debug(this, e.getMessage(), e);
                }
            }
        }
        // set remaining amount
        if (last >= 0)
        {
            ProductLineItem item = plis.get(last);
            // Per-item rounding can push the remainder below zero, so a negative remainder is set
            // to zero instead of being charged to the last position.
            if (apportionMoney.getValue().compareTo(BigDecimal.ZERO) == -1)
            {
                apportionMoney = moneyCalculator.round(new Money(currency, BigDecimal.ZERO));
            }
            mapShippingPrice.put(item, apportionMoney);
        }
        container.setMapShippingPrice(mapShippingPrice);
    }

    /**
     * Calculate the total Weight.
     *
     * @param aShippingBucket
     * @param shippingChargePlan
     * @param mapQuantityPLI
     * @return
     */
    private WeightQuantity getTotalWeight(final ShippingBucket aShippingBucket,
                                          final WeightBasedShippingChargePlan shippingChargePlan,
                                          final Map<ProductLineItem, WeightQuantity> mapQuantityPLI)
    {
        // Product lookup is needed to read weight and dimensions for each line item.
        final ProductMgr productMgr = (ProductMgr)NamingMgr.getObjectGraph().getInstance(ProductMgr.class);
        BigDecimal totalWeight = BigDecimal.ZERO;
        // Without a plan or a plan unit no weight can be computed, and null tells the caller to
        // skip the weight-based cost.
        if (shippingChargePlan == null)
        {
            Logger.warn(this, "Weight Based Shipping Charge Plan Calculator : No Plan is defined.");
            return null;
        }
        String unit = shippingChargePlan.getUnit();
        if (unit == null)
        {
            Logger.warn(this,
                        "Weight Based Shipping Charge Plan '{}' has no unit. Cannot calculate shipping charge.",
                        shippingChargePlan.getUUID());
            return null;
        }
        boolean atLeastOneWeightMissing = false;
        Boolean isDimensional = shippingChargePlan.isDimensionalWeightEnabled();

        for (ProductLineItem pli : aShippingBucket.getProductLineItems())
        {
            // Set weight 0 for that PLI
            mapQuantityPLI.put(pli, new WeightQuantity(BigDecimal.ZERO, unit, true));

            Product product = productMgr.getProductByProductRef(pli.getOfferProductRef());
            // Lets fetch the Weight Quantity
            final WeightQuantity qtyItemWeight = getProductWeight(product, unit);
            // fallback handling. Fallback will be applied, if any product weight is not set.
            WeightQuantity quantity = null;

            // check if product weight is defined.
            if (qtyItemWeight == null)
            {
                Logger.info(this,
                            "Weight Based Shipping Charge Calculation: Product '{}' has no weight defined. ",
                            product.getSKU());

                // A product without a weight counts as zero weight and is flagged as missing.
                quantity = new WeightQuantity(BigDecimal.ZERO, unit, true);
            } else {
                quantity = qtyItemWeight;
            }

            Quantity qtyDimensionalWeight = null;
            String dimensionalWeightId = shippingChargePlan.getDimensionalWeightCalculatorId();

            // check, if dimensional weight calculation is enabled.
            if (isDimensional)
            {
                // The threshold and divisor come from the plan and are passed unchanged to the
                // configured calculator.
                final Quantity qtyDimensionalThreshold = shippingChargePlan.getDimensionalWeightThreshold();
                final Quantity qtyDimWeightFactor = shippingChargePlan.getDimensionalWeightDivisor();
                DimensionalWeightCalculator dimensionalWeightCalculator = getDimensionalWeightCalculator(dimensionalWeightId);

                qtyDimensionalWeight = dimensionalWeightCalculator.calculateDimensionalWeight(product,
                                                                                              qtyDimensionalThreshold,
                                                                                              qtyDimWeightFactor,
                                                                                              unit);
            }

            // holds only the needed weight based on the concrete determined config values.
            Quantity qtyBillableWeight = null;

            // check, if dimensional weight calculation is enabled and
            // the configured dimensional weight calculator is not product
            // dependent, which is the case for the standard
            // implementation. In both cases, we only need the dimensional
            // weight.
            if (isDimensional && isDimensional && !dimensionalWeightId.equals("STANDARD"))
            {
                if (!atLeastOneWeightMissing && qtyDimensionalWeight == null)
                {
                    atLeastOneWeightMissing = true;
                }

                qtyBillableWeight = qtyDimensionalWeight;
            }
            else
            {
                // either dimensional weight calculation is not enabled or
                // the dimensional weight calculator is product dependent, which
                // is the case for the standard implementation. In both cases we
                // need to compare the dimensional weight with the actual
                // product weight.
                if (!atLeastOneWeightMissing)
                {
                    // The flag is sticky: once one product lacks a weight, the whole bucket is
                    // reported as missing weight.
                    atLeastOneWeightMissing = quantity.isWeightMissing();
                }

                // The standard path bills the larger of the dimensional weight and the product
                // weight.
                qtyBillableWeight = determineBillableWeight(qtyDimensionalWeight, quantity);

            }

            // Convert the products weight unit to the unitparameter of
            // this method.
            Quantity qty = convert(pli.getQuantity().getValue(), qtyBillableWeight, unit);

            if (qty != null)
            {
                // override product weight with the converted quantity.
                mapQuantityPLI.put(pli, new WeightQuantity(qty.getValue(), qty.getUnit(), false));
                // Positions with no billable weight add nothing to the total but keep their zero,
                // missing-weight entry.
                totalWeight = totalWeight.add(qty.getValue());
            }
        }
        // The total is in the plan's unit. The flag tells the caller whether the value-based split
        // must be used.
        return new WeightQuantity(totalWeight, unit, atLeastOneWeightMissing);
    }

    /**
     * Get the Product's weight. Returns null if weight is not available.
     *
     * @param product
     * @param targetUnit
     * @return Weight Quantity
     */
    private WeightQuantity getProductWeight(final Product product, final String targetUnit)
    {
        // The typed quantity "Weight" is read first; the attribute value of the same name is used
        // only when the typed quantity is absent.
        Quantity productWeight = product.getQuantity("Weight");
        if (productWeight == null)
        {
            if (product.getAttributeValue("Weight") != null)
            {
                AttributeValue attVal = product.getAttributeValue("Weight");
                productWeight = attVal.getQuantityValue();
            }
        }

        if (productWeight == null)
        {
            return null;
        }

        String unit = productWeight.getUnit();
        // A weight without a unit cannot be converted, so it is treated as no weight at all.
        if (unit != null && targetUnit != null)
        {
            if (!unit.equals(targetUnit))
            {
                productWeight = unitOfMeasurementProvider.convertMass(productWeight.getValue(),
                                                                      productWeight.getUnit(),
                                                                      targetUnit);
            }
            // The unit is taken from the result, which is the target unit after a conversion.
            return new WeightQuantity(productWeight.getValue(), productWeight.getUnit(), false);
        }

        return null;
    }

    /**
     * returns the higher weight of the dimensional weight and item weight
     *
     * @param qtyDimensionalWeight
     * @param qtyItemWeight
     * @return
     */
    private Quantity determineBillableWeight(final Quantity qtyDimensionalWeight, final Quantity qtyItemWeight)
    {
        // When either weight is unavailable, the item weight is returned unrounded, and this may
        // itself be null.
        if ((qtyDimensionalWeight == null) || (qtyItemWeight == null) || qtyDimensionalWeight.getValue() == null
                        || qtyItemWeight.getValue() == null)
        {
            // return item weight in compatibility with old code if at least
            // one of them fails
            return qtyItemWeight;
        }

        // The item weight is rounded up to a whole number before it is compared, so 2.3 kg counts
        // as 3 kg. The dimensional weight is compared as it is.
        Quantity qtyItemWeightRounded = new Quantity(qtyItemWeight.getValue().setScale(0, BigDecimal.ROUND_CEILING),
                        qtyItemWeight.getUnit());

        if (qtyDimensionalWeight.getValue().compareTo(qtyItemWeightRounded.getValue()) > 0)
        {
            return qtyDimensionalWeight;
        }
        return qtyItemWeightRounded;
    }

    /**
     * Converts the qty quantity multiplied by the mass element of qtyWeight to the targetUnit.
     *
     * @param qty
     * @param qtyWeight
     * @param targetUnit
     * @return unit converted quantity, or null if no weight is given.
     */
    private Quantity convert(final BigDecimal qty, final Quantity qtyWeight, final String targetUnit)
    {
        if (qtyWeight == null)
        {
            return null;
        }
        String unit = qtyWeight.getUnit();
        BigDecimal weight = qtyWeight.getValue();
        // A missing line quantity is treated as a single unit.
        BigDecimal multipliedWeight = qty == null ? weight : qty.multiply(weight);
        if (unit == null)
        {
            // A weight without a unit is returned multiplied but not converted.
            return new Quantity(multipliedWeight, null);
        }
        String unitTo = targetUnit;
        if (unitTo == null)
        {
            // Falls back to the provider's base mass unit when no target unit is given.
            unitTo = unitOfMeasurementProvider.getBaseUnitOfMass();
        }
        return unitOfMeasurementProvider.convertMass(multipliedWeight, unit, unitTo);
    }
}
