/*
 * Declares the spreadsheet calculation rule for promotion basket calculation. It has seven output
 * groups: discount, single and total line item discount, line item target price, percentage,
 * quantity and bonus product. It has five input groups: product and shipping line items, their
 * prices and the order subtotal. The constructor names each group from the constants below and
 * hands all twelve to CalculationRule, outputs first. execute overrides CalculationRule's method;
 * it creates a PromotionLineItemContainerImpl and fetches the discount group from the input by
 * name.
 */
package com.cyrinor.component.marketing.internal.promotion.basketcalculation;

import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedServiceLineItem;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedPercentageItem;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedQuantityItem;
import com.cyrinor.component.marketing.internal.promotion.evaluation.PromotionLineItemContainerImpl;
import com.cyrinor.component.spreadsheet.capi.CalculationRule;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;
import com.cyrinor.component.spreadsheet.capi.Output;

public class PromotionBasketCalculationRule extends
                CalculationRule<ComputedItem, ComputedItem, Object>
{

    /**
     * Group names. The constructor sets each one on its group, and execute looks a group up by the
     * same constant, so a lookup only finds a group whose name matches.
     */
    private static final String DISCOUNT = "";

    private static final String DISCOUNT_LI_SINGLE = "";

    private static final String DISCOUNT_LI_TOTAL = "";

    private static final String DISCOUNT_LI_TARGET_PRICE = "";

    private static final String DISCOUNT_PERCENTAGE = "";

    private static final String DISCOUNT_QUANTITY = "";

    private static final String DISCOUNT_PLI_BONUS_PRODUCT = "";

    /**
     * Names for the five input groups, set on the GroupIn arguments.
     */
    private static final String SOURCE_PLI = "";

    private static final String SOURCE_PLI_PRICE = "";

    private static final String SOURCE_SHIPPING_LI = "";

    private static final String SOURCE_SHIPPING_LI_PRICE = "";

    private static final String SOURCE_ORDER_SUB_TOTAL = "";

    /**
     * Each parameter is one group. The GroupOut parameters hold the discount-related values the
     * rule produces, and the GroupIn parameters hold the line items and amounts it reads.
     */
    public PromotionBasketCalculationRule(GroupOut<ComputedItem> discount,
                    GroupOut<ComputedMoneyItem> singleLineItemDiscount,
                    GroupOut<ComputedMoneyItem> totalLineItemDiscount,
                    GroupOut<ComputedMoneyItem> singleLineItemTargetPrice,
                    GroupOut<ComputedPercentageItem> discountedPercentage,
                    GroupOut<ComputedQuantityItem> discountedQuantity,
                    GroupOut<ComputedProductLineItem> bonusProduct,
                    GroupIn<ComputedProductLineItem> sourceProductLineItems,
                    GroupIn<ComputedServiceLineItem> sourceShippingLineItems,
                    GroupIn<ComputedMoneyItem> sourceShippingLineItemPrices,
                    GroupIn<ComputedMoneyItem> sourcePLIPrices,
                    GroupIn<ComputedMoneyItem> sourceOrderSubTotal)
    {
        // setName is applied to every group before it is passed on, so the names are fixed at
        // construction. The argument order to super follows the parameter order exactly.
        super(discount.setName(PromotionBasketCalculationRule.DISCOUNT),
              singleLineItemDiscount.setName(PromotionBasketCalculationRule.DISCOUNT_LI_SINGLE),
              totalLineItemDiscount.setName(PromotionBasketCalculationRule.DISCOUNT_LI_TOTAL),
              singleLineItemTargetPrice.setName(PromotionBasketCalculationRule.DISCOUNT_LI_TARGET_PRICE),
              discountedPercentage.setName(PromotionBasketCalculationRule.DISCOUNT_PERCENTAGE),
              discountedQuantity.setName(PromotionBasketCalculationRule.DISCOUNT_QUANTITY),
              bonusProduct.setName(PromotionBasketCalculationRule.DISCOUNT_PLI_BONUS_PRODUCT),
              sourceProductLineItems.setName(PromotionBasketCalculationRule.SOURCE_PLI),
              sourceShippingLineItems.setName(PromotionBasketCalculationRule.SOURCE_SHIPPING_LI),
              sourceShippingLineItemPrices.setName(PromotionBasketCalculationRule.SOURCE_SHIPPING_LI_PRICE),
              sourcePLIPrices.setName(PromotionBasketCalculationRule.SOURCE_PLI_PRICE),
              sourceOrderSubTotal.setName(PromotionBasketCalculationRule.SOURCE_ORDER_SUB_TOTAL));
    }

    /**
     * Called with the output, input and context of one run of the rule.
     */
    @Override
    public void execute(final Output output, final Input input, final Context context)
    {
        // A fresh container is built on every call, so nothing carries over between executions.
        PromotionLineItemContainerImpl promotionLineItemContainerImpl = new PromotionLineItemContainerImpl();
        // Looks up the input group under the DISCOUNT name, the same name the constructor gave the
        // discount output group.
        input.getGroup(PromotionBasketCalculationRule.DISCOUNT);
    }
}
