/*
 * Each test makes shipping methods and charge plans by running pipelet steps on a server booted
 * once for the class, then checks the dictionary or the persistent objects. run() puts a locale,
 * the ExampleSite domain and USD in front of every step list. The array helpers method, plan, flex
 * and weight build step groups, and steps() joins them into one list. A few tests call managers or
 * JAXB directly instead. All runs share the server's stored data, so each test uses IDs of its
 * own, such as J1-A or J2-M. When a step refuses, the run ends early, and a "set … yes" step that
 * follows it leaves its key null.
 */
package com.cyrinor.component.shipping_data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.internal.cache.CacheEvent;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.component.shipping_data.binding.impex.ChargePlan;
import com.cyrinor.component.shipping_data.binding.impex.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingcache.ShippingCache;
import com.cyrinor.component.shipping_data.capi.shippingcache.ShippingCacheChangeEvent;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ItemCountShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.ItemCountShippingChargePlanBracket;
import com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPO;
import com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPOFactory;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;
import com.google.common.collect.ImmutableList;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ShippingDataJobsTest
{
    /**
     * These are the pipelet prefixes for method steps and charge plan steps. A pipelet's class
     * name is appended to them.
     */
    private static final String METHOD = "pipelet com.cyrinor.component.shipping_data.pipelet.shippingmethod.";
    private static final String PLAN = "pipelet com.cyrinor.component.shipping_data.pipelet.chargeplan.";

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    /**
     * Each call runs a new pipeline named "test" on the same booted server. The Locale, Domain and
     * Currency keys come first, so the steps can use them.
     */
    private static PipelineDictionary run(String... steps) throws Exception
    {
        List<String> lines = new ArrayList<>(List.of("create Locale locale en_US", "create Domain domain ExampleSite",
                        "create Currency currency USD"));
        lines.addAll(Arrays.asList(steps));
        return Server.run(new Pipeline("test", lines), null);
    }

    /**
     * The arrays are joined in order: steps({a, b}, {c}) gives {a, b, c}.
     */
    private static String[] steps(String[]... parts)
    {
        return Stream.of(parts).flatMap(Stream::of).toArray(String[]::new);
    }

    /** Steps that make the shipping method of that ID and put it under the key. */
    private static String[] method(String key, String id)
    {
        // The ID is set, the method is created and the result is copied to the key. A later method
        // call therefore cannot overwrite the earlier one's key.
        return new String[] { "set ID " + id, METHOD + "CreateShippingMethod", "eval " + key + " ShippingMethod" };
    }

    /** Steps that make a charge plan of the type for the method under the key and put it under the plan key. */
    private static String[] plan(String key, String type, String methodKey)
    {
        // These steps also set ShippingMethod to the given method, and that key stays set for
        // whatever steps follow. RespositoryType picks the plan type. The units are always kg and
        // cm.
        return new String[] { "eval ShippingMethod " + methodKey, "set RespositoryType " + type, "set UnitOfMass kg",
            "set UnitOfLength cm", PLAN + "CreateShippingChargePlan", "eval " + key + " ShippingChargePlan" };
    }

    private static boolean removed(Object persistentObject)
    {
        // The cast fails with a ClassCastException for an object that is not an ORMObject.
        return ((ORMObject)persistentObject).isRemoved();
    }

    @Test
    void maintainsShippingMethods() throws Exception
    {
        // A is made, updated with a display name, sequence number 11 and a ship time from 1 to 2,
        // then activated. B is then made, and A gets a flat rate plan. Number 12 is checked, all
        // methods are read, and finally A is removed.
        PipelineDictionary dict = run(steps(method("A", "J1-A"), new String[] { "set DisplayName Overnight",
            "create SequenceNumber int 11", "create ShipTimeLower int 1", "create ShipTimeUpper int 2",
            METHOD + "UpdateShippingMethod", "create Active bool true", METHOD + "ActivateShippingMethod" },
                        method("B", "J1-B"), plan("APlan", "FLATRATE", "A"), new String[] { "create SeqNo int 12",
                            METHOD + "CheckForSequenceNo", "set SequenceNumberFree yes", METHOD + "GetAllShippingMethods",
                            "eval ShippingMethod A", METHOD + "RemoveShippingMethod" }));
        // The name is fully qualified because the simple name ShippingMethod already refers to the
        // imported binding class.
        com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod a = dict.get("A");
        assertTrue(a.isActive());
        // The display name is read in the en_US locale that run() put under Locale.
        assertEquals("Overnight", a.getDisplayName(dict.get("Locale")));
        assertEquals(11, a.getSequenceNumber());
        assertEquals(2, a.getShippingTimeMax());
        // "yes" shows that the run went past the check of number 12.
        assertEquals("yes", dict.get("SequenceNumberFree"));
        Map<String, ?> all = dict.get("ShippingMethodsMap");
        // The map of all methods holds the same instances that the run created, not copies.
        assertSame(dict.get("B"), all.get("J1-B"));
        assertSame(a, all.get("J1-A"));
        assertTrue(removed(dict.get("APlan")), "the method's own plan goes with it");
        // A second run reads the stored data back. B is still found, and the lookup of the removed
        // A ends the run before Found is set.
        PipelineDictionary after = run("set ID J1-B", METHOD + "GetShippingMethodByID", "eval B ShippingMethod",
                        "set ID J1-A", METHOD + "GetShippingMethodByID", "set Found yes");
        assertSame(dict.get("B"), after.get("B"));
        assertNull(after.get("Found"), "a removed method is not found");
    }

    @Test
    void findsAMethodByUUIDOnlyInItsSite() throws Exception
    {
        // The other site and its method are made directly through the manager and the factory,
        // outside any pipeline.
        Domain other = NamingMgr.getManager(DomainMgr.class).createDomain("J1-OtherSite", Server.SITE);
        ShippingMethodPOFactory factory = (ShippingMethodPOFactory)NamingMgr.getInstance().lookupFactory(ShippingMethodPO.class);
        String otherUUID = factory.create(other, "J1-U").getUUID();
        // ShippingMethod is removed before the second lookup, so that anything the lookup leaves
        // under that key cannot be the method from the first lookup.
        PipelineDictionary dict = run(steps(method("M", "J1-U"), new String[] { "eval ID M:UUID",
            METHOD + "GetShippingMethodByID", "eval ByUUID ShippingMethod", "remove ShippingMethod",
            "set ID " + otherUUID, METHOD + "GetShippingMethodByID", "set Found yes" }));
        assertSame(dict.get("M"), dict.get("ByUUID"));
        assertNull(dict.get("Found"), "another site's method is not found by its UUID");
    }

    @Test
    void refusesTakenIDsAndSequenceNumbers() throws Exception
    {
        // The first run stores J1R with sequence number 21. The later runs reuse that ID and that
        // number.
        run(steps(method("M", "J1R"), new String[] { "create SequenceNumber int 21", METHOD + "UpdateShippingMethod" }));
        PipelineDictionary sameID = run(steps(method("M", "J1R"), new String[] { "set Created yes" }));
        assertNull(sameID.get("Created"));
        PipelineDictionary sameNumber = run("create SeqNo int 21", METHOD + "CheckForSequenceNo", "set Free yes");
        assertNull(sameNumber.get("Free"));
    }

    @Test
    void removingAMethodKeepsAPlanItDoesNotOwn() throws Exception
    {
        // The value plan is made for Owner and then assigned to User. The last step removes User,
        // because ShippingMethod points to User at that moment.
        PipelineDictionary dict = run(steps(method("Owner", "J1O-OWNER"), method("User", "J1O-USER"),
                        plan("Plan", "VALUEBASED", "Owner"), new String[] { "eval ShippingMethod User",
                            "eval ShippingChargePlan Plan", PLAN + "AssignShippingChargePlan", "eval Domain Domain",
                            PLAN + "DetermineShippingMethodsWithChargePlan", METHOD + "RemoveShippingMethod" }));
        // The result is an iterator. copyOf consumes it into a list, so that contains() can be
        // called on it.
        List<?> owning = ImmutableList.copyOf((Iterator<?>)dict.get("ShippingMethods"));
        assertTrue(owning.contains(dict.get("Owner")));
        assertFalse(owning.contains(dict.get("User")), "only the method whose plan names it owns its plan");
        assertFalse(removed(dict.get("Plan")));
    }

    @Test
    void maintainsChargePlansOfEveryType() throws Exception
    {
        // M gets five plans. The item count plan gets a base charge of USD 2.00, an above-bracket
        // charge of USD 30.00 and two brackets. The flex plan maps big to the value plan and small
        // to the weight plan, and big is then renamed to huge. The item count plan is copied, the
        // value plan is fetched by ID and type, and the flat plan is deleted.
        PipelineDictionary dict = run(steps(method("M", "J2-M"), plan("Flat", "FLATRATE", "M"),
                        plan("Item", "ITEMCOUNT", "M"), plan("Value", "VALUEBASED", "M"), plan("Weight", "WEIGHTBASED", "M"),
                        plan("Flex", "FLEXSHIPPING", "M"), new String[] { "eval ShippingChargePlan Item",
                            "create BaseCharge money USD 2.00", PLAN + "UpdateBaseShippingCharge",
                            "create ShippingCharge money USD 30.00", PLAN + "UpdateAboveBracketCharge",
                            "create BracketsCount int 2", PLAN + "CreateShippingChargePlanBrackets",
                            "eval FlexPlan Flex", "eval ShippingChargePlan Value", "set SelectorID big",
                            PLAN + "AssignPlanToFlexPlan", "eval ShippingChargePlan Weight", "set SelectorID small",
                            PLAN + "AssignPlanToFlexPlan", "set OldSelectorID big", "set NewSelectorID huge",
                            PLAN + "UpdateFlexShippingChargePlanSelectorID", "eval ShippingChargePlan Item",
                            PLAN + "CopyShippingChargePlan", "set ShippingChargePlanType VALUEBASED",
                            "eval ShippingChargePlanID Value:Id", PLAN + "GetShippingChargePlanByID", "eval ByID ShippingChargePlan",
                            "eval ShippingChargePlan Flat", PLAN + "DeleteShippingChargePlan", "eval MethodPlan M:ShippingChargePlan",
                            "eval Selectors Flex:AssignedShippingChargePlans:keySet",
                            "eval Huge Flex:AssignedShippingChargePlan(\"huge\")" }));
        assertSame(dict.get("Flex"), dict.get("MethodPlan"), "the last plan made for the method is its plan");
        // The key set is copied into a list, so its iteration order is part of the check.
        assertEquals(List.of("huge", "small"), new ArrayList<>(dict.get("Selectors")));
        assertSame(dict.get("Value"), dict.get("Huge"));
        ItemCountShippingChargePlan item = dict.get("Item");
        ItemCountShippingChargePlan copy = dict.get("CopiedShippingChargePlan");
        assertEquals(new Money("USD", "2.00"), item.getBaseShippingCharge("USD"));
        // The copy keeps the method ID, the two brackets and the above-bracket charge of the plan
        // it was copied from.
        assertEquals("J2-M", copy.getShippingMethodId());
        assertEquals(2, copy.getBrackets().size());
        assertEquals(new Money("USD", "30.00"), copy.getAboveBracketCharge("USD"));
        assertSame(dict.get("Value"), dict.get("ByID"));
        assertTrue(removed(dict.get("Flat")));
        // The weight plan's unit is the kg that plan() passed as UnitOfMass.
        assertEquals("kg", ((WeightBasedShippingChargePlan)dict.get("Weight")).getUnit());
    }

    @Test
    void flexPlanRefusesTakenSelectorsAndDeletesRemovedAssignments() throws Exception
    {
        // flex() leaves SelectorID b and the item count plan in the dictionary, so this assignment
        // repeats b.
        PipelineDictionary added = run(steps(flex("J2F-ADD"), new String[] { PLAN + "AssignPlanToFlexPlan", "set Added yes" }));
        assertEquals("AddSelector_SelectorIdAlreadyExists", added.get("ERROR"));
        assertNull(added.get("Added"));
        // Renaming a to b fails because b is already taken, so the run stops before Renamed is
        // set.
        PipelineDictionary renamed = run(steps(flex("J2F-RENAME"), new String[] { "set OldSelectorID a",
            "set NewSelectorID b", PLAN + "UpdateFlexShippingChargePlanSelectorID", "set Renamed yes" }));
        assertEquals("RenameSelector_SelectorIdAlreadyExists", renamed.get("ERROR"));
        assertNull(renamed.get("Renamed"));
        // Deleting selector a leaves only b in the key set.
        PipelineDictionary deleted = run(steps(flex("J2F-DELETE"), new String[] { "set SelectorID a",
            PLAN + "DeleteAssignedShippingChargePlan", "eval Selectors Flex:AssignedShippingChargePlans:keySet" }));
        assertEquals(List.of("b"), new ArrayList<>(deleted.get("Selectors")));
        assertTrue(removed(deleted.get("Flat")), "the plan of the removed selector is deleted");
    }

    /** Steps that make a method of that ID with a flex plan (Flex) that assigns a flat rate plan (Flat) to the
        selector a and an item count plan to b. */
    private static String[] flex(String id)
    {
        // The dictionary is left with FlexPlan Flex, ShippingChargePlan Item and SelectorID b, and
        // the tests build their later steps on these keys.
        return steps(method("M", id), plan("Flat", "FLATRATE", "M"), plan("Item", "ITEMCOUNT", "M"),
                        plan("Flex", "FLEXSHIPPING", "M"), new String[] { "eval FlexPlan Flex", "eval ShippingChargePlan Flat",
                            "set SelectorID a", PLAN + "AssignPlanToFlexPlan", "eval ShippingChargePlan Item",
                            "set SelectorID b", PLAN + "AssignPlanToFlexPlan" });
    }

    @Test
    void maintainsBracketsFromFormData() throws Exception
    {
        // The two split arrays are read row by row. Row 0 gets 10 items at 8.00, and row 1 gets 3
        // items at 5.00. The second update with "9.00,x" changes row 0 to 9.00 and leaves row 1 as
        // it was.
        PipelineDictionary dict = run(steps(method("M", "J3-M"), plan("Item", "ITEMCOUNT", "M"),
                        new String[] { "eval ShippingChargePlan Item", "create BracketsCount int 2",
                            PLAN + "CreateShippingChargePlanBrackets", "eval AllUUID BracketUUIDs", "set Counts 10,3",
                            "eval ItemsNumber Counts:split(\",\")", "set Charges 8.00,5.00",
                            "eval ShippingCharge Charges:split(\",\")", PLAN + "UpdateItemCountShippingChargeBrackets",
                            "create Four int 4", "create Eleven int 11", "eval CostOfFour Item:Cost(Four, \"USD\")",
                            "eval CostOfEleven Item:Cost(Eleven, \"USD\")", "set Charges 9.00,x",
                            "eval ShippingCharge Charges:split(\",\")", PLAN + "UpdateItemCountShippingChargeBrackets" }));
        // Four items exceed the 3-item bracket, so the 10-item bracket applies, which at that
        // point charged 8.00.
        assertEquals(new Money("USD", "8.00"), dict.get("CostOfFour"), "brackets are tried from the smallest count");
        // Eleven items exceed the largest bracket of 10. No above-bracket charge was set, so the
        // cost is USD 0.
        assertEquals(new Money("USD", "0"), dict.get("CostOfEleven"), "beyond the brackets: the above-bracket charge");
        List<? extends ItemCountShippingChargePlanBracket> brackets = ((ItemCountShippingChargePlan)dict.get("Item")).getBrackets("USD");
        // The brackets come back ordered by item count, 3 before 10. The 10-item bracket shows the
        // new 9.00, and the 3-item bracket keeps its 5.00.
        assertEquals(List.of(3, 10), brackets.stream().map(ItemCountShippingChargePlanBracket::getItemsNumber).toList());
        assertEquals(List.of(new Money("USD", "5.00"), new Money("USD", "9.00")),
                        brackets.stream().map(ItemCountShippingChargePlanBracket::getShippingCharge).toList(),
                        "a row that does not parse keeps its charge");
        assertEquals(2, ((String[])dict.get("BracketUUIDs")).length);
        // N's plan gets a single bracket. Its above-bracket charge is read before that bracket is
        // deleted.
        PipelineDictionary afterDelete = run(steps(method("N", "J3-N"), plan("Item", "ITEMCOUNT", "N"),
                        new String[] { "eval ShippingChargePlan Item", "create BracketsCount int 1",
                            PLAN + "CreateShippingChargePlanBrackets", "eval BracketIDs ShippingChargePlanBracket:UUID:lines:iterator",
                            "set BracketType ITEMCOUNT", "eval AboveBefore Item:AboveBracketCharge(\"USD\")",
                            PLAN + "DeleteShippingChargePlanBrackets" }));
        ItemCountShippingChargePlan emptied = afterDelete.get("Item");
        assertEquals(List.of(), emptied.getBrackets("USD"));
        assertEquals(new Money("USD", "0"), afterDelete.get("AboveBefore"));
        assertNull(emptied.getAboveBracketCharge("USD"), "the last bracket of a currency takes its above-bracket charge along");
    }

    @Test
    void flatValueAndWeightBracketsPriceOrders() throws Exception
    {
        // The flat plan charges 4.95 below a threshold of 50.00. The value plan charges 9.90 up to
        // a price of 100, and the weight plan charges 6.00 up to 2.5. Each plan is priced at
        // 49.99, at 100.01 and at 2.5 kg.
        PipelineDictionary dict = run(steps(method("M", "J3B-M"), plan("Flat", "FLATRATE", "M"), plan("Value", "VALUEBASED", "M"),
                        plan("WeightPlan", "WEIGHTBASED", "M"), new String[] { "create BracketsCount int 1",
                            "eval ShippingChargePlan Flat", "set ThresholdEnabled true", PLAN + "UpdateFlatRateShippingChargePlan",
                            PLAN + "CreateShippingChargePlanBrackets", "eval UUID ShippingChargePlanBracket:UUID",
                            "set ShippingCharge 4.95", "set Threshold 50.00", PLAN + "UpdateFlatRateShippingChargeBrackets",
                            "eval ShippingChargePlan Value", PLAN + "CreateShippingChargePlanBrackets",
                            "eval AllUUID ShippingChargePlanBracket:UUID", "set Price 100", "set ShippingCharge 9.90",
                            PLAN + "UpdateValueBasedShippingChargeBrackets", "eval ShippingChargePlan WeightPlan",
                            PLAN + "CreateShippingChargePlanBrackets", "eval AllUUID ShippingChargePlanBracket:UUID",
                            "set Weight 2.5", "set ShippingCharge 6.00", PLAN + "UpdateWeightBasedShippingChargePlanBrackets",
                            "create Low money USD 49.99", "create High money USD 100.01", "create Light quantity 2.5 kg",
                            "eval FlatLow Flat:Cost(Low, \"USD\")", "eval FlatHigh Flat:Cost(High, \"USD\")",
                            "eval ValueLow Value:Cost(Low, \"USD\")", "eval ValueHigh Value:Cost(High, \"USD\")",
                            "eval WeightLight WeightPlan:Cost(Light, \"USD\")" }));
        assertEquals(new Money("USD", "4.95"), dict.get("FlatLow"));
        // 100.01 is at or above the threshold of 50.00.
        assertEquals(new Money("USD", "0"), dict.get("FlatHigh"), "at or above the threshold shipping is free");
        assertEquals(new Money("USD", "9.90"), dict.get("ValueLow"));
        // 100.01 lies above the value bracket of 100, and no above-bracket charge was set, so the
        // cost is 0.
        assertEquals(new Money("USD", "0"), dict.get("ValueHigh"));
        // 2.5 kg is exactly the bracket's weight and still gets its 6.00, so the bound counts as
        // inside the bracket.
        assertEquals(new Money("USD", "6.00"), dict.get("WeightLight"));
    }

    @Test
    void switchesDimensionalWeight() throws Exception
    {
        // With the Volume calculator ID, the plan takes the divisor of 5000 cm set by weight().
        PipelineDictionary on = run(steps(weight("J4-ON"), new String[] { "set DimensionalCalculatorID Volume",
            PLAN + "UpdateDimensionalWeightID", PLAN + "UpdateDimensionalWeightPlan" }));
        WeightBasedShippingChargePlan plan = on.get("Weight");
        assertTrue(plan.isDimensionalWeightEnabled());
        assertEquals("Volume", plan.getDimensionalWeightCalculatorId());
        assertEquals(new Quantity(new BigDecimal(5000), "cm"), plan.getDimensionalWeightDivisor());
        // No DimensionalCalculatorID is set in this run, so dimensional weight ends up switched
        // off.
        PipelineDictionary off = run(steps(weight("J4-OFF"), new String[] { PLAN + "UpdateDimensionalWeightID",
            PLAN + "UpdateDimensionalWeightPlan" }));
        plan = off.get("Weight");
        assertFalse(plan.isDimensionalWeightEnabled());
        assertEquals(Quantity.getZeroQuantity("cm"), plan.getDimensionalWeightThreshold(), "switched off: zero in the plan's unit");
        // Server.run passes the pipelet's IllegalArgumentException on to the test.
        assertThrows(IllegalArgumentException.class, () -> run(steps(weight("J4-INCH"), new String[] {
            "set DimensionalCalculatorID Volume", "create Threshold quantity 1 in", PLAN + "UpdateDimensionalWeightID",
            PLAN + "UpdateDimensionalWeightPlan" })), "a threshold in another unit of length is refused");
    }

    /** Steps that make a method of that ID with a weight-based plan (Weight), and a divisor and threshold. */
    private static String[] weight(String id)
    {
        // The plan goes under both WeightShippingChargePlan and ShippingChargePlan. Its divisor is
        // 5000 cm and its threshold is 1 cm.
        return steps(method("M", id), plan("Weight", "WEIGHTBASED", "M"),
                        new String[] { "eval WeightShippingChargePlan Weight", "eval ShippingChargePlan Weight",
                            "create Divisor quantity 5000 cm", "create Threshold quantity 1 cm" });
    }

    @Test
    void emptiesShippingCachesOnChangeEvents() throws Exception
    {
        DomainMgr domains = NamingMgr.getManager(DomainMgr.class);
        Domain site = domains.getDomainByName("ExampleSite");
        Domain other = domains.createDomain("J5-OtherSite", Server.SITE);
        List<Class<?>> types = List.of(ShippingCacheChangeEvent.class);
        // Both caches listen for the same event type on the shipping channel and differ only in
        // their domain and name.
        ShippingCache<String> ofSite = new ShippingCache<>(types, List.of(ShippingCache.SHIPPING_CHANNEL), site, "J5-site");
        ShippingCache<String> ofOther = new ShippingCache<>(types, List.of(ShippingCache.SHIPPING_CHANNEL), other, "J5-other");
        ofSite.putCached("k", "v");
        ofOther.putCached("k", "v");
        // Updating a method of ExampleSite runs inside a pipeline. Only the cache of ExampleSite
        // must then lose its entry.
        run(steps(method("M", "J5-M"), new String[] { METHOD + "UpdateShippingMethod" }));
        assertNull(ofSite.getCached("k"), "a change of the site's methods empties the site's cache");
        assertEquals("v", ofOther.getCached("k"), "another domain's cache stays");
        ofSite.putCached("k", "v");
        // The cache is refilled before the general cache event, so that the next check can show
        // the event emptied it again.
        NamingMgr.getManager(EventMgr.class).distributeAsyncEvent(new CacheEvent(), "cache");
        assertNull(ofSite.getCached("k"), "the server's cache event empties every shipping cache");
        assertNull(ofOther.getCached("k"));
    }

    @Test
    void readsShippingMethodsOfAnImportFile() throws Exception
    {
        // The XML holds one active method, IMP, with sequence number 4 and an item count plan.
        // That plan has one EUR bracket whose ShippingCharge is a money custom attribute.
        String xml = "<shipping-method xmlns=\"http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping_data/impex\">"
                        + "<id>IMP</id><active>true</active><sequence-number>4</sequence-number>"
                        + "<shipping-charge-plan-type>ITEMCOUNT</shipping-charge-plan-type>"
                        + "<shipping-charge-plan><id>IMP-PLAN</id><tax-class>Shipping</tax-class>"
                        + "<bracket><currency>EUR</currency><custom-attributes>"
                        + "<custom-attribute name=\"ShippingCharge\" dt=\"money\">3.50</custom-attribute>"
                        + "</custom-attributes></bracket></shipping-charge-plan></shipping-method>";
        // The context is built from the package of the binding class. The unmarshaller returns a
        // JAXBElement that wraps the method.
        Object read = JAXBContext.newInstance(ShippingMethod.class.getPackage().getName()).createUnmarshaller()
                        .unmarshal(new StringReader(xml));
        ShippingMethod method = ((JAXBElement<ShippingMethod>)read).getValue();
        assertEquals("IMP", method.getId());
        assertTrue(method.isActive());
        assertEquals(4, method.getSequenceNumber());
        assertEquals("ITEMCOUNT", method.getShippingChargePlanType());
        // The plan and its bracket are the first entries of their lists.
        ChargePlan plan = method.getShippingChargePlan().get(0);
        assertEquals("Shipping", plan.getTaxClass());
        assertEquals("EUR", plan.getBracket().get(0).getCurrency());
        assertEquals("ShippingCharge", plan.getBracket().get(0).getCustomAttributes().getCustomAttribute().get(0).getName());
        // The custom attribute's content is a list of strings, so the charge comes back as the
        // text "3.50" and not as Money.
        assertEquals(List.of("3.50"), plan.getBracket().get(0).getCustomAttributes().getCustomAttribute().get(0).getContent());
    }
}
