package com.cyrinor.component.shipping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules that the shipping jobs rest on: freight classes of products, shipping window conditions, the
 * product charges and their lookup, the flat rate shares and the restrictions of a basket. Over the freight
 * classes, regions and shipping methods of the first two example pipelines.
 */
class ShippingRulesTest
{
    private static final String PIPELET = "pipelet com.cyrinor.component.shipping.pipelet.";

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        for (String name : new String[] { "FreightClassJobs", "ShippingEligibilityJobs" })
        {
            Server.run(Pipeline.read(Path.of("examples/" + name + ".pipeline")), null);
        }
    }

    private static PipelineDictionary run(String... steps) throws Exception
    {
        List<String> lines = new ArrayList<>(List.of("create Domain domain ExampleSite",
                        "create Products instance com.cyrinor.beehive.xcs.capi.product.ProductMgr",
                        "pipelet com.cyrinor.component.shipping_data.pipelet.shippingmethod.GetAllShippingMethods",
                        "eval Standard ShippingMethodsMap:get(\"STD\")", "eval Express ShippingMethodsMap:get(\"EXP\")",
                        "pipelet com.cyrinor.component.region.pipelet.GetRegionRepository", "eval EU RegionRepository:Region(\"EU\")"));
        lines.addAll(Arrays.asList(steps));
        return Server.run(new Pipeline("test", lines), null);
    }

    /** The last step that the pipeline ran, with its exit. */
    private static String last(PipelineDictionary dict)
    {
        return dict.get("ErrorCode");
    }

    @Test
    void productOfAnInactiveFreightClassHasTheDefaultOneAndANewDefaultReplacesTheOld() throws Exception
    {
        PipelineDictionary dict = run("set ID Fragile", PIPELET + "freightclass.CreateFreightClass",
                        "eval Vase Products:createProduct(\"VASE-1\", Domain)", "call Vase:putString(\"FreightClassID\", \"Fragile\")",
                        "eval ProductRef Vase:ProductRef", PIPELET + "freightclass.GetFreightClassByProductRef",
                        "eval OfInactive FreightClass", "set ID Parcel", PIPELET + "freightclass.GetFreightClassByID",
                        "eval Parcel FreightClass", "set ID Bulky", PIPELET + "freightclass.GetFreightClassByID",
                        "set Default true", PIPELET + "freightclass.SetDefaultFreightClass",
                        "eval ParcelStillDefault Parcel:DefaultFreightClass", PIPELET + "freightclass.GetFreightClassByProductRef",
                        "eval OfInactiveNow FreightClass", "eval FreightClass Parcel", PIPELET + "freightclass.SetDefaultFreightClass");
        assertEquals("Parcel", dict.<FreightClass> get("OfInactive").getId());
        assertEquals(Boolean.FALSE, dict.get("ParcelStillDefault"));
        assertEquals("Bulky", dict.<FreightClass> get("OfInactiveNow").getId());
    }

    @Test
    void shippingWindowNeedsAValueWithTheOperatorOfItsBound() throws Exception
    {
        PipelineDictionary dict = run("set MinValue 2", "set MinValueOperator greaterOrEqual",
                        PIPELET + "shippingrule.CheckShippingWindowParameters", "eval MinBoundAccepted ErrorCreateCondition",
                        "set MinValue", "set MaxValue 5", PIPELET + "shippingrule.CheckShippingWindowParameters");
        assertEquals("false", dict.get("MinBoundAccepted"));
        // the maximum value with the operator of the minimum
        assertEquals("true", dict.get("ErrorCreateCondition"));
    }

    @Test
    void productSurchargesAreFoundFromTheMostSpecificAndExcludeOverridesOfTheSameKind() throws Exception
    {
        PipelineDictionary dict = run("eval Product Products:createProduct(\"CHEST-1\", Domain)",
                        "eval ShippingMethod Standard", "create ShippingChargePrice money EUR 5",
                        PIPELET + "advancedshipping.CreateShippingSurcharge", "eval ShippingMethod Express", "eval Region EU",
                        "create ShippingChargePrice money EUR 7", PIPELET + "advancedshipping.CreateShippingSurcharge",
                        "eval ShippingMethod Standard", "set Currency EUR", PIPELET + "advancedshipping.GetShippingSurcharge",
                        "eval StandardToEU ShippingSurcharge:Value(\"EUR\")", "eval ShippingMethod Express",
                        PIPELET + "advancedshipping.GetShippingSurcharge", "eval ExpressToEU ShippingSurcharge:Value(\"EUR\")",
                        PIPELET + "advancedshipping.CreateShippingChargeOverride");
        // Standard to the EU: the surcharge of the method (EUR 5) comes before that of the region
        assertEquals("EUR 5", dict.get("StandardToEU").toString());
        assertEquals("EUR 7", dict.get("ExpressToEU").toString());
        assertEquals("DuplicateRecord", last(dict));
        assertNull(dict.get("ShippingChargeOverride"));
    }

    @Test
    void surchargeWithoutTheCurrencyAskedForIsNotFound() throws Exception
    {
        PipelineDictionary dict = run("eval Product Products:createProduct(\"STOOL-1\", Domain)",
                        "create ShippingChargePrice money USD 4", PIPELET + "advancedshipping.CreateShippingSurcharge",
                        "set Currency USD", PIPELET + "advancedshipping.GetShippingSurcharge", "eval InUSD ShippingSurcharge",
                        "set ShippingSurcharge none", "set Currency EUR", PIPELET + "advancedshipping.GetShippingSurcharge");
        assertTrue(dict.get("InUSD") != null);
        assertEquals("none", dict.get("ShippingSurcharge"));
    }

    @Test
    void deletingAProductLeavesTheChargesOfOtherProducts() throws Exception
    {
        PipelineDictionary dict = run("eval Product Products:createProduct(\"BENCH-1\", Domain)", "eval Bench Product",
                        "eval Region EU", "create ShippingChargePrice money EUR 3", PIPELET + "advancedshipping.CreateShippingSurcharge",
                        "eval Product Products:createProduct(\"BENCH-2\", Domain)", PIPELET + "advancedshipping.CreateShippingSurcharge",
                        "eval Kept ShippingSurcharge", "call Products:remove(Bench)",
                        PIPELET + "advancedshipping.GetShippingSurchargeAndOverrideByRegion", "eval OfEU ShippingSurcharges:elements");
        Object kept = dict.get("Kept");
        assertEquals(List.of(kept), dict.get("OfEU"));
    }

    @Test
    void flatRateIsSharedByTheItemsAndTheLastTakesWhatRoundingLeaves() throws Exception
    {
        PipelineDictionary dict = run("eval ShippingMethod Standard", "set RespositoryType FLATRATE",
                        "pipelet com.cyrinor.component.shipping_data.pipelet.chargeplan.CreateShippingChargePlan",
                        "create Currency currency EUR", "create BracketsCount int 1",
                        "pipelet com.cyrinor.component.shipping_data.pipelet.chargeplan.CreateShippingChargePlanBrackets",
                        "eval UUID ShippingChargePlanBracket:UUID", "set ShippingCharge 10.00", "set Threshold 500.00",
                        "pipelet com.cyrinor.component.shipping_data.pipelet.chargeplan.UpdateFlatRateShippingChargeBrackets",
                        "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Users ApplicationBO:Repository(\"UserBORepository\")", "eval Buyer Users:createUserBO(\"flat.buyer\")",
                        "eval HomeBO Buyer:createAddressBO(\"Home\")", "call HomeBO:setCountryCode(\"DE\")", "call HomeBO:setTypeCode(3)",
                        "eval HomeID HomeBO:ID", "eval Home HomeBO:PersistentObject", "create Shopper user flat.shopper",
                        "create BasketMgr instance com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr",
                        "eval Basket BasketMgr:createBasket(Domain, Shopper, \"EUR\", Home)", "call Basket:setShipToAddressURN(HomeID)",
                        "create One quantity 1",
                        "eval Cup Products:createProduct(\"CUP-1\", Domain)", "eval A BasketMgr:createProductLineItem(Basket, Cup, One, Home)",
                        "eval Jug Products:createProduct(\"JUG-1\", Domain)", "eval B BasketMgr:createProductLineItem(Basket, Jug, One, Home)",
                        "eval Pot Products:createProduct(\"POT-1\", Domain)", "eval C BasketMgr:createProductLineItem(Basket, Pot, One, Home)",
                        "eval ProductLineItems Basket:createProductLineItemsIterator", PIPELET + "advancedshipping.SetSelectedShippingMethod",
                        "eval Composer ApplicationBO:NamedObject(\"shippingBucketComposer\")",
                        "eval Buckets Composer:composeShippingBuckets(Basket)", "eval Bucket Buckets:get(0)",
                        "create Prices instance java.util.HashMap", "create Price money EUR 20.00", "call Prices:put(A, Price)",
                        "call Prices:put(B, Price)", "call Prices:put(C, Price)",
                        "create Container instance com.cyrinor.component.shipping.internal.shippingchargecalculator.util.ShippingChargeCalculatorContainer",
                        "call Container:setShippingBucket(Bucket)", "call Container:setMapBaseProductLineItemPrice(Prices)",
                        "create Flat instance com.cyrinor.component.shipping.internal.shippingchargecalculator.FlatRatePlanCalculatorImpl",
                        "call Flat:calculateShippingCharges(Container, Standard)", "eval Shares Container:MapShippingPrice");
        Map<?, ?> shares = dict.get("Shares");
        assertEquals(List.of("EUR 3.33", "EUR 3.33", "EUR 3.34"),
                        List.of(shares.get(dict.get("A")).toString(), shares.get(dict.get("B")).toString(), shares.get(dict.get("C")).toString()));
    }

    @Test
    void itemWithoutShipToAddressIsRestrictedWithoutAskingTheRules() throws Exception
    {
        PipelineDictionary dict = run("create Shopper user restricted.shopper",
                        "create BasketMgr instance com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr",
                        "eval Basket BasketMgr:createBasket(Domain, Shopper, \"EUR\", Nothing)", "create One quantity 1",
                        "eval Mug Products:createProduct(\"MUG-1\", Domain)",
                        "eval Item BasketMgr:createProductLineItem(Basket, Mug, One, Nothing)",
                        PIPELET + "advancedshipping.VerifyShippingRestrictions");
        Object item = dict.get("Item");
        assertEquals(Map.of(item, "Select a shipping address for this item."), dict.get("Map"));
    }
}
