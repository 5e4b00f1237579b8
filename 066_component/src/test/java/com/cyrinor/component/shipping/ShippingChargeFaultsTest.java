/*
 * Runs three shipping-charge cases end to end. The first shares a bucket surcharge finer than
 * cents over two items by their prices. The second puts free gifts bound for other addresses into
 * the goods' bucket. The third charges with a value-based plan priced in a currency other than the
 * basket's. The first builds a spreadsheet and runs one distribution rule on it. The other two
 * feed scripted steps through run and read the results back from the pipeline dictionary.
 */
package com.cyrinor.component.shipping;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyrinor.beehive.bts.capi.orderprocess.calculation.items.ComputedProductLineItemImpl;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.shipping.capi.shippingbucket.ShippingBucket;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.items.ComputedShippingBucketItemImpl;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.rule.BucketCostDistributionRule;
import com.cyrinor.component.spreadsheet.capi.CalculationRule;
import com.cyrinor.component.spreadsheet.capi.CellSelector;
import com.cyrinor.component.spreadsheet.capi.TaxFixtures;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 066_component J7 beyond the example ShippingCharges: the share of a bucket surcharge finer than the currency, the
 * gifts of several shipments, a value-based plan without a cost for the bucket.
 */
class ShippingChargeFaultsTest
{
    /**
     * Boots the server once for the whole class, before the first test, writing its output to
     * standard output.
     */
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    /**
     * Runs the given steps as one pipeline after four setup steps, so each script can use Domain,
     * Products, BasketMgr and the quantity One without creating them. It returns the dictionary
     * the steps wrote to.
     */
    private static PipelineDictionary run(String... steps) throws Exception
    {
        // The setup lines come first because the later steps refer to the names they create.
        List<String> lines = new ArrayList<>(List.of("create Domain domain ExampleSite",
                        "create Products instance com.cyrinor.beehive.xcs.capi.product.ProductMgr",
                        "create BasketMgr instance com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr",
                        "create One quantity 1"));
        lines.addAll(List.of(steps));
        return Server.run(new Pipeline("test", lines), null);
    }

    /**
     * Builds an EUR money cell with the given group and ID. The amount comes from a decimal
     * string, so values such as 1.005 keep all their digits.
     */
    private static ComputedMoneyItemImpl money(String group, String id, String amount)
    {
        ComputedMoneyItemImpl item = new ComputedMoneyItemImpl(group, id);
        item.setMoney(new Money("EUR", new BigDecimal(amount)));
        return item;
    }

    /**
     * Bucket 1 depends on items A and B, and its surcharge cell in group BucketSurchargeCost.0 has
     * the same ID 1. The price cells of A and B carry the items' IDs, so the rule can match each
     * item with its price.
     */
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
        // Three decimals, one more than EUR's cents, so a split by price cannot come out exact in
        // cents.
        sheet.addComputedItem(money("BucketSurchargeCost.0", "1", "1.005"));
        // The first argument is the output group set for the shares. The inputs follow: the
        // surcharge group set, the bucket group, and the item price group.
        new BucketCostDistributionRule(new CalculationRule.GroupSetOut<>(CellSelector.groupSet("PLIBucketSurchargeCost.")),
                        new CalculationRule.GroupSetIn<>(CellSelector.groupSet("BucketSurchargeCost.")),
                        new CalculationRule.GroupIn<>(CellSelector.group("ShippingBucket")),
                        new CalculationRule.GroupIn<>(CellSelector.group("PLITotalPrices"))).execute(sheet, null);
        // The shares are read from the output group with the same .0 suffix as the surcharge
        // group.
        List<ComputedMoneyItemImpl> shares = sheet.getComputedItems("PLIBucketSurchargeCost.0");
        // Weighted 1:2 by price, EUR 1.005 splits into 0.335 and 0.67. The asserted shares, 0.33
        // for A and 0.675 for B, add up to the full 1.005, so B, the larger share, takes the
        // remainder.
        assertEquals(List.of("A EUR 0.33", "B EUR 0.675"),
                        shares.stream().map(s -> s.getID() + " " + s.getMoney()).collect(Collectors.toList()));
    }

    /**
     * Each address is created through the buyer's user BO, set to DE, and then unwrapped to its
     * persistent object, the form that createBasket and createProductLineItem take. The card and
     * the pen are both flagged freeGift.
     */
    @Test
    void giftsOfSeveralShipmentsAllGoWithTheGoods() throws Exception
    {
        // a lamp to Home, a free gift to Office and one to Depot: both gifts in the lamp's bucket
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Users ApplicationBO:Repository(\"UserBORepository\")", "eval Buyer Users:createUserBO(\"gift.buyer\")",
                        "eval HomeBO Buyer:createAddressBO(\"Home\")", "call HomeBO:setCountryCode(\"DE\")", "eval Home HomeBO:PersistentObject",
                        "eval OfficeBO Buyer:createAddressBO(\"Office\")", "call OfficeBO:setCountryCode(\"DE\")", "eval Office OfficeBO:PersistentObject",
                        "eval DepotBO Buyer:createAddressBO(\"Depot\")", "call DepotBO:setCountryCode(\"DE\")", "eval Depot DepotBO:PersistentObject",
                        "create Shopper user gift.shopper", "eval Basket BasketMgr:createBasket(Domain, Shopper, \"EUR\", Home)",
                        "eval Lamp Products:createProduct(\"LAMP-F2\", Domain)", "eval Goods BasketMgr:createProductLineItem(Basket, Lamp, One, Home)",
                        "eval Card Products:createProduct(\"CARD-F2\", Domain)", "eval CardGift BasketMgr:createProductLineItem(Basket, Card, One, Office)",
                        "eval Pen Products:createProduct(\"PEN-F2\", Domain)", "eval PenGift BasketMgr:createProductLineItem(Basket, Pen, One, Depot)",
                        "eval FreeGift CardGift:Factory:ClassDescription:AttributeDescription(\"freeGift\")", "create True bool true",
                        "call CardGift:setAttributeValue(FreeGift, True)", "call PenGift:setAttributeValue(FreeGift, True)",
                        "eval Composer ApplicationBO:NamedObject(\"shippingBucketComposer\")",
                        "eval Buckets Composer:composeShippingBuckets(Basket)");
        // The composer's result for the basket, read back by name.
        List<ShippingBucket> buckets = dict.get("Buckets");
        // Three line items with three different addresses still give one bucket, so neither gift
        // got a bucket of its own.
        assertEquals(1, buckets.size());
        // The items are compared as sets, so their order in the bucket does not matter.
        assertEquals(Set.of(dict.get("Goods"), dict.get("CardGift"), dict.get("PenGift")), buckets.get(0).getProductLineItems());
    }

    /**
     * The pipelets build a shipping method VAL-F2 with a VALUEBASED charge plan of one EUR
     * bracket. The basket is in USD, and the container is given USD 60.00 as the price of each
     * item, directly and not from a price lookup. The ShippingMethod used in the calculation is
     * read from the dictionary by that name.
     */
    @Test
    void valueBasedPlanWithoutACostForTheBucketChargesNothing() throws Exception
    {
        // a value-based plan priced in EUR only (EUR 7.50 up to EUR 100.00); two items of USD 60.00
        PipelineDictionary dict = run("set ID VAL-F2", "pipelet com.cyrinor.component.shipping_data.pipelet.shippingmethod.CreateShippingMethod",
                        "set RespositoryType VALUEBASED", "pipelet com.cyrinor.component.shipping_data.pipelet.chargeplan.CreateShippingChargePlan",
                        "create Currency currency EUR", "create BracketsCount int 1",
                        "pipelet com.cyrinor.component.shipping_data.pipelet.chargeplan.CreateShippingChargePlanBrackets",
                        "eval AllUUID BracketUUIDs", "set Price 100.00", "set ShippingCharge 7.50",
                        "pipelet com.cyrinor.component.shipping_data.pipelet.chargeplan.UpdateValueBasedShippingChargeBrackets",
                        "create Shopper user value.shopper", "eval Basket BasketMgr:createBasket(Domain, Shopper, \"USD\", Nothing)",
                        "eval Jar Products:createProduct(\"JAR-F2\", Domain)", "eval A BasketMgr:createProductLineItem(Basket, Jar, One, Nothing)",
                        "eval Pan Products:createProduct(\"PAN-F2\", Domain)", "eval B BasketMgr:createProductLineItem(Basket, Pan, One, Nothing)",
                        "create Bucket instance com.cyrinor.component.shipping.capi.shippingbucket.ShippingBucketImpl",
                        "call Bucket:addProductLineItem(A)", "call Bucket:addProductLineItem(B)",
                        "create Prices instance java.util.HashMap", "create Price money USD 60.00", "call Prices:put(A, Price)",
                        "call Prices:put(B, Price)",
                        "create Container instance com.cyrinor.component.shipping.internal.shippingchargecalculator.util.ShippingChargeCalculatorContainer",
                        "call Container:setShippingBucket(Bucket)", "call Container:setMapBaseProductLineItemPrice(Prices)",
                        "create Value instance com.cyrinor.component.shipping.internal.shippingchargecalculator.ValueBasedPlanCalculatorImpl",
                        "call Value:calculateShippingCharges(Container, ShippingMethod)", "eval Shares Container:MapShippingPrice",
                        "pipelet com.cyrinor.component.shipping_data.pipelet.shippingmethod.RemoveShippingMethod");
        // Maps each line item to the charge the calculator put into the container for it.
        Map<?, ?> shares = dict.get("Shares");
        // Each item gets a zero charge in the basket's currency USD, not an EUR amount and not a
        // missing entry.
        assertEquals(List.of("USD 0.00", "USD 0.00"), List.of(shares.get(dict.get("A")).toString(), shares.get(dict.get("B")).toString()));
    }
}
