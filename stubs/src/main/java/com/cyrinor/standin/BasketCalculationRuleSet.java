/* Stand-in of the application's calculation rule set of baskets (the storefront's rule sets are in no file of the
   tree): of the parts' rules only 033_marketing's promotion rule, over the stand-in calculation's product line
   items, prices and subtotal (LineItemCtnrCalculation), with the out parameters of order value discounts; its order
   discount values are what the calculation subtracts from the total. */
package com.cyrinor.standin;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.calculation.LineItemCtnrCalculation;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.OrderValueOffOutParams;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.PromotionCalculationRule;
import com.cyrinor.component.spreadsheet.capi.CalculationRuleSet;

import static com.cyrinor.beehive.bts.capi.orderprocess.calculation.LineItemCtnrCalculation.*;

public class BasketCalculationRuleSet extends CalculationRuleSet<LineItemCtnr>
{
    @Override
    protected void defineRules()
    {
        addRule("LineItems", new LineItemCtnrCalculation.LineItemRule(out(group(PRODUCT_LINE_ITEMS)),
                        out(group(PLI_TOTAL_PRICES)), out(group(PLI_SINGLE_PRICES)), out(cell(ORDER_SUB_TOTAL, ORDER_SUB_TOTAL)),
                        out(group("ShippingPLICost")), out(group("ShippingBucketCost")), out(group("ShippingBucket")),
                        out(cell("ShippingSubTotal", "ShippingSubTotal"))));
        addRule("Promotion", new PromotionCalculationRule(in(group(PRODUCT_LINE_ITEMS)), in(group(PLI_TOTAL_PRICES)),
                        in(group(PLI_SINGLE_PRICES)), in(cell(ORDER_SUB_TOTAL, ORDER_SUB_TOTAL)),
                        in(group("ShippingPLICost")), in(group("ShippingBucketCost")), in(group("ShippingBucket")),
                        in(cell("ShippingSubTotal", "ShippingSubTotal")),
                        new OrderValueOffOutParams(out(group("Discount")), out(group("AppliedDiscountAmount")),
                                        out(group("DynamicMessageDiscount")), out(groupset(ORDER_DISCOUNT_VALUES)),
                                        out(groupset("SingleLineItemDiscount.")), out(groupset("TotalLineItemDiscount.")),
                                        out(groupset("DiscountQuantity.")))));
    }
}
