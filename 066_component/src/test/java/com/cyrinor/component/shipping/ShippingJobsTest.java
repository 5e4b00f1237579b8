package com.cyrinor.component.shipping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The jobs of 066_component as the start runs them: the example pipelines, in the order in which each builds on
 * what the ones before made.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ShippingJobsTest
{
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    private static PipelineDictionary example(String name) throws Exception
    {
        return Server.run(Pipeline.read(Path.of("examples/" + name + ".pipeline")), null);
    }

    private static List<String> methods(Collection<ShippingMethod> methods)
    {
        return methods.stream().map(ShippingMethod::getId).sorted().collect(Collectors.toList());
    }

    private static String text(PipelineDictionary dict, String key)
    {
        return String.valueOf((Object)dict.get(key));
    }

    @Test
    @Order(1)
    void freightClasses() throws Exception
    {
        PipelineDictionary dict = example("FreightClassJobs");
        assertEquals(2, (int)dict.get("ActiveCount"));
        assertEquals("Bulky", dict.<FreightClass> get("SofaFreightClass").getId());
        // a product without a freight class of its own has the default one
        assertEquals("Parcel", dict.<FreightClass> get("LampFreightClass").getId());
        assertEquals("[Parcel, Bulky]", text(dict, "FreightClassesAfterRemoval"));
    }

    @Test
    @Order(2)
    void shippingEligibilityAndDestinationCountries() throws Exception
    {
        PipelineDictionary dict = example("ShippingEligibilityJobs");
        assertEquals(3, dict.<List<?>> get("ParcelAssignments").size());
        assertEquals(2, dict.<List<?>> get("ParcelAssignmentsAfterRemoval").size());
        List<Country> before = dict.get("DestinationCountries");
        assertEquals(List.of("FR", "DE", "US"), before.stream().map(Country::getId).collect(Collectors.toList()));
        List<Country> sorted = dict.get("SortedDestinationCountries");
        assertEquals(List.of("FR", "DE"), sorted.stream().map(Country::getId).collect(Collectors.toList()));
        assertEquals(List.of("EXP", "STD"), methods(dict.get("EngineShippingMethods")));
    }

    @Test
    @Order(3)
    void shippingRulesDeployedIntoTheRuleEngine() throws Exception
    {
        PipelineDictionary dict = example("ShippingRuleJobs");
        assertEquals("EUR 15.00", text(dict, "BulkySurchargeEUR"));
        assertTrue(text(dict, "ExcludeShippingRules").contains("rule \"NoExpressToUS\""), text(dict, "ExcludeShippingRules"));
        assertTrue(text(dict, "IncludeShippingRules").contains("rule \"EconomyForParcels\""), text(dict, "IncludeShippingRules"));
        assertEquals(Boolean.TRUE, dict.get("RuleDeployNeeded"));
        // the last step, a shipping window without an operator, is refused
        assertEquals("true", dict.get("ErrorCreateCondition"));
    }

    @Test
    @Order(4)
    void eligibleDefaultAndSelectedShippingMethods() throws Exception
    {
        PipelineDictionary dict = example("EligibleShippingMethods");
        assertEquals(List.of("ECO", "EXP", "STD"), methods(dict.get("ChairToGermany")));
        assertEquals(List.of("ECO"), methods(dict.get("ChairToUS")));
        assertEquals(List.of("STD"), methods(dict.get("BedToGermany")));
        assertEquals(List.of(), methods(dict.get("BedToUS")));
        assertEquals("STD", dict.<ShippingMethod> get("BedDefault").getId());
        assertEquals("EXP", dict.<ShippingMethod> get("ChairSelected").getId());
        assertEquals(1, dict.<List<?>> get("Buckets").size());
        // the cached methods follow an assignment of Standard to the US for bulky goods, and its removal
        assertEquals(List.of("STD"), methods(dict.get("BedToUSByStandard")));
        assertEquals(List.of(), methods(dict.get("BedToUSAgain")));
    }

    @Test
    @Order(5)
    void productSurchargesAndOverrides() throws Exception
    {
        PipelineDictionary dict = example("ProductShippingCharges");
        assertEquals("EUR 25", text(dict, "StandardToEU"));
        assertEquals("EUR 10", text(dict, "ExpressToEU"));
        assertEquals("EUR 30", text(dict, "RaisedSurcharge"));
        assertEquals("INSERT", dict.get("AuditAction"));
        assertEquals("EUR 7.50", text(dict, "OverrideExpressToEU"));
        assertEquals(1, dict.<List<?>> get("SurchargesOfEU").size());
        assertEquals(List.of(), dict.get("SurchargesOfEUAfterDelete"));
        assertEquals(List.of(), dict.get("OverridesOfEUAfterDelete"));
    }

    @Test
    @Order(6)
    void shippingInformationAndRestrictions() throws Exception
    {
        PipelineDictionary dict = example("ShippingInformation");
        assertEquals(List.of("A shipping surcharge of EUR 15 applies to this product."), dict.get("TableToGermany"));
        assertEquals(List.of("Shipping of this product costs EUR 49."), dict.get("WardrobeToGermany"));
        assertEquals(Map.of(), dict.get("RestrictionsToGermany"));
        Map<?, String> toUS = dict.get("Map");
        assertEquals("[No shipping method can deliver this item to the selected address.]", toUS.values().toString());
        assertEquals(dict.get("WardrobeItem"), toUS.keySet().iterator().next());
    }

    @Test
    @Order(7)
    void shippingChargePreview() throws Exception
    {
        PipelineDictionary dict = example("ShippingCharges");
        assertEquals("EUR 10.00", text(dict, "StandardCharge"));
        assertEquals("STANDARD", dict.get("DimensionalWeightCalculatorID"));
    }

    @Test
    @Order(8)
    void shippingImport() throws Exception
    {
        PipelineDictionary dict = example("ShippingImport");
        assertEquals("FreightClassContentHandler: 1 elements, 1 bulked, ok", dict.get("ImportedFreightClasses"));
        assertEquals("EUR 39.00", text(dict, "PalletPlanCost"));
        assertEquals(Boolean.TRUE, dict.get("PalletShipsAlone"));
        assertEquals(1, dict.<List<?>> get("PalletAssignments").size());
        assertEquals("FreightClassCondition", dict.get("RuleCondition"));
        assertEquals("EUR 25.00", text(dict, "RuleSurchargeEUR"));
    }
}
