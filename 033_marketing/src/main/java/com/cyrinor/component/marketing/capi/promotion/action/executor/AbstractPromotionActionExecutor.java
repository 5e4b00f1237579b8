package com.cyrinor.component.marketing.capi.promotion.action.executor;

import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedQuantityItemImpl;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.PromotionActionDescriptor;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.ActionExecutorOutParams;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.marketing.internal.promotion.action.executor.PromotionActionExecutionContext;
import com.cyrinor.component.marketing.internal.promotion.action.executor.PromotionActionExecutionResult;
import com.cyrinor.component.marketing.internal.promotion.calculation.rule.ComputedDiscountItemImpl;
import com.cyrinor.component.spreadsheet.capi.CellSelector;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract PromotionActionExecutor.
 * 
 * Provides implementations and helper methods for promotion action executors.
 */
public abstract class AbstractPromotionActionExecutor implements PromotionActionExecutor
{
    /** The wrapped rebate action */
    protected RebateActionPO action = null;
    /** The outparams that will be filled with the computed items */
    protected ActionExecutorOutParams out = null;

    /**
     * The base class returns null. Executors that are actually used override this method.
     */
    @Override
    public PromotionActionExecutionResult execute(PromotionEvaluationObjects evaluationObjects, int applicationCount, BigDecimal spentAmount, PromotionActionExecutionContext context)
    {
        return null;
    }

    /**
     * Checks if this PromotionAction can be executed again.
     * 
     * @param aApplicationCount the number of times this PromotionAction has already been applied
     * @return true if the limit of application counts has not been reached yet, false otherwise
     */
    protected boolean isApplicableAgain(int aApplicationCount)
    {
        if(PromotionActionDescriptor.hasMaxApplications(action))
        {
            // Stops once the number of applications so far reaches the configured maximum. For
            // example, with a maximum of 2, the counts 0 and 1 pass and the count 2 fails.
            return aApplicationCount < PromotionActionDescriptor.getMaxApplications(action).intValue();
        }
        else
        {
            return true; // default case
        }
    }    
    
    /**
     * Returns true if there is no discount amount limitation per order
     * 
     * @return true if there is no discount amount limitation per order, false otherwise
     */
    protected boolean isUnlimitedDiscountAmountPerOrder()
    {
        return !PromotionActionDescriptor.hasMaxAmountPerOrder(action);
    }
    
    /**
     * Returns the maximum allowed discount amount for an order based on the {@link PromotionActionDescriptor} and
     * the spent discount amount by other promotions for the current order.
     * 
     * @param spentAmount - amount already spent by previous applied promotions
     * @param remainingOrderAmount - remaining order amount, may be null
     * @return maximum possible discount amount for the current RebateAction
     */
    protected BigDecimal getRemainingDiscountAmount(BigDecimal spentAmount, Money remainingOrderAmount)
    {
        if (this.isUnlimitedDiscountAmountPerOrder())
        {
            if(null != remainingOrderAmount)
            {
                return remainingOrderAmount.getValue();
            }
            else
            {
                // Integer.MAX_VALUE is used as a practical "no limit" value when neither a
                // per-order cap nor a remaining order amount is given.
                return new BigDecimal(Integer.MAX_VALUE);
            }
        }
        else
        {
            Money maxForOrderMnySer = PromotionActionDescriptor.getMaxAmountPerOrder(action);
            BigDecimal maxForOrder = null;
            if (null != maxForOrderMnySer)
            {
                // Going through double can bring binary rounding noise into the per-order maximum.
                maxForOrder = new BigDecimal(maxForOrderMnySer.getValue().doubleValue());
            }
            
            if (null != maxForOrder)
            {
                // maxForOrder should be at most equal to the remaining order amount
                if(null != remainingOrderAmount
                    && maxForOrder.compareTo(remainingOrderAmount.getValue()) == 1)
                {
                    maxForOrder = remainingOrderAmount.getValue();
                }

                // subtract the amount already spent in other promotion calculations
                if(maxForOrder.compareTo(spentAmount) == 1)
                {
                    maxForOrder = maxForOrder.subtract(spentAmount);
                }
                else
                {
                    maxForOrder = BigDecimal.ZERO;
                }
            }
            // This is null when a maximum per order is flagged but no amount is stored. Callers
            // must handle that case.
            return maxForOrder;
        }
    }

    /**
     * Creates and returns an initialized ComputedDiscountItem.
     * 
     * @param rebateAction
     * @param type
     * @param discountSelector
     * @return an initialized Computed Discount Item
     */
    protected ComputedDiscountItem createComputedDiscountItem(RebateActionPO rebateAction, String type,
                    CellSelector.Group<ComputedDiscountItem> discountSelector)
    {
        Rebate rebate = rebateAction.getRebatePO();
        Promotion promo = rebate.getPromotion();

        // The ID joins the promotion, the action descriptor and the action UUID, so that each
        // rebate action gets its own discount item.
        String cdiID = promo.getUUID() + "-" + rebateAction.getActionDescriptorID() + "-" + rebateAction.getUUID();
        ComputedDiscountItemImpl cdi = new ComputedDiscountItemImpl(discountSelector.getGroup(), cdiID);
        cdi.setDiscountDescription(promo.getDescription());
        cdi.setRebateUUID(rebate.getUUID());
        cdi.setPromotionID(promo.getID());
        cdi.setType(type);

        return cdi;
    }

    /**
     * Adds the given discount to the list of given promotion line items (promoPLIs). If the given discount is equal to
     * the sum of the cost of all promotion line items, the given discount will be regarded as its price/cost and added
     * to each promotion line item. Otherwise, a discount proportional to the cost of each promotion line item is added
     * to each promotion line item.
     * 
     * @param context the execution context used for rounding
     * @param newDiscount the discount to distribute
     * @param discountedCosts the sum of the discounted costs of the promotion line items
     * @param promoPLIS list of promotion line items
     * @param computedTotalItem total cost item of the order/basket
     * @param computedDiscountItem the computed discount item
     * @param computedOrderValueDiscountItem computed discount item (only for total basket discounts)
     * @param applicationCount number of times this rebate action has been applied
     * @param quantitySelectorGroupPrefix group prefix of the quantity items
     * @param singleLineItemDiscountGroupPrefix group prefix of the single line item discount items
     * @param totalLineItemDiscountSelectorGroupPrefix group prefix of the total line item discount items
     * @param result the result the computed items are added to
     * @return the result
     */
    protected PromotionActionExecutionResult distributeDiscountToPromotionLineItems(PromotionActionExecutionContext context, BigDecimal newDiscount,
                    BigDecimal discountedCosts, Collection<PromotionProductLineItem> promoPLIS,
                    ComputedItem computedTotalItem, ComputedDiscountItem computedDiscountItem,
                    ComputedMoneyItem computedOrderValueDiscountItem, int applicationCount,
                    String quantitySelectorGroupPrefix, String singleLineItemDiscountGroupPrefix,
                    String totalLineItemDiscountSelectorGroupPrefix, PromotionActionExecutionResult result)
    {
        // compareTo ignores scale, so 10.0 and 10.00 count as equal here. When they are equal,
        // each line item's discount is its whole discounted cost, with ratio one, and no rounding
        // is needed.
        if(discountedCosts.compareTo(newDiscount) == 0)
        {
            // each line item is discounted by its full cost
            for(PromotionProductLineItem promoPLI : promoPLIS)
            {
                BigDecimal pliDiscountedCost = getDiscountedItemCost(promoPLI);
                // Line items whose discounted cost is zero get no discount and no computed items.
                // The same rule excludes them from the counter on the other path.
                if(pliDiscountedCost.compareTo(BigDecimal.ZERO) != 0)
                {
                    result = distributeDiscountToPromotionProducts(context, promoPLI.getProducts(),
                                    computedTotalItem, promoPLI.getComputedPLI(), computedDiscountItem, computedOrderValueDiscountItem, pliDiscountedCost,
                                    BigDecimal.ONE, applicationCount, quantitySelectorGroupPrefix, singleLineItemDiscountGroupPrefix,
                                    totalLineItemDiscountSelectorGroupPrefix, result);
                    this.addItemDiscountAmount(pliDiscountedCost, promoPLI);
                }
            }
        }
        else
        {
            // final round with the correct currency is done here
            newDiscount = context.round(newDiscount, computedOrderValueDiscountItem.getMoney().getCurrencyMnemonic());
            // calculate percentage that all promotion products line items share the given discount
            BigDecimal discountPercent = newDiscount.divide(discountedCosts, 10, RoundingMode.HALF_UP);

            // get number of affected products
            Collection<PromotionProductLineItem> affectedPromoPLIS = new ArrayList<PromotionProductLineItem>();
            // pliCounter counts only line items with a non-zero cost. The second loop uses it to
            // spot the last of these line items.
            int pliCounter = 0;
            for(PromotionProductLineItem promoPLI : promoPLIS)
            {
                if(getDiscountedItemCost(promoPLI).compareTo(BigDecimal.ZERO) != 0)
                {
                    affectedPromoPLIS.add(promoPLI);
                    pliCounter++ ;
                }
            }
            int tmpPLICounter = 0;
            BigDecimal pliDiscountSum = BigDecimal.ZERO;
            for(PromotionProductLineItem promoPLI : affectedPromoPLIS)
            {
                tmpPLICounter++ ;
                BigDecimal pliDiscount = BigDecimal.ZERO;
                BigDecimal pliDiscountedCost = getDiscountedItemCost(promoPLI);
                // The last affected line item takes the remainder, so rounding differences do not
                // change the total. For example, 10.00 over three equal costs gives 3.33, 3.33 and
                // 3.34.
                if(tmpPLICounter == pliCounter)
                {
                    // the last affected PLI gets the rest of the discount
                    pliDiscount = newDiscount.subtract(pliDiscountSum);
                }
                else
                {
                    // calculate percentage discount
                    pliDiscount = context.round(pliDiscountedCost.multiply(discountPercent), computedOrderValueDiscountItem.getMoney().getCurrencyMnemonic());
                    // sum up the pliDiscount
                    pliDiscountSum = pliDiscountSum.add(pliDiscount);
                }
                result = distributeDiscountToPromotionProducts(context, promoPLI.getProducts(),
                                    computedTotalItem, promoPLI.getComputedPLI(), computedDiscountItem, computedOrderValueDiscountItem, pliDiscount,
                                    pliDiscount.divide(pliDiscountedCost, 10, RoundingMode.HALF_UP), applicationCount,
                                    quantitySelectorGroupPrefix, singleLineItemDiscountGroupPrefix,
                                    totalLineItemDiscountSelectorGroupPrefix, result);
                this.addItemDiscountAmount(pliDiscount, promoPLI);
            }
        }
        return result;
    }

    private PromotionActionExecutionResult distributeDiscountToPromotionProducts(PromotionActionExecutionContext context, List<PromotionProduct> products,
                    ComputedItem computedTotalItem, ComputedProductLineItem computedPromoPLIItem,
                    ComputedDiscountItem computedDiscountItem,
                    ComputedMoneyItem computedOrderValueDiscountItem, BigDecimal totalDiscount,
                    BigDecimal discountPercent, int applicationCount,
                    String quantitySelectorGroupPrefix, String singleLineItemDiscountGroupPrefix,
                    String totalLineItemDiscountSelectorGroupPrefix, PromotionActionExecutionResult result)
    {
        Collection<ComputedItem> dependingTotalLineItemDiscount = new ArrayList<ComputedItem>();

        // check if all promotionProducts have the same price
        if(this.affectedItemsWithSamePrice(products))
        {
            // The quantity counts only products with a non-zero discounted price, not the quantity
            // of the line item.
            Quantity computedPromoPLIItemQuantity = new Quantity(new BigDecimal(getAffectedItemQuantity(products)),
                            (computedPromoPLIItem.getQuantity()).getUnit());
            BigDecimal singleDiscount = new BigDecimal(0);

            // With zero affected products singleDiscount stays zero. The comparison below then
            // checks totalDiscount against zero.
            if(!computedPromoPLIItemQuantity.isZero())
            {
                // calculate the rounded single discount amount
                singleDiscount = context.round(totalDiscount.divide(
                                computedPromoPLIItemQuantity.getValue(), 10,
                                RoundingMode.HALF_UP), computedOrderValueDiscountItem.getMoney().getCurrencyMnemonic());
            }
            else
            {
                Logger.warn(this,
                                "computedPromoPLIItemQuantity was zero when trying to distribute the discount to the "
                                                + "plis which are in promoPLIS.");
            }

            // check if the product of the splitted discount is equal to totalDiscount the calculated single
            // discount
            if(totalDiscount.compareTo(singleDiscount.multiply(computedPromoPLIItemQuantity.getValue())) == 0)
            {
                result = createComputedLineItems(computedPromoPLIItemQuantity, computedPromoPLIItem.getID(),
                                singleDiscount, totalDiscount, computedTotalItem, computedPromoPLIItem,
                                computedDiscountItem, computedOrderValueDiscountItem, applicationCount,
                                quantitySelectorGroupPrefix, singleLineItemDiscountGroupPrefix,
                                totalLineItemDiscountSelectorGroupPrefix, dependingTotalLineItemDiscount,
                                result);

                // add discount amount to each promotion product
                for(PromotionProduct product : products)
                {
                    if(product.getDiscountedPrice().getValue().compareTo(BigDecimal.ZERO) != 0)
                    {
                        this.addItemDiscountAmountToPromotionProduct(singleDiscount, product);
                    }
                }
            }
            else
            {
                // split promotion line items in two and add them separately

                // First part of ComputedPromoPLIItem
                BigDecimal singleDiscountSum = singleDiscount.multiply((computedPromoPLIItemQuantity.getValue()).subtract(BigDecimal.ONE));
                // The "-0" and "-1" suffixes keep the two split parts apart, since both are built
                // from the same line item ID.
                result = createComputedLineItems(new Quantity((computedPromoPLIItemQuantity.getValue()).subtract(BigDecimal.ONE),
                                                computedPromoPLIItemQuantity.getUnit()), computedPromoPLIItem.getID() + "-" + 0, singleDiscount,
                                singleDiscountSum, computedTotalItem, computedPromoPLIItem,
                                computedDiscountItem, computedOrderValueDiscountItem, applicationCount,
                                quantitySelectorGroupPrefix, singleLineItemDiscountGroupPrefix,
                                totalLineItemDiscountSelectorGroupPrefix, dependingTotalLineItemDiscount,
                                result);

                // Second part of ComputedPromoPLIItem
                BigDecimal singleDiscountLastItem = totalDiscount.subtract(singleDiscountSum);
                result = createComputedLineItems(new Quantity(BigDecimal.ONE, computedPromoPLIItemQuantity.getUnit()),
                                                computedPromoPLIItem.getID() + "-" + 1, singleDiscountLastItem, singleDiscountLastItem, computedTotalItem,
                                                computedPromoPLIItem, computedDiscountItem,
                                                computedOrderValueDiscountItem, applicationCount,
                                                quantitySelectorGroupPrefix, singleLineItemDiscountGroupPrefix,
                                                totalLineItemDiscountSelectorGroupPrefix,
                                                dependingTotalLineItemDiscount, result);

                // add discount amount to each promotion product
                int ppCounter = 0;
                int affectedQuantity = getAffectedItemQuantity(products);
                for(PromotionProduct product : products)
                {
                    if(product.getDiscountedPrice().getValue().compareTo(BigDecimal.ZERO) != 0)
                    {
                        ppCounter++ ;
                        // the last not-null promotion product in the list is the product that will get
                        // the possibly 'too-much' or 'too-less' amount of discount cents that might
                        // be caused by rounding issues
                        if(affectedQuantity == ppCounter)
                        {
                            this.addItemDiscountAmountToPromotionProduct(singleDiscountLastItem,
                                            product);
                        }
                        else
                        {
                            this.addItemDiscountAmountToPromotionProduct(singleDiscount, product);
                        }
                    }
                }
            }
        }
        // not all promotion products have the same price
        // adjust the discount for each promotion product
        else
        {
            HashMap<BigDecimal, ArrayList<PromotionProduct>> affectedPromotionProducts =
                            new HashMap<BigDecimal, ArrayList<PromotionProduct>>();
            int ppCounter = 0;

            // get number of affected products (promotion products with a null price are excluded from
            // here on!)
            for(PromotionProduct product : products)
            {
                if(product.getDiscountedPrice().getValue().compareTo(BigDecimal.ZERO) != 0)
                {
                    if(affectedPromotionProducts.containsKey(product.getDiscountedPrice().getValue()))
                    {
                        affectedPromotionProducts.get(product.getDiscountedPrice().getValue()).add(product);
                    }
                    else
                    {
                        ArrayList<PromotionProduct> tmpPromoProducts = new ArrayList<PromotionProduct>();
                        tmpPromoProducts.add(product);
                        affectedPromotionProducts.put(product.getDiscountedPrice().getValue(),
                                        tmpPromoProducts);
                    }
                    ppCounter++ ;
                }
            }
            int tmpPPCounter = 0;
            BigDecimal ppDiscountSum = BigDecimal.ZERO;

            // Iteration follows HashMap key order, which is unspecified, so the price group that
            // absorbs the rounding remainder can vary between runs. The item IDs also use the
            // running counter, so they depend on that order as well.
            for(Iterator<BigDecimal> iterator = affectedPromotionProducts.keySet().iterator(); iterator.hasNext();)
            {
                BigDecimal discountedPromotionProductPrice = iterator.next();
                Collection<PromotionProduct> tmpPromoProducts = affectedPromotionProducts.get(discountedPromotionProductPrice);
                BigDecimal ppSingleDiscount = BigDecimal.ZERO;
                BigDecimal ppTotalDiscount = BigDecimal.ZERO;
                tmpPPCounter += tmpPromoProducts.size();

                // check if it is the last item
                if(tmpPPCounter == ppCounter)
                {
                    ppTotalDiscount = totalDiscount.subtract(ppDiscountSum);
                    // The leftover is spread evenly over the products in the last group and
                    // rounded. For example, a leftover of 10.00 over 3 products gives 3.33 each,
                    // and the last product of the group also takes the 0.01 difference.
                    ppSingleDiscount = context.round(ppTotalDiscount.divide(new BigDecimal(tmpPromoProducts
                                    .size()), 10,
                                    RoundingMode.HALF_UP), computedOrderValueDiscountItem.getMoney().getCurrencyMnemonic());
                }
                else
                {
                    // discountPercent is the share of the line item's discounted cost that is
                    // being discounted. Applying it to the group's price gives the rounded
                    // discount per product.
                    ppSingleDiscount = context.round(discountedPromotionProductPrice.multiply(discountPercent), computedOrderValueDiscountItem.getMoney().getCurrencyMnemonic());
                    ppTotalDiscount = ppSingleDiscount.multiply(new BigDecimal(tmpPromoProducts.size()));
                    ppDiscountSum = ppDiscountSum.add(ppTotalDiscount);
                }
                Quantity computedPromoPLIItemQuantity = new Quantity(new BigDecimal(tmpPromoProducts
                                .size()), computedPromoPLIItem.getQuantity().getUnit());
                result = createComputedLineItems(computedPromoPLIItemQuantity,
                                computedPromoPLIItem.getID() + "-" + tmpPPCounter, ppSingleDiscount,
                                ppTotalDiscount, computedTotalItem, computedPromoPLIItem,
                                computedDiscountItem, computedOrderValueDiscountItem, applicationCount,
                                quantitySelectorGroupPrefix, singleLineItemDiscountGroupPrefix,
                                totalLineItemDiscountSelectorGroupPrefix, dependingTotalLineItemDiscount,
                                result);
                int groupCounter = 0;
                for(PromotionProduct product : tmpPromoProducts)
                {
                    groupCounter++ ;
                    if(tmpPPCounter == ppCounter && groupCounter == tmpPromoProducts.size())
                    {
                        this.addItemDiscountAmountToPromotionProduct(ppTotalDiscount.subtract(
                                        ppSingleDiscount.multiply(new BigDecimal(groupCounter - 1))), product);
                    }
                    else
                    {
                        this.addItemDiscountAmountToPromotionProduct(ppSingleDiscount, product);
                    }
                }
            }
        }
        // A single total-discount item is created for each line item and application. It depends
        // on every quantity item and single-discount item made above, and it carries the whole
        // totalDiscount as a negative amount.
        ComputedMoneyItemImpl ctpli = new ComputedMoneyItemImpl(
                        totalLineItemDiscountSelectorGroupPrefix + "-" + computedDiscountItem.getID()
                                        + "-" + applicationCount, computedPromoPLIItem.getID());
        // Discounts are stored as negative money amounts in the order currency.
        ctpli.setMoney(new Money(computedOrderValueDiscountItem.getMoney().getCurrencyMnemonic(), totalDiscount.negate()));
        for(ComputedItem ci : dependingTotalLineItemDiscount)
        {
            ctpli.addDependsOn(ci);
        }
        ctpli.addDependsOn(computedDiscountItem);
        ctpli.addDependsOn(computedPromoPLIItem);
        result.addComputedItem(ctpli);        
        
        return result;
    }

    private PromotionActionExecutionResult createComputedLineItems(Quantity quantity, String computedPromoPLIItemId,
                    BigDecimal singleDiscount, BigDecimal totalDiscount, ComputedItem computedTotalItem,
                    ComputedProductLineItem computedPromoPLIItem, ComputedDiscountItem computedDiscountItem,
                    ComputedMoneyItem computedOrderValueDiscountItem, int applicationCount,
                    String quantitySelectorGroupPrefix, String singleLineItemDiscountGroupPrefix,
                    String totalLineItemDiscountSelectorGroupPrefix,
                    Collection<ComputedItem> dependingTotalLineItemDiscount, PromotionActionExecutionResult result)
    {
        // create new quantity item
        ComputedQuantityItemImpl cdqi = new ComputedQuantityItemImpl(
                        quantitySelectorGroupPrefix + "-" + computedDiscountItem.getID() + "-"
                                        + applicationCount, computedPromoPLIItemId);
        cdqi.addDependsOn(computedDiscountItem);
        cdqi.addDependsOn(computedPromoPLIItem);
        cdqi.setQuantity(quantity);
        result.addComputedItem(cdqi);
        
        // create new price item
        ComputedMoneyItemImpl cspli = new ComputedMoneyItemImpl(
                        singleLineItemDiscountGroupPrefix + "-" + computedDiscountItem.getID() + "-"
                                        + applicationCount, computedPromoPLIItemId);
        // The per-unit discount is stored as a negative amount. The item depends on the total item
        // only when one is given.
        cspli.setMoney(new Money(computedOrderValueDiscountItem.getMoney().getCurrencyMnemonic(), singleDiscount.negate()));
        if(null != computedTotalItem)
        {
            cspli.addDependsOn(computedTotalItem);
        }
        cspli.addDependsOn(computedPromoPLIItem);
        cspli.addDependsOn(computedDiscountItem);
        cspli.addDependsOn(computedOrderValueDiscountItem);
        result.addComputedItem(cspli);

        // The items are collected so that the caller's total line item discount can depend on
        // every part produced for this line item.
        dependingTotalLineItemDiscount.add(cdqi);
        dependingTotalLineItemDiscount.add(cspli);
        return result;
    }

    /**
     * Adds the given discount amount to the given promotion line item. The way discounts are added to line items may vary
     * for every RebateActionExecutor.
     * 
     * @param discount Amount to be added as discount
     * @param promoPLI The line item to add the discount to
     */
    protected void addItemDiscountAmount (BigDecimal discount, PromotionProductLineItem promoPLI)
    {
    	promoPLI.addRoundedDiscountAmount(discount);
    }

    /**
     * Adds the given discount amount to the given promotion product. The way discounts are added to promotion products
     * may vary for every RebateActionExecutor.
     * 
     * @param discount Amount to be added as discount
     * @param promotionProduct The promotion product to add the discount to
     */
    protected void addItemDiscountAmountToPromotionProduct (BigDecimal discount, PromotionProduct promotionProduct)
    {
        promotionProduct.addDiscountAmount(discount);
    }


    /**
     * Returns the cost of the given promotion line item (promoPLI) that will be discounted, according to certain
     * calculations.
     * 
     * @param promoPLI the promotion line item, whose discounted cost will be returned
     * @return the discounted cost of the given promotion line item
     */
    protected BigDecimal getDiscountedItemCost(PromotionProductLineItem promoPLI)
    {
        return promoPLI.getRoundedDiscountedPurchaseAmount().getValue();
    }

    /**
     * Returns the computed cost item of the given promotion line item (promoPLI).
     * 
     * @param promoPLI
     * @return the cost of the given promotion line item (promoPLI)
     */
    protected ComputedMoneyItem getComputedCostItem(PromotionProductLineItem promoPLI)
    {
        return promoPLI.getComputedPLITotalPrice();
    }

    /**
     * Returns the number of affected promotion products (get affected by discounts -> price != 0)
     * 
     * @param products the list of compute promotion products
     * @return the number of affected promotion products (get affected by discounts -> price != 0)
     */
    protected int getAffectedItemQuantity(List<PromotionProduct> products)
    {
        int quantity = 0;

        // count affected promotion products
        for(PromotionProduct product : products)
        {
            if(product.getDiscountedPrice().getValue().compareTo(BigDecimal.ZERO) != 0)
            {
                quantity++ ;
            }
        }
        return quantity;
    }

    /**
     * Returns true when the non-zero-priced products share one discounted price, as checked
     * against the product just before each one. An empty list, or a list with a single product,
     * gives true.
     */
    protected boolean affectedItemsWithSamePrice(List<PromotionProduct> products)
    {
        BigDecimal productPrice = null;
        for(PromotionProduct product : products)
        {
            // productPrice is overwritten on every pass, zero prices included. A non-zero price
            // that follows a zero-priced product is therefore compared with zero and returns
            // false, which sends the caller to the per-price-group path.
            if(product.getDiscountedPrice().getValue().compareTo(BigDecimal.ZERO) != 0 && productPrice != null)
            {
                if(product.getDiscountedPrice().getValue().compareTo(productPrice) != 0)
                    return false;
            }
            productPrice = product.getDiscountedPrice().getValue();
        }
        return true;
    }
}
