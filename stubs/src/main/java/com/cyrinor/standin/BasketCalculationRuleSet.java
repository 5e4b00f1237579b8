/* Stand-in of the application's calculation rule set of baskets (the storefront's rule sets are in no file of the
   tree): of the parts' rules 066_component's shipping rules and 033_marketing's promotion rule, over the stand-in
   calculation's product line items, prices, taxes and subtotal (LineItemCtnrCalculation). The shipping rules
   take the line items that are not excluded from shipping, make their shipping buckets, the extra charges of the
   shipping rules and product surcharges, the line item and bucket charges, the surcharges by shipping rule, the
   shares of the bucket surcharges and their totals, and the bucket taxes; the bucket charges add up to the
   shipping total. The promotion rule reads the line items and the shipping groups, with the out parameters of
   order value discounts; its order discount values are what the calculation subtracts from the total. */
package com.cyrinor.standin;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.calculation.LineItemCtnrCalculation;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.OrderValueOffOutParams;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.PromotionCalculationRule;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.rule.BucketCostDistributionRule;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.rule.CalculateBucketTaxes;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.rule.CalculateSumPerBucketCostRule;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.rule.FilterShippingCalculationProductItemsRule;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.rule.ShippingBucketCreationRule;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.rule.ShippingExtraChargeCalculatorRule;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.rule.ShippingGroupedChargeCalculatorRule;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.rule.ShippingPLIChargeCalculatorRule;
import com.cyrinor.component.spreadsheet.capi.CalculationRuleSet;

import static com.cyrinor.beehive.bts.capi.orderprocess.calculation.LineItemCtnrCalculation.*;

public class BasketCalculationRuleSet extends CalculationRuleSet<LineItemCtnr>
{
    @Override
    protected void defineRules()
    {
        addRule("LineItems", new LineItemCtnrCalculation.LineItemRule(out(group(PRODUCT_LINE_ITEMS)),
                        out(group(PLI_TOTAL_PRICES)), out(group(PLI_SINGLE_PRICES)), out(cell(ORDER_SUB_TOTAL, ORDER_SUB_TOTAL)),
                        out(group(PLI_TAXES))));
        addRule("ShippingLineItems", new FilterShippingCalculationProductItemsRule(out(group("ShippingPLI")),
                        in(group(PRODUCT_LINE_ITEMS))));
        addRule("ShippingBuckets", new ShippingBucketCreationRule(out(group("ShippingBucket")), in(group("ShippingPLI"))));
        addRule("ShippingExtraCharges", new ShippingExtraChargeCalculatorRule(out(groupset("BucketOverride.")),
                        out(groupset("BucketOverrideCost.")), out(groupset("BucketSurcharge.")), out(groupset("BucketSurchargeCost.")),
                        out(groupset("PLIOverride.")), out(groupset("PLIOverrideCost.")), out(groupset("PLISurcharge.")),
                        out(groupset("PLISurchargeCost.")), out(groupset("PLIGeoSurcharge.")), out(groupset("PLIGeoSurchargeCost.")),
                        out(groupset("PLIImportSurcharge.")), out(groupset("PLIImportSurchargeCost.")), in(group("ShippingPLI")),
                        in(group(PLI_TOTAL_PRICES)), in(group("ShippingBucket"))));
        addRule("ShippingCharges", new ShippingPLIChargeCalculatorRule(out(group("ShippingPLICost")),
                        out(group("ShippingBucketCost")), in(groupset("PLIOverride.")), in(groupset("PLIOverrideCost.")),
                        in(groupset("PLISurcharge.")), in(groupset("PLISurchargeCost.")), in(groupset("BucketOverride.")),
                        in(groupset("BucketOverrideCost.")), in(groupset("BucketSurcharge.")), in(groupset("BucketSurchargeCost.")),
                        in(group(PLI_TOTAL_PRICES)), in(group("ShippingBucket"))));
        addRule("ShippingTotal", new LineItemCtnrCalculation.TotalRule(out(cell(SHIPPING_SUB_TOTAL, SHIPPING_SUB_TOTAL)),
                        in(group("ShippingBucketCost"))));
        addRule("ShippingSurchargesByRule", new ShippingGroupedChargeCalculatorRule(out(group("ShippingSurchargeByRule")),
                        in(groupset("PLISurchargeCost.")), in(groupset("PLISurcharge."))));
        addRule("BucketSurchargeShares", new BucketCostDistributionRule(out(groupset("PLIBucketSurchargeCost.")),
                        in(groupset("BucketSurchargeCost.")), in(group("ShippingBucket")), in(group(PLI_TOTAL_PRICES))));
        addRule("BucketSurchargeTotals", new CalculateSumPerBucketCostRule(out(groupset("BucketSurchargeTotal.")),
                        in(groupset("PLIBucketSurchargeCost.")), in(groupset("BucketSurchargeCost.")),
                        in(groupset("BucketSurcharge.")), in(groupset("PLIBucketSurchargeCost."))));
        addRule("BucketTaxes", new CalculateBucketTaxes(out(group("ShippingBucketTax")), in(group("ShippingBucket")),
                        in(group(PLI_TAXES)), in(group("ShippingPLI"))));
        addRule("Promotion", new PromotionCalculationRule(in(group(PRODUCT_LINE_ITEMS)), in(group(PLI_TOTAL_PRICES)),
                        in(group(PLI_SINGLE_PRICES)), in(cell(ORDER_SUB_TOTAL, ORDER_SUB_TOTAL)),
                        in(group("ShippingPLICost")), in(group("ShippingBucketCost")), in(group("ShippingBucket")),
                        in(cell(SHIPPING_SUB_TOTAL, SHIPPING_SUB_TOTAL)),
                        new OrderValueOffOutParams(out(group("Discount")), out(group("AppliedDiscountAmount")),
                                        out(group("DynamicMessageDiscount")), out(groupset(ORDER_DISCOUNT_VALUES)),
                                        out(groupset("SingleLineItemDiscount.")), out(groupset("TotalLineItemDiscount.")),
                                        out(groupset("DiscountQuantity.")))));
    }
}
