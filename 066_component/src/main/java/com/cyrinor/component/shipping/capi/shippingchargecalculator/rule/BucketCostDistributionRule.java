package com.cyrinor.component.shipping.capi.shippingchargecalculator.rule;

import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ComputedShippingBucketItem;
import com.cyrinor.component.spreadsheet.capi.CalculationRule;
import com.cyrinor.component.spreadsheet.capi.CellSelector;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;
import com.cyrinor.component.spreadsheet.capi.Output;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Distributes the surcharge amounts of shipping buckets to the product line items of the bucket, weighted by
 * distribution keys. If all keys of the primary group sum up to zero, the optional fallback distribution keys are
 * used; if these sum up to zero as well, the amount is distributed equally.
 *
 */
public class BucketCostDistributionRule extends CalculationRule<ComputedMoneyItem, ComputedItem, Object>
{
    private final CellSelector.GroupSet<ComputedMoneyItem> targetGroupSet;

    private final CellSelector.GroupSet<ComputedMoneyItem> surchargesAmountGroupSet;

    private final CellSelector.Group<ComputedShippingBucketItem> bucketsGroup;

    private final CellSelector.Group<ComputedMoneyItem> distributionKeyGroup;

    /**
     * Null when the four-argument constructor is used; getDistributionKeys then never switches to
     * a fallback group.
     */
    private final CellSelector.Group<ComputedMoneyItem> fallbackDistributionKeyGroup;

    /**
     * Creates a new instance of the calculations rule.
     *
     * @param target                      the target for the rule
     * @param surchargesAmount            the groupSetIn for the surcharge amount
     * @param buckets                     the groupIn for the buckets
     * @param distributionKey             the groupsIn for the distribution keys
     */
    public BucketCostDistributionRule (GroupSetOut<ComputedMoneyItem> target,
                                       GroupSetIn<ComputedMoneyItem> surchargesAmount,
                                       GroupIn<ComputedShippingBucketItem> buckets,
                                       GroupIn<ComputedMoneyItem> distributionKey)
    {
        super(target, surchargesAmount, buckets, distributionKey);

        targetGroupSet = target.getSelector();
        surchargesAmountGroupSet = surchargesAmount.getSelector();
        bucketsGroup = buckets.getSelector();
        distributionKeyGroup = distributionKey.getSelector();
        fallbackDistributionKeyGroup = null;
    }

    /**
     * Creates a new instance of the calculations rule.
     *
     * @param target                      the target for the rule
     * @param surchargesAmount            the groupSetIn for the surcharge amount
     * @param buckets                     the groupIn for the buckets
     * @param distributionKey             the groupsIn for the distribution keys
     * @param fallbackDistributionKey     the groupsIn for the fallback distribution keys
     */
    public BucketCostDistributionRule (GroupSetOut<ComputedMoneyItem> target,
                                       GroupSetIn<ComputedMoneyItem> surchargesAmount,
                                       GroupIn<ComputedShippingBucketItem> buckets,
                                       GroupIn<ComputedMoneyItem> distributionKey,
                                       GroupIn<ComputedMoneyItem> fallbackDistributionKey)
    {
        super(target, surchargesAmount, buckets, distributionKey, fallbackDistributionKey);

        targetGroupSet = target.getSelector();
        surchargesAmountGroupSet = surchargesAmount.getSelector();
        bucketsGroup = buckets.getSelector();
        distributionKeyGroup = distributionKey.getSelector();
        fallbackDistributionKeyGroup = fallbackDistributionKey.getSelector();
    }

    /**
     * Each available surcharge amount is matched to the bucket with the same ID and spread over
     * that bucket's line items. A missing bucket stops the whole calculation with an exception
     * instead of silently dropping the surcharge.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void execute(Output output, Input input, Context context)
    {
        // retrieve currencies
        CurrencyMgr currencyMgr = NamingMgr.getManager(CurrencyMgr.class);

        for (ComputedMoneyItem surchargeAmount : input.getItems(surchargesAmountGroupSet))
        {
            // Unavailable amounts are skipped before the bucket lookup, so they never need a
            // matching bucket.
            if (!surchargeAmount.getMoney().isAvailable())
            {
                continue;
            }
            
            ComputedShippingBucketItem bucket = (ComputedShippingBucketItem) input.getItem(bucketsGroup.getGroup(),
                                                                                           surchargeAmount.getID());
            if (bucket == null)
            {
                throw new IllegalArgumentException("Bucket '" + surchargeAmount.getID() + "@" + bucketsGroup.getGroup()
                                + "' for bucket surcharge amount '" + getRefID(surchargeAmount) + "'.");
            }

            distributeAmount(output, input, surchargeAmount, bucket, currencyMgr);
        }
    }

    /**
     * Distribute amount.
     *
     * @param output the output
     * @param input the input
     * @param surchargeAmount the surcharge amount item
     * @param bucket the item
     * @param currencyMgr the currency mgr
     */
    @SuppressWarnings("unchecked")
    private void distributeAmount(Output output,
                                  Input input,
                                  ComputedMoneyItem surchargeAmount,
                                  ComputedShippingBucketItem bucket,
                                  CurrencyMgr currencyMgr)
    {
        // The currency supplies the precision for every division below. An unknown mnemonic fails
        // here rather than producing amounts with arbitrary scale.
        Currency currency = currencyMgr.getCurrency(surchargeAmount.getMoney().getCurrencyMnemonic());
        if (currency == null)
        {
            throw new RuntimeException("Currency '" + surchargeAmount.getMoney().getCurrencyMnemonic()
                                       + "' can not be found.");
        }

        Money amountToDistribute = surchargeAmount.getMoney();
        // A zero surcharge produces no output items at all, not zero-valued items.
        if (!amountToDistribute.isAvailable() || amountToDistribute.isEqual(Money.getZeroMoney(amountToDistribute.getCurrencyMnemonic())))
        {
            return;
        }

        // retrieve distribution keys for this bucket. Take the distribution keys from the
        // first valid distribution base group
        List<ComputedMoneyItem> distributionKeys = getDistributionKeys(input, bucket);
        // A bucket with no key items in the chosen group gets no distributed items, and the
        // surcharge is left undistributed.
        if (distributionKeys.isEmpty())
        {
            return;
        }

        // Negative keys count as zero here and in the loop, so the sum and each weight use the
        // same values.
        BigDecimal distributionKeySum = BigDecimal.ZERO;
        for (ComputedMoneyItem keyItem : distributionKeys)
        {
            distributionKeySum = distributionKeySum.add(getNotNegativeAmount(keyItem));
        }

        ArrayList<ComputedMoneyItem> resultItems = new ArrayList<ComputedMoneyItem>();
        // Output group is the target prefix plus the surcharge group's extension. Item IDs are the
        // key item IDs, which are the line item IDs.
        String targetGroup = targetGroupSet.getGroupPrefix() +
                        surchargesAmountGroupSet.getGroupExtension(surchargeAmount.getGroup());

        // the surcharge is needed to distribute the rest
        BigDecimal surcharge = surchargeAmount.getMoney().getValue();
        // init rest with the sum
        BigDecimal rest = surcharge;
        // The part lost by rounding down is carried into the next key's dividend, so the assigned
        // shares add up to the surcharge. With 10.00 over three equal shares at precision 2:
        // 10.00/3 gives 3.33 with remainder 0.01, then 10.01/3 gives 3.33 with remainder 0.02,
        // then 10.02/3 gives 3.34. The total is 10.00.
        BigDecimal remainder = BigDecimal.ZERO;
        ComputedMoneyItemImpl restAssignee = null;

        // If all keys, after clamping negatives, add up to zero, every item gets an equal share.
        // Division by the zero sum never happens.
        boolean distributionKeySumZero = BigDecimal.ZERO.compareTo(distributionKeySum) == 0;
        BigDecimal count = BigDecimal.valueOf(distributionKeys.size());

        for (ComputedMoneyItem keyItem : distributionKeys)
        {
            BigDecimal keyAmount;
            BigDecimal assign;
            if (distributionKeySumZero)
            {
                keyAmount = BigDecimal.ONE;

                BigDecimal devidend = surcharge.add(remainder);
                // Rounding down means no step can hand out more than is left, so the carried
                // remainder is never negative.
                assign = devidend.divide(count, currency.getPrecision(), RoundingMode.DOWN);
                remainder = devidend.subtract(assign.multiply(count));
            }
            else
            {
                keyAmount = getNotNegativeAmount(keyItem);

                // Weighted share is surcharge times key over key sum. For 10.00 with keys 1 and 3
                // (sum 4): 10.00 over 4 gives 2.50, then 30.00 over 4 gives 7.50, with no
                // remainder.
                BigDecimal devidend = surcharge.multiply(keyAmount).add(remainder);
                assign = devidend.divide(distributionKeySum, currency.getPrecision(), RoundingMode.DOWN);
                remainder = devidend.subtract(distributionKeySum.multiply(assign));
            }
            rest = rest.subtract(assign);
           
            ComputedMoneyItemImpl item = new ComputedMoneyItemImpl(targetGroup, keyItem.getID());
            item.setMoney(new Money(currency.getMnemonic(), assign));
            // Each result depends on both the surcharge and its key, so a change to either is seen
            // as affecting this share.
            item.addDependsOn(surchargeAmount);
            item.addDependsOn(keyItem);
            resultItems.add(item);

            if (BigDecimal.ZERO.compareTo(keyAmount) < 0
                            && (restAssignee == null
                                || assign.compareTo(restAssignee.getMoney().getValue()) > 0))
            {
                restAssignee = item;
            }
        }
        
        if (BigDecimal.ZERO.compareTo(rest) < 0 && restAssignee != null)
        {
            restAssignee.setMoney(new Money(currency.getMnemonic(), restAssignee.getMoney().getValue().add(rest)));
        }
        else
        {
            if (BigDecimal.ZERO.compareTo(rest) < 0)
            {
                throw new RuntimeException();
            }
        }
        
        output.addComputedItems(resultItems);
    }

    private BigDecimal getNotNegativeAmount(ComputedMoneyItem moneyItem)
    {
        BigDecimal amount = moneyItem.getMoney().getValue();
        if (amount.compareTo(BigDecimal.ZERO) < 0)
        {
            return BigDecimal.ZERO;
        }
        return amount;
    }

    /**
     * Gets the distribution keys.
     *
     * @param input the input
     * @param bucket the bucket
     * @return the distribution keys
     */
    @SuppressWarnings("unchecked")
    private List<ComputedMoneyItem> getDistributionKeys(Input input, ComputedShippingBucketItem bucket)
    {
        // The primary key group is used unless its non-negative keys sum to zero. Only then are
        // the fallback keys read.
        String group = distributionKeyGroup.getGroup();
        ArrayList<ComputedMoneyItem> result = new ArrayList<ComputedMoneyItem>();

        BigDecimal sum = BigDecimal.ZERO;
        for (ComputedProductLineItem pli : bucket.getComputedProductLineItems())
        {
            ComputedMoneyItem value = (ComputedMoneyItem) input.getItem(group, pli.getID());
            if (value != null)
            {
                sum = sum.add(getNotNegativeAmount(value));
                result.add(value);
            }
        }

        // Fallback keys are taken whatever their sum. If they also sum to zero, distributeAmount
        // falls back to equal shares.
        if (BigDecimal.ZERO.compareTo(sum) == 0 && fallbackDistributionKeyGroup != null)
        {
            group = fallbackDistributionKeyGroup.getGroup();
            result = new ArrayList<ComputedMoneyItem>();

            for (ComputedProductLineItem pli : bucket.getComputedProductLineItems())
            {
                ComputedMoneyItem value = (ComputedMoneyItem) input.getItem(group, pli.getID());
                if (value != null)
                {
                    result.add(value);
                }
            }
        }

        return result;
    }

    /**
     * Gets the reference id.
     *
     * @param item the item
     * @return the ref id
     */
    private String getRefID(ComputedItem item)
    {
        return item.getID() + "@" + item.getGroup();
    }
}
