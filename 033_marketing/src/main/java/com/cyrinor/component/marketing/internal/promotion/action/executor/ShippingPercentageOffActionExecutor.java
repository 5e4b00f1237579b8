package com.cyrinor.component.marketing.internal.promotion.action.executor;

import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedItemImpl;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedPercentageItemImpl;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedQuantityItemImpl;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.ShippingPercentageOffDiscount;
import com.cyrinor.component.marketing.capi.promotion.action.executor.AbstractShippingActionExecutor;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.ActionExecutorOutParams;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.ShippingPercentageOffOutParams;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.PromotionCalculationHelper;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionLineItemContainer;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionShippingLineItem;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ComputedShippingBucketItem;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Implementation of the ShippingActionExecutor interface for ShippingAction actions. This executor calculates
 * a percentage for shipping discount, based on an OrderTotal-Item or a shipping OrderShippingBucketItem (based on the
 * discount level) and creates a spreadsheet of computation information, which acts as a parent item to all computed
 * information which is used for the application and depends on this item.
 */
public class ShippingPercentageOffActionExecutor extends AbstractShippingActionExecutor
{

    /**
     * Constructs the helper for a spreadsheet creation.
     * 
     * @param action the rebate action
     */
    public ShippingPercentageOffActionExecutor(RebateActionPO action)
    {
        this.action = action;
    }

    /**
     * Creates computed items.
     * 
     * @param applicationCount @see action executor
     * @param spentAmount @see action executor
     * @param context @see action executor
     * @param result @see action executor
     * @param remainingAmount the remaining amount
     * @param plic @see PromotionLineItemContainer
     * @return a PromotionActionExecutionResult
     */
    @Override
    protected PromotionActionExecutionResult createShippingOrderActionItems(int applicationCount,
                                                                            BigDecimal spentAmount,
                                                                            PromotionActionExecutionContext context,
                                                                            PromotionActionExecutionResult result,
                                                                            BigDecimal remainingAmount,
                                                                            PromotionLineItemContainer plic)
    {
        ShippingPercentageOffOutParams out = getOut();
        ComputedMoneyItem cOrderShippingCosts = plic.getComputedShippingSubTotal();

        boolean overrideApplicationExclusions = context.getRebate().isActionOverrideApplicationExclusion();

        // The configured percentage is turned into a fraction, so 15 becomes 0.15. It passes
        // through a double first, so the BigDecimal holds that double's exact binary value.
        BigDecimal percentageOff = new BigDecimal(
                        ShippingPercentageOffDiscount.getPercentageOff(this.action).doubleValue()).divide(new BigDecimal(
                                        100));
        BigDecimal valueOff = null;
        BigDecimal discountedCost = plic.getDiscountedShippingOrderSubTotal(overrideApplicationExclusions).getValue();
        // the discount level decides whether the percentage applies to the already discounted cost
        if (context.isEffectDiscountLevel())
        {
            valueOff = discountedCost.multiply(percentageOff);
        }
        else
        {
            valueOff = (plic.getTotalShippingCost(overrideApplicationExclusions).getValue()).multiply(percentageOff);
        }

        // The remaining amount caps what this application may take. It is checked before the
        // discounted-cost cap, so the smaller of the two wins.
        if (valueOff.compareTo(remainingAmount) == 1)
        {
            // can only effect cost not more in a single order
            valueOff = remainingAmount;
        }

        // The discount can never make the shipping cost negative, because the value is capped at
        // the cost left after earlier discounts.
        if (valueOff.compareTo(discountedCost) == 1)
        {
            // can only effect cost not more than it is
            valueOff = discountedCost;
        }
        
        // A zero discount, for example from zero cost, zero percent or an exhausted remaining
        // amount, produces no spreadsheet items, and result comes back unchanged.
        if (valueOff.compareTo(BigDecimal.ZERO)== 0) {

            return result;
            
        }

        // The context may carry a discount item shared across applications. Otherwise a new one is
        // created and added once, so repeated applications reuse the same parent.
        ComputedDiscountItem cdi = context.getComputedDiscountItem();
        if (null == cdi)
        {
            // create the Spreadsheet item for this CalculationRule. This item serves as parent
            // for all computed information for this action and any other dependent action.
            cdi = createComputedDiscountItem(this.action, "ShippingPercentageOffDiscount", out.getDiscountSelector());
            result.addComputedItem(cdi);
        }
        // set this item as the computed discount item for the whole discount
        result.setComputedDiscountItem(cdi);
        ((ComputedItemImpl)cdi).addDependsOn(cOrderShippingCosts);
        
        // create a percentage item which holds the percentage value of the discount.
        ComputedPercentageItemImpl cpi = new ComputedPercentageItemImpl(out.getPercentageSelector().getGroupPrefix() + "-" + cdi.getID() + "-" + applicationCount, cdi.getID());
        cpi.setPercentage(percentageOff);
        cpi.addDependsOn(cdi);        
        cpi.addDependsOn(cOrderShippingCosts);
        result.addComputedItem(cpi);
        // create holder for total discount value.
        ComputedMoneyItemImpl cosd = new ComputedMoneyItemImpl(out.getOrderDiscountValueSelector().getGroupPrefix() + "-" + cdi.getID() + "-" + applicationCount, cdi.getID());
        // The discount is stored as a negative amount in the currency of the shipping subtotal,
        // and rounded by the context.
        cosd.setMoney(context.round(new Money(cOrderShippingCosts.getMoney().getCurrencyMnemonic(), valueOff.negate())));
        cosd.addDependsOn(cpi);
        cosd.addDependsOn(cdi);
        cosd.addDependsOn(cOrderShippingCosts);

        result.addComputedItem(cosd);
        // The order-level discount is spread over the product line items in proportion to the
        // discounted cost. A null bucket is passed because this is order level, not bucket level.
        result = distributeDiscountToPromotionLineItems(context, valueOff, discountedCost, plic.getProductLineItems(overrideApplicationExclusions), null, cdi, cosd, applicationCount, out.getQuantitySelector().getGroupPrefix(),
                            out.getSingleLineItemDiscountSelector().getGroupPrefix(), out.getTotalLineItemDiscountSelector().getGroupPrefix(),result);

        // The spent amount is the rounded, positive value of the stored discount, not the
        // unrounded valueOff.
        result.setSpentAmount(cosd.getMoney().getValue().negate());
        return result;
    }

    /**
     * Creates computed items.
     * 
     * @param applicationCount @see action executor
     * @param spentAmount @see action executor
     * @param context @see action executor
     * @param result @see action executor
     * @param remainingAmount the remaining amount
     * @param bucket @see PromotionShippingLineItem
     * @return a PromotionActionExecutionResult
     */
    @Override
    protected PromotionActionExecutionResult createShippingBucketActionItems(int applicationCount,
                                                                             BigDecimal spentAmount,
                                                                             PromotionActionExecutionContext context,
                                                                             PromotionActionExecutionResult result,
                                                                             BigDecimal remainingAmount,
                                                                             PromotionShippingLineItem bucket)
    {

        ComputedShippingBucketItem bucketItem = bucket.getComputedShippingBucket();
        ComputedMoneyItem bucketCostItem = bucket.getComputedShippingBucketCost();

        ShippingPercentageOffOutParams out = getOut();
        boolean overrideApplicationExclusions = context.getRebate().isActionOverrideApplicationExclusion();
        // prepare percentage
        BigDecimal percentageOff = new BigDecimal(
                        ShippingPercentageOffDiscount.getPercentageOff(this.action).doubleValue()).divide(new BigDecimal(
                                        100));
        BigDecimal valueOff = null;
        BigDecimal discountedCost = bucket.getDiscountedCost(overrideApplicationExclusions).getValue();
        // the discount level decides whether the percentage applies to the already discounted cost
        if (context.isEffectDiscountLevel())
        {
            valueOff = discountedCost.multiply(percentageOff);
        }
        else
        {
            valueOff = (bucket.getCost(overrideApplicationExclusions).getValue()).multiply(percentageOff);
        }

        if (valueOff.compareTo(remainingAmount) == 1)
        {
            // can only effect cost not more in a single order
            valueOff = remainingAmount;
        }
        if (valueOff.compareTo(discountedCost) == 1)
        {
            // can only effect cost not more than it is
            valueOff = discountedCost;
        }
        
        if (valueOff.compareTo(BigDecimal.ZERO)== 0) {

            return result;
            
        }

        ComputedDiscountItem cdi = context.getComputedDiscountItem();
        if (null == cdi)
        {
            
            // check if there is an existing computed discount item
            if (null != result.getComputedDiscountItem())
            {
                cdi = result.getComputedDiscountItem();
            }
            else
            {
                // create the Spreadsheet item for this CalculationRule. This item serves as parent
                // for all computed information for this action and any other dependent action.
                cdi = createComputedDiscountItem(this.action, "ShippingPercentageOffDiscount", out.getDiscountSelector());
                result.addComputedItem(cdi);
            }
        }
        // set this item as the computed discount item for the whole product discount
        result.setComputedDiscountItem(cdi);
        
        ((ComputedItemImpl)cdi).addDependsOn(bucketItem);

        // create a percentage item which holds the percentage value of the discount.
        ComputedPercentageItemImpl cpi =
                        new ComputedPercentageItemImpl(out.getPercentageSelector().getGroupPrefix() + "-" + cdi.getID() + "-" + bucketItem.getID() + "-" + applicationCount,
                                                       cdi.getID());
        cpi.setPercentage(percentageOff);
        cpi.addDependsOn(cdi);
        cpi.addDependsOn(bucketItem);
        cpi.addDependsOn(bucketCostItem);

        result.addComputedItem(cpi);

        // create holder for total discount value on bucket level
        ComputedMoneyItemImpl cBucketDiscount = new ComputedMoneyItemImpl(out.getShippingBucketDiscountSelector().getGroupPrefix() + "-" + cdi.getID() + "-" + applicationCount, bucketItem
                        .getID());
        cBucketDiscount.setMoney(context.round(new Money(bucketCostItem.getMoney().getCurrencyMnemonic(), valueOff.negate())));
        cBucketDiscount.addDependsOn(cpi);
        cBucketDiscount.addDependsOn(cdi);
        cBucketDiscount.addDependsOn(bucketCostItem);
        result.addComputedItem(cBucketDiscount);

        // distribute the computed discount on the lineitems of the bucket
        result = distributeDiscountToPromotionLineItems(context, valueOff, (bucket.getDiscountedCost(overrideApplicationExclusions)).getValue(), bucket.getBucketItems(overrideApplicationExclusions),
                                                        bucketItem, cdi, cBucketDiscount, applicationCount, out.getQuantitySelector().getGroupPrefix(), out.getSingleLineItemDiscountSelector()
                                                                        .getGroupPrefix(), out.getTotalLineItemDiscountSelector().getGroupPrefix(),result);

        // The spent amount is the rounded positive bucket discount.
        result.setSpentAmount(cBucketDiscount.getMoney().getValue().negate());
        return result;
    }

    /**
     * Creates computed items.
     * 
     * @param applicationCount @see action executor
     * @param spentAmount @see action executor
     * @param context @see action executor
     * @param result @see action executor
     * @param remainingAmount the remaining amount
     * @param pliQuantityToDiscount quantity to discount on PLI in this application
     * @param promoPLI @see PromotionProductLineItem
     * @return a PromotionActionExecutionResult
     */

    @Override
    protected PromotionActionExecutionResult createShippingItemActionItems(int applicationCount,
                                                                           BigDecimal spentAmount,
                                                                           PromotionActionExecutionContext context,
                                                                           PromotionActionExecutionResult result,
                                                                           BigDecimal remainingAmount,
                                                                           int pliQuantityToDiscount,
                                                                           PromotionProductLineItem promoPLI)
    {
        ShippingPercentageOffOutParams out = getOut();
        // get original lineitem from container. This item has the total quantity which is used for a
        // discount.
        // this item is the base line item of this discount
        ComputedProductLineItem cpli = promoPLI.getComputedPLI();
        ComputedMoneyItem cpliShippingCosts = promoPLI.getComputedShippingCostItem();

        BigDecimal percentageOff = new BigDecimal(ShippingPercentageOffDiscount.getPercentageOff(this.action).doubleValue()).divide(new BigDecimal(100));
        BigDecimal valueOff = null;
        BigDecimal discountedCost = promoPLI.getDiscountedShippingItemCost().getValue();
        // the discount level decides whether the percentage applies to the already discounted cost
        if (context.isEffectDiscountLevel())
        {
            valueOff = discountedCost.multiply(percentageOff);
        }
        else
        {
            valueOff = cpliShippingCosts.getMoney().getValue().multiply(percentageOff);
        }
        // if only part of the lineitem quantity is discounted, scale the value to that quantity
        if (!(cpli.getQuantity().getValue().compareTo(BigDecimal.ONE)==0) && !(cpli.getQuantity().getValue().compareTo(BigDecimal.ZERO)==0) && !(cpli.getQuantity().getValue().compareTo(new BigDecimal(pliQuantityToDiscount)) ==0)) {
            
            // When only part of a multi-unit line is discounted, the value is scaled to the
            // discounted quantity. For example, with cost 12.00 at 50% off and quantity 4, of
            // which 3 are discounted, 6.00 / 4 * 3 = 4.50. This is skipped for quantity 1 or 0,
            // which avoids division by zero, and when the whole quantity is discounted.
            valueOff = valueOff.divide(cpli.getQuantity().getValue(), 10, RoundingMode.HALF_UP);
            valueOff = valueOff.multiply(new BigDecimal(pliQuantityToDiscount));

        }

        if (valueOff.compareTo(remainingAmount) == 1)
        {
            // can only effect cost not more in a single order
            valueOff = remainingAmount;
        }
        if (valueOff.compareTo(discountedCost) == 1)
        {
            // can only effect cost not more than it is
            valueOff = discountedCost;
        }
    
        // The rounded total is computed before valueOff is turned into a per-unit amount. The
        // total is what is recorded on the line item, written to the total item and returned as
        // the spent amount.
        BigDecimal totalAmount = context.round(valueOff, cpliShippingCosts.getMoney().getCurrencyMnemonic());
        // Dividing by a zero quantity would throw, so in that case valueOff stays the full
        // (unrounded) value.
        if (!(new BigDecimal(pliQuantityToDiscount).compareTo(BigDecimal.ZERO)==0)) {

            // This gives the per-unit discount for the single-lineitem holder. For example, 4.50 /
            // 3 = 1.5000000000 at 10 decimals.
            valueOff = valueOff.divide(new BigDecimal(pliQuantityToDiscount),10, RoundingMode.HALF_UP);

        }
        
        // record the shipping discount on the line item
        promoPLI.addShippingItemDiscountAmount(totalAmount);

        ComputedDiscountItem cdi = context.getComputedDiscountItem();
        if (null == cdi)
        {

            // create the Spreadsheet item for this CalculationRule. This item serves as parent
            // for all computed information for this action and any other dependent action.
            cdi = createComputedDiscountItem(this.action, "ShippingPercentageOffDiscount", out.getDiscountSelector());
            result.addComputedItem(cdi);
        }
        // set this item as the computed discount item for the whole product discount
        result.setComputedDiscountItem(cdi);
        ((ComputedItemImpl)cdi).addDependsOn(cpli);

        // create a percentage item which holds the percentage value of the discount.
        ComputedPercentageItemImpl cpi = new ComputedPercentageItemImpl(out.getPercentageSelector().getGroupPrefix() + "-" + cdi.getID() + "-" + applicationCount, cpli.getID());
        cpi.setPercentage(percentageOff);
        cpi.addDependsOn(cdi);
        cpi.addDependsOn(cpli);
        cpi.addDependsOn(cpliShippingCosts);
        result.addComputedItem(cpi);

        // create a quantity item which holds the quantity that is used for the discount.
        ComputedQuantityItemImpl cdqi = new ComputedQuantityItemImpl(out.getQuantitySelector().getGroupPrefix() + "-" + cdi.getID() + "-" + applicationCount, cpli.getID());
        cdqi.addDependsOn(cdi);
        cdqi.addDependsOn(cpli);
        cdqi.setQuantity(new Quantity(new BigDecimal(pliQuantityToDiscount), cpli.getQuantity().getUnit()));

        result.addComputedItem(cdqi);

        // create holder for total discount on single lineitem base.
        ComputedMoneyItemImpl cspli = new ComputedMoneyItemImpl(out.getSingleLineItemDiscountSelector().getGroupPrefix() + "-" + cdi.getID() + "-" + applicationCount, cpli.getID());
        // The per-unit value is not rounded here; only the totals pass through context.round.
        cspli.setMoney(new Money(cpliShippingCosts.getMoney().getCurrencyMnemonic(), valueOff.negate()));
        cspli.addDependsOn(cpi);
        cspli.addDependsOn(cpliShippingCosts);
        result.addComputedItem(cspli);

        // create holder for total discount on single lineitem base mulipied by the quantity and also as
        // spreadsheet dependency.
        ComputedMoneyItemImpl ctpli = PromotionCalculationHelper
                        .multiplyMoneyWithQuantity(cspli.getMoney(), cdqi.getQuantity(), out.getTotalLineItemDiscountSelector()
                                        .getGroupPrefix() + "-" + cdi.getID() + "-" + applicationCount, cpli.getID());
        // The money computed by multiplyMoneyWithQuantity is replaced with the rounded total. This
        // keeps the line total equal to the recorded shipping item discount rather than per-unit
        // times quantity, which could differ by rounding.
        ctpli.setMoney(new Money(cpliShippingCosts.getMoney().getCurrencyMnemonic(), totalAmount.negate()));
        ctpli.addDependsOn(cdqi);
        ctpli.addDependsOn(cspli);
        ctpli.addDependsOn(cdi);
        ctpli.addDependsOn(cpli);
        result.addComputedItem(ctpli);

        result.setSpentAmount(totalAmount);
        return result;
    }

    /**
     * Sets specific PromotionActionExecutorOutParams.
     * 
     * @param param the ActionExecutorOutParams to be set.
     * @return true if the out params are of the matching type and were set
     */
    @Override
    public boolean setOutParam(ActionExecutorOutParams param)
    {
        // Params of any other type are rejected, leaving the current out params in place.
        if (param instanceof ShippingPercentageOffOutParams)
        {
            this.out = param;
            return true;
        }
        return false;
    }

    /**
     * Gets the out.
     * 
     * @return ShippingPercentageOffOutParams
     */
    private ShippingPercentageOffOutParams getOut()
    {
        if (null != this.out)
        {
            // The cast cannot fail, because setOutParam stores only
            // ShippingPercentageOffOutParams. If nothing was set, null is returned, and the create
            // methods would then fail on their first selector access.
            return (ShippingPercentageOffOutParams) this.out;
        }
        return null;
    }
}
