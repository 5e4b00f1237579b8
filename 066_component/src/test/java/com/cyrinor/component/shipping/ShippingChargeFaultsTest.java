package com.cyrinor.component.shipping;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyrinor.beehive.bts.capi.orderprocess.calculation.items.ComputedProductLineItemImpl;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.items.ComputedShippingBucketItemImpl;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.rule.BucketCostDistributionRule;
import com.cyrinor.component.spreadsheet.capi.CalculationRule;
import com.cyrinor.component.spreadsheet.capi.CellSelector;
import com.cyrinor.component.spreadsheet.capi.TaxFixtures;
import com.cyrinor.standin.Server;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 066_component J7 beyond the example ShippingCharges: the share of a bucket surcharge finer than the currency.
 */
class ShippingChargeFaultsTest
{
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    private static ComputedMoneyItemImpl money(String group, String id, String amount)
    {
        ComputedMoneyItemImpl item = new ComputedMoneyItemImpl(group, id);
        item.setMoney(new Money("EUR", new BigDecimal(amount)));
        return item;
    }

    @Test
    void bucketSurchargeFinerThanTheCurrencyGivesItsRestToTheLargestShare() throws Exception
    {
        // EUR 1.005 over two items of EUR 1.00 and EUR 2.00: EUR 0.33, and the rest with EUR 0.67
        TaxFixtures.Sheet sheet = new TaxFixtures.Sheet();
        ComputedShippingBucketItemImpl bucket = new ComputedShippingBucketItemImpl("ShippingBucket", "1");
        bucket.addDependsOn(new ComputedProductLineItemImpl("ShippingPLI", "A"));
        bucket.addDependsOn(new ComputedProductLineItemImpl("ShippingPLI", "B"));
        sheet.addComputedItem(bucket);
        sheet.addComputedItem(money("PLITotalPrices", "A", "1.00"));
        sheet.addComputedItem(money("PLITotalPrices", "B", "2.00"));
        sheet.addComputedItem(money("BucketSurchargeCost.0", "1", "1.005"));
        new BucketCostDistributionRule(new CalculationRule.GroupSetOut<>(CellSelector.groupSet("PLIBucketSurchargeCost.")),
                        new CalculationRule.GroupSetIn<>(CellSelector.groupSet("BucketSurchargeCost.")),
                        new CalculationRule.GroupIn<>(CellSelector.group("ShippingBucket")),
                        new CalculationRule.GroupIn<>(CellSelector.group("PLITotalPrices"))).execute(sheet, null);
        List<ComputedMoneyItemImpl> shares = sheet.getComputedItems("PLIBucketSurchargeCost.0");
        assertEquals(List.of("A EUR 0.33", "B EUR 0.675"),
                        shares.stream().map(s -> s.getID() + " " + s.getMoney()).collect(Collectors.toList()));
    }
}
