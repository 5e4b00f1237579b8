/*
 * Each test runs a pipeline on a server that is booted once for the class and reads the values
 * that the pipeline left in its dictionary. Tests 1 to 8 read whole pipelines from the examples
 * directory through example(). Tests 21 to 30 run lists of steps through run(), which puts a fixed
 * preamble in front of them. The preamble supplies the domain, the product manager, the Standard
 * and Express methods and the EU region. OrderAnnotation runs the tests by their Order numbers.
 * All runs share the data that the server keeps, so the later tests see what the examples made.
 */
package com.cyrinor.component.shipping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.auditing.orm.internal.AuditItemPO;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurcharge;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The jobs of 066_component as the start runs them: the example pipelines, in the order in which each builds on
 * what the ones before made; then the rules that the jobs rest on, over what the examples made: freight classes
 * of products, shipping window conditions, the product charges and their lookup, the flat rate shares and the
 * restrictions of a basket. (The start boots once a test run, so the examples run once, here.)
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ShippingJobsTest
{
    /**
     * JUnit calls this once before any test of the class, so every test runs against the same
     * booted server, whose output goes to System.out.
     */
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    /**
     * The path is relative, so it resolves against the working directory of the test process:
     * "FreightClassJobs" becomes examples/FreightClassJobs.pipeline. The second argument of
     * Server.run is null here and in run().
     */
    private static PipelineDictionary example(String name) throws Exception
    {
        return Server.run(Pipeline.read(Path.of("examples/" + name + ".pipeline")), null);
    }

    /**
     * Sorting the IDs makes the assertions independent of the order in which the collection
     * iterates: {STD, EXP} gives [EXP, STD], and an empty collection gives an empty list.
     */
    private static List<String> methods(Collection<ShippingMethod> methods)
    {
        return methods.stream().map(ShippingMethod::getId).sorted().collect(Collectors.toList());
    }

    /**
     * The cast makes Java pick String.valueOf(Object) for the generic get, rather than an overload
     * such as valueOf(char[]). A missing key therefore gives "null", and any other value gives its
     * toString.
     */
    private static String text(PipelineDictionary dict, String key)
    {
        return String.valueOf((Object)dict.get(key));
    }

    @Test
    @Order(1)
    void freightClasses() throws Exception
    {
        PipelineDictionary dict = example("FreightClassJobs");
        // The count is unboxed through the int cast, so a missing key fails with a
        // NullPointerException rather than an assertion.
        assertEquals(2, (int)dict.get("ActiveCount"));
        assertEquals("Bulky", dict.<FreightClass> get("SofaFreightClass").getId());
        // a product without a freight class of its own has the default one
        assertEquals("Parcel", dict.<FreightClass> get("LampFreightClass").getId());
        // The collection's string form is compared, so both the members and their order must
        // match.
        assertEquals("[Parcel, Bulky]", text(dict, "FreightClassesAfterRemoval"));
    }

    @Test
    @Order(2)
    void shippingEligibilityAndDestinationCountries() throws Exception
    {
        PipelineDictionary dict = example("ShippingEligibilityJobs");
        // Three assignments before the removal and two after it mean the removal took out exactly
        // one.
        assertEquals(3, dict.<List<?>> get("ParcelAssignments").size());
        assertEquals(2, dict.<List<?>> get("ParcelAssignmentsAfterRemoval").size());
        List<Country> before = dict.get("DestinationCountries");
        // The countries are compared in the order the pipeline returned them, not sorted.
        assertEquals(List.of("FR", "DE", "US"), before.stream().map(Country::getId).collect(Collectors.toList()));
        List<Country> sorted = dict.get("SortedDestinationCountries");
        // The sorted list is compared exactly, so US must be absent from it and FR must come
        // before DE.
        assertEquals(List.of("FR", "DE"), sorted.stream().map(Country::getId).collect(Collectors.toList()));
        assertEquals(List.of("EXP", "STD"), methods(dict.get("EngineShippingMethods")));
    }

    @Test
    @Order(3)
    void shippingRulesDeployedIntoTheRuleEngine() throws Exception
    {
        PipelineDictionary dict = example("ShippingRuleJobs");
        // The expected text keeps two decimals, so a value printed as EUR 15 would fail.
        assertEquals("EUR 15.00", text(dict, "BulkySurchargeEUR"));
        // The rule text doubles as the failure message, so a failed run shows the whole generated
        // rule.
        assertTrue(text(dict, "ExcludeShippingRules").contains("rule \"NoExpressToUS\""), text(dict, "ExcludeShippingRules"));
        assertTrue(text(dict, "IncludeShippingRules").contains("rule \"EconomyForParcels\""), text(dict, "IncludeShippingRules"));
        // A deploy is needed before staging and no longer needed after it; both values are
        // compared as Booleans.
        assertEquals(Boolean.TRUE, dict.get("RuleDeployNeeded"));
        assertEquals(Boolean.FALSE, dict.get("RuleDeployNeededAfterStaging"));
        // The pipeline reports a deployment for the database initialization event and another for
        // the migration event.
        assertEquals(Boolean.TRUE, dict.get("DeployedAtDBInit"));
        assertEquals(Boolean.TRUE, dict.get("DeployedAtMigration"));
        // after the reload events the request goes on: a rule made and the rules deployed again
        assertTrue(text(dict, "Draft").contains("id=Draft"), text(dict, "Draft"));
        // the last step, a shipping window without an operator, is refused
        assertEquals("true", dict.get("ErrorCreateCondition"));
    }

    @Test
    @Order(4)
    void eligibleDefaultAndSelectedShippingMethods() throws Exception
    {
        PipelineDictionary dict = example("EligibleShippingMethods");
        // A chair to Germany can take all three methods, and to the US only ECO.
        assertEquals(List.of("ECO", "EXP", "STD"), methods(dict.get("ChairToGermany")));
        assertEquals(List.of("ECO"), methods(dict.get("ChairToUS")));
        // The bed can go to Germany only by STD, and to the US by none, so an empty list is
        // expected.
        assertEquals(List.of("STD"), methods(dict.get("BedToGermany")));
        assertEquals(List.of(), methods(dict.get("BedToUS")));
        // STD is the bed's only method to Germany, and it is also the bed's default.
        assertEquals("STD", dict.<ShippingMethod> get("BedDefault").getId());
        assertEquals("EXP", dict.<ShippingMethod> get("ChairSelected").getId());
        // All the items of this basket fall into one shipping bucket.
        assertEquals(1, dict.<List<?>> get("Buckets").size());
        // the cached methods follow an assignment of Standard to the US for bulky goods, and its removal
        assertEquals(List.of("STD"), methods(dict.get("BedToUSByStandard")));
        // Once the assignment is removed, the bed again has no method to the US, as in BedToUS.
        assertEquals(List.of(), methods(dict.get("BedToUSAgain")));
    }

    @Test
    @Order(5)
    void productSurchargesAndOverrides() throws Exception
    {
        PipelineDictionary dict = example("ProductShippingCharges");
        // The values are compared as strings, so "EUR 25" must match exactly, and "EUR 25.00"
        // would not.
        assertEquals("EUR 25", text(dict, "StandardToEU"));
        assertEquals("EUR 10", text(dict, "ExpressToEU"));
        // The surcharge raised from EUR 25 to EUR 30 is the one whose update the audit items
        // record.
        assertEquals("EUR 30", text(dict, "RaisedSurcharge"));
        // the audit items of the surcharges' transactions, filed under the sofa
        String audits = dict.<List<AuditItemPO>> get("AuditRows").stream()
                        .map(row -> row.getActionType() + " " + row.getObjectRef() + " " + row.getPayload()).collect(Collectors.joining("\n"));
        // Each audit row becomes "action objectRef payload", and the rows are joined with
        // newlines. The first row must be the insert of the surcharge under SOFA-2 in ExampleSite.
        assertTrue(audits.startsWith("INSERT SOFA-2@ExampleSite {\"attributeDataType\":\"ProductShippingSurchargePO\""), audits);
        // The insert records shippingMethodID going from an empty string to Standard.
        assertTrue(audits.contains("{\"name\":\"shippingMethodID\",\"localeID\":null,\"oldValue\":\"\",\"newValue\":\"Standard\"}"), audits);
        assertTrue(audits.contains("UPDATE SOFA-2@ExampleSite"), audits);
        // The update records the value going from EUR 25 to EUR 30, matching RaisedSurcharge.
        assertTrue(audits.contains("\"oldValue\":{\"currencyMnemonic\":\"EUR\",\"value\":25,\"available\":true},"
                        + "\"newValue\":{\"currencyMnemonic\":\"EUR\",\"value\":30,"), audits);
        assertEquals("EUR 7.50", text(dict, "OverrideExpressToEU"));
        // The EU region has one surcharge before the delete and none afterwards. Its overrides are
        // also empty after the delete.
        assertEquals(1, dict.<List<?>> get("SurchargesOfEU").size());
        assertEquals(List.of(), dict.get("SurchargesOfEUAfterDelete"));
        assertEquals(List.of(), dict.get("OverridesOfEUAfterDelete"));
    }

    @Test
    @Order(6)
    void shippingInformationAndRestrictions() throws Exception
    {
        PipelineDictionary dict = example("ShippingInformation");
        // Each product gets a list of information texts, here with a single entry.
        assertEquals(List.of("A shipping surcharge of EUR 15 applies to this product."), dict.get("TableToGermany"));
        assertEquals(List.of("Shipping of this product costs EUR 49."), dict.get("WardrobeToGermany"));
        // An empty map means that no item of the basket to Germany is restricted.
        assertEquals(Map.of(), dict.get("RestrictionsToGermany"));
        // The restrictions to the US map items to messages. The value list must hold exactly one
        // message, and its only key must be the wardrobe item.
        Map<?, String> toUS = dict.get("Map");
        assertEquals("[No shipping method can deliver this item to the selected address.]", toUS.values().toString());
        assertEquals(dict.get("WardrobeItem"), toUS.keySet().iterator().next());
    }

    @Test
    @Order(7)
    void shippingChargesPreviewedAndInTheBasketCalculation() throws Exception
    {
        PipelineDictionary dict = example("ShippingCharges");
        assertEquals("EUR 10.00", text(dict, "StandardCharge"));
        // The ID of the dimensional weight calculator is compared as a plain string.
        assertEquals("STANDARD", dict.get("DimensionalWeightCalculatorID"));
        // the cabinet ships alone by Standard (flat EUR 10.00, EUR 15.00 by BulkySurcharge), the vase by Express
        // (EUR 7.50 by value, its own EUR 2.50): the shipping total in the basket total
        assertEquals(2, dict.<List<?>> get("ShippingBuckets").size());
        // The cabinet costs 10.00 + 15.00 = 25.00, and the vase costs 7.50 + 2.50 = 10.00. The
        // vase's own surcharge is also checked on its own.
        assertEquals(List.of("EUR 25.00", "EUR 10.00", "EUR 2.50"),
                        List.of(text(dict, "CabinetCharge"), text(dict, "VaseCharge"), text(dict, "VaseSurcharge")));
        // The shipping total is 25.00 + 10.00 = 35.00, and the shipping line item carries the same
        // amount. The basket total of 395.00 is therefore 360.00 of goods plus 35.00 of shipping.
        assertEquals(List.of("EUR 35.00", "EUR 35.00", "EUR 395.00"),
                        List.of(text(dict, "ShippingTotal"), text(dict, "ShippingLineItemCharge"), text(dict, "BasketTotal")));
        // free shipping takes the shipping total off; to the US no method takes the goods: no bucket, no charge
        assertEquals(List.of("EUR 0", "EUR 360.00"), List.of(text(dict, "FreeShippingCharge"), text(dict, "FreeShippingTotal")));
        // No bucket to the US means no shipping charge, so the basket total is the 360.00 of goods
        // alone.
        assertTrue(dict.<List<?>> get("BucketsToUS").isEmpty());
        assertEquals("EUR 360.00", text(dict, "BasketTotalToUS"));
    }

    @Test
    @Order(8)
    void shippingImport() throws Exception
    {
        PipelineDictionary dict = example("ShippingImport");
        // The importer's status line is compared word for word, including its counts.
        assertEquals("FreightClassContentHandler: 1 elements, 1 bulked, ok", dict.get("ImportedFreightClasses"));
        assertEquals("EUR 39.00", text(dict, "PalletPlanCost"));
        assertEquals(Boolean.TRUE, dict.get("PalletShipsAlone"));
        assertEquals(1, dict.<List<?>> get("PalletAssignments").size());
        assertEquals("FreightClassCondition", dict.get("RuleCondition"));
        assertEquals("EUR 25.00", text(dict, "RuleSurchargeEUR"));
    }

    /**
     * A step string is this prefix followed by a subpackage and a class name, for example
     * "freightclass.CreateFreightClass".
     */
    private static final String PIPELET = "pipelet com.cyrinor.component.shipping.pipelet.";

    /**
     * The seven preamble lines put Domain, Products, ShippingMethodsMap, Standard, Express,
     * RegionRepository and EU into the dictionary, and the caller's steps follow them. Each call
     * runs a new pipeline named "test" on the same booted server. Objects that earlier runs stored
     * are still there, and each test here makes products with IDs that no other test uses.
     */
    private static PipelineDictionary run(String... steps) throws Exception
    {
        List<String> lines = new ArrayList<>(List.of("create Domain domain ExampleSite",
                        "create Products instance com.cyrinor.beehive.xcs.capi.product.ProductMgr",
                        "pipelet com.cyrinor.component.shipping_data.pipelet.shippingmethod.GetAllShippingMethods",
                        "eval Standard ShippingMethodsMap:get(\"STD\")", "eval Express ShippingMethodsMap:get(\"EXP\")",
                        "pipelet com.cyrinor.component.region.pipelet.GetRegionRepository", "eval EU RegionRepository:Region(\"EU\")"));
        // The steps come after the preamble, so they can use every key that the preamble set.
        lines.addAll(Arrays.asList(steps));
        return Server.run(new Pipeline("test", lines), null);
    }

    @Test
    @Order(21)
    void productOfAnInactiveFreightClassHasTheDefaultOneAndANewDefaultReplacesTheOld() throws Exception
    {
        // The vase names Fragile as its freight class, yet the lookup gives the default Parcel.
        // Bulky is then made the default, which clears Parcel's flag, and the vase resolves to
        // Bulky. The last two steps make Parcel the default again, because Default is still true.
        PipelineDictionary dict = run("set ID Fragile", PIPELET + "freightclass.CreateFreightClass",
                        "eval Vase Products:createProduct(\"VASE-1\", Domain)", "call Vase:putString(\"FreightClassID\", \"Fragile\")",
                        "eval ProductRef Vase:ProductRef", PIPELET + "freightclass.GetFreightClassByProductRef",
                        "eval OfInactive FreightClass", "set ID Parcel", PIPELET + "freightclass.GetFreightClassByID",
                        "eval Parcel FreightClass", "set ID Bulky", PIPELET + "freightclass.GetFreightClassByID",
                        "set Default true", PIPELET + "freightclass.SetDefaultFreightClass",
                        "eval ParcelStillDefault Parcel:DefaultFreightClass", PIPELET + "freightclass.GetFreightClassByProductRef",
                        "eval OfInactiveNow FreightClass", "eval FreightClass Parcel", PIPELET + "freightclass.SetDefaultFreightClass");
        // OfInactive is the lookup made before Bulky became the default.
        assertEquals("Parcel", dict.<FreightClass> get("OfInactive").getId());
        assertEquals(Boolean.FALSE, dict.get("ParcelStillDefault"));
        assertEquals("Bulky", dict.<FreightClass> get("OfInactiveNow").getId());
    }

    @Test
    @Order(22)
    void shippingWindowNeedsAValueWithTheOperatorOfItsBound() throws Exception
    {
        // MinValueOperator stays in the dictionary after the first check. The second check
        // therefore sees MaxValue 5 with no MaxValueOperator of its own.
        PipelineDictionary dict = run("set MinValue 2", "set MinValueOperator greaterOrEqual",
                        PIPELET + "shippingrule.CheckShippingWindowParameters", "eval MinBoundAccepted ErrorCreateCondition",
                        "set MinValue", "set MaxValue 5", PIPELET + "shippingrule.CheckShippingWindowParameters");
        // The error flag is the string "false", not a Boolean.
        assertEquals("false", dict.get("MinBoundAccepted"));
        // the maximum value with the operator of the minimum
        assertEquals("true", dict.get("ErrorCreateCondition"));
    }

    @Test
    @Order(23)
    void productSurchargesAreFoundFromTheMostSpecificAndExcludeOverridesOfTheSameKind() throws Exception
    {
        // Standard EUR 5 is made before any Region key exists, so it has no region. Express EUR 7
        // is made for the EU. Both lookups run while Region is still EU. The override is then
        // requested for Express to the EU, the same pair as the EUR 7 surcharge.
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
        // The override collides with the Express surcharge to the EU. The error code is set, and
        // ShippingChargeOverride stays unset.
        assertEquals("DuplicateRecord", dict.get("ErrorCode"));
        assertNull(dict.get("ShippingChargeOverride"));
    }

    @Test
    @Order(24)
    void surchargeWithoutTheCurrencyAskedForIsNotFound() throws Exception
    {
        // Neither ShippingMethod nor Region is set, so the USD 4 surcharge belongs to the stool
        // alone. ShippingSurcharge is set to "none" before the EUR lookup, so a lookup that finds
        // nothing leaves that marker in place.
        PipelineDictionary dict = run("eval Product Products:createProduct(\"STOOL-1\", Domain)",
                        "create ShippingChargePrice money USD 4", PIPELET + "advancedshipping.CreateShippingSurcharge",
                        "set Currency USD", PIPELET + "advancedshipping.GetShippingSurcharge", "eval InUSD ShippingSurcharge",
                        "set ShippingSurcharge none", "set Currency EUR", PIPELET + "advancedshipping.GetShippingSurcharge");
        // In USD the same lookup does find the surcharge.
        assertTrue(dict.get("InUSD") != null);
        assertEquals("none", dict.get("ShippingSurcharge"));
    }

    @Test
    @Order(25)
    void deletingAProductLeavesTheChargesOfOtherProducts() throws Exception
    {
        // BENCH-1 and BENCH-2 each get an EU surcharge of EUR 3. The surcharges of the region are
        // listed before and after BENCH-1 is removed.
        PipelineDictionary dict = run("eval Product Products:createProduct(\"BENCH-1\", Domain)", "eval Bench Product",
                        "eval Region EU", "create ShippingChargePrice money EUR 3", PIPELET + "advancedshipping.CreateShippingSurcharge",
                        "eval Gone ShippingSurcharge", "eval Product Products:createProduct(\"BENCH-2\", Domain)",
                        PIPELET + "advancedshipping.CreateShippingSurcharge", "eval Kept ShippingSurcharge",
                        PIPELET + "advancedshipping.GetShippingSurchargeAndOverrideByRegion", "eval Before ShippingSurcharges:elements",
                        "call Products:remove(Bench)", PIPELET + "advancedshipping.GetShippingSurchargeAndOverrideByRegion",
                        "eval After ShippingSurcharges:elements");
        // The expected list is the list from before with BENCH-1's surcharge taken out. Surcharges
        // that other tests or the examples left in the region must still be there, in the same
        // order.
        List<Object> expected = new ArrayList<>(dict.<List<Object>> get("Before"));
        // The cast selects List.remove(Object) instead of remove(int).
        expected.remove((Object)dict.get("Gone"));
        assertTrue(expected.contains(dict.get("Kept")));
        assertEquals(expected, dict.get("After"));
    }

    /**
     * The test gives a buyer a German home address and fills a basket with three items of quantity
     * 1, each priced at EUR 20.00. It selects the shipping method, composes the buckets and takes
     * the first one. It then calls the flat rate calculator directly, with a container that holds
     * that bucket and the item prices.
     */
    @Test
    @Order(26)
    void flatRateIsSharedByTheItemsAndTheLastTakesWhatRoundingLeaves() throws Exception
    {
        // Standard's flat rate plan, EUR 10.00, is that of the example ShippingCharges
        PipelineDictionary dict = run("eval ShippingMethod Standard", "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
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
        // EUR 10.00 / 3 = 3.333…, so the first two items get 3.33 each. The last item gets 10.00 −
        // 6.66 = 3.34, so the three shares still add up to the plan's 10.00.
        assertEquals(List.of("EUR 3.33", "EUR 3.33", "EUR 3.34"),
                        List.of(shares.get(dict.get("A")).toString(), shares.get(dict.get("B")).toString(), shares.get(dict.get("C")).toString()));
    }

    @Test
    @Order(27)
    void itemWithoutShipToAddressIsRestrictedWithoutAskingTheRules() throws Exception
    {
        // Nothing is set neither by the preamble nor by these steps. The basket and the mug's line
        // item are made with that key as their address.
        PipelineDictionary dict = run("create Shopper user restricted.shopper",
                        "create BasketMgr instance com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr",
                        "eval Basket BasketMgr:createBasket(Domain, Shopper, \"EUR\", Nothing)", "create One quantity 1",
                        "eval Mug Products:createProduct(\"MUG-1\", Domain)",
                        "eval Item BasketMgr:createProductLineItem(Basket, Mug, One, Nothing)",
                        PIPELET + "advancedshipping.VerifyShippingRestrictions");
        Object item = dict.get("Item");
        // The whole map must equal a single entry that maps the item to the address message. Map
        // equality ignores which implementation the map is.
        assertEquals(Map.of(item, "Select a shipping address for this item."), dict.get("Map"));
    }

    /**
     * A user group is made, registered as a consumer group and given the buyer. The provider is
     * built directly and asked for the buyer's groups.
     */
    @Test
    @Order(28)
    void consumerGroupsOfAUserAreThoseOfThatUser() throws Exception
    {
        // the consumer groups of a basket's buyer, asked for in a request of another user
        PipelineDictionary dict = run("create UserGroups instance com.cyrinor.beehive.core.capi.user.UserGroupMgr",
                        "create ConsumerGroups instance com.cyrinor.component.foundation.capi.usergroup.ConsumerGroupMgr",
                        "eval Vip UserGroups:createUserGroup(\"CG_ShippingVIP\", Domain)", "call ConsumerGroups:createConsumerGroup(Vip)",
                        "create Buyer user vip.buyer", "call UserGroups:addUserToUserGroup(Buyer, Vip)",
                        "create Provider instance com.cyrinor.component.shipping.capi.consumergroup.ShippingConsumerGroupProvider",
                        "eval Groups Provider:getConsumerGroupsByUser(Buyer)");
        // The group IDs are collected into a list and compared by its string form, so exactly one
        // group must come back.
        assertEquals("[CG_ShippingVIP]", dict.<Collection<ConsumerGroup>> get("Groups").stream().map(ConsumerGroup::getID)
                        .collect(Collectors.toList()).toString());
    }

    @Test
    @Order(29)
    void sectionsThatTheRuleConfigurationLacksHaveNoNames() throws Exception
    {
        // the part's shippingruleconfiguration.xml declares condition and action types, no attribute classes
        PipelineDictionary dict = run("create SiteApps instance com.cyrinor.beehive.core.capi.app.SiteAppProvider",
                        "new Loader com.cyrinor.component.shipping.internal.ruleengineadapter.mapping.ShippingRuleConfigurationLoader Domain SiteApps",
                        "call Loader:loadShippingRuleConfiguration()", "eval ActionTypes Loader:ActionTypeNames",
                        "eval AttributeClasses Loader:AttributeNameClassMap");
        // The collected names double as the failure message.
        assertTrue(dict.<Collection<?>> get("ActionTypes").contains("ExcludeShipping"), text(dict, "ActionTypes"));
        // The attribute classes must equal an empty set.
        assertEquals(Set.of(), dict.get("AttributeClasses"));
    }

    /**
     * The class is made with a "new" step and then bound to a site through setSite, so each
     * instance works for one site.
     */
    private static final String OVERRIDES = "com.cyrinor.component.shipping.internal.productextracharge.ProductShippingChargeOverrideRepositoryImpl";

    @Test
    @Order(30)
    void chargesOfAnotherSiteLeaveTheChargesOfThisOne() throws Exception
    {
        // The other site's repository makes a generic override for the shelf. This site then makes
        // its generic EUR 4 surcharge, followed by an override of the other site for Standard to
        // the EU. This site then makes a Standard to EU surcharge, with ShippingChargePrice still
        // EUR 4. Finally a third site makes its own generic override.
        PipelineDictionary dict = run("create DomainMgr instance com.cyrinor.beehive.core.capi.domain.DomainMgr",
                        "eval OtherSite DomainMgr:createDomain(\"P066OtherSite\", 1)",
                        "eval Product Products:createProduct(\"SHELF-1\", Domain)",
                        "new OtherOverrides " + OVERRIDES,
                        "call OtherOverrides:setSite(OtherSite)", "eval OtherGeneric OtherOverrides:create(Product)",
                        "create ShippingChargePrice money EUR 4", PIPELET + "advancedshipping.CreateShippingSurcharge",
                        "eval Generic ShippingSurcharge", "eval OtherToEU OtherOverrides:create(Product, Standard, EU)",
                        "eval ShippingMethod Standard", "eval Region EU", PIPELET + "advancedshipping.CreateShippingSurcharge",
                        "eval ThirdSite DomainMgr:createDomain(\"P066ThirdSite\", 1)", "new ThirdOverrides " + OVERRIDES,
                        "call ThirdOverrides:setSite(ThirdSite)", "eval ThirdGeneric ThirdOverrides:create(Product)");
        assertTrue(dict.get("OtherGeneric") != null);
        // No step of this site raised an error code, although other sites had overrides for the
        // same product.
        assertNull(dict.get("ErrorCode"));
        assertEquals("EUR 4", dict.<ProductShippingSurcharge> get("Generic").getValue("EUR").toString());
        // the override of the other site for Standard to the EU, and this site's generic surcharge, block nothing here
        assertTrue(dict.get("OtherToEU") != null && dict.get("ThirdGeneric") != null);
        // ShippingSurcharge holds the last surcharge made, the one for Standard to the EU, priced
        // at the EUR 4 still in the dictionary.
        assertEquals("EUR 4", dict.<ProductShippingSurcharge> get("ShippingSurcharge").getValue("EUR").toString());
    }
}
