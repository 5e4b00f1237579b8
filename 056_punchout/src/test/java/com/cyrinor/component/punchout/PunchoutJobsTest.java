/*
 * Boots the server once and runs three example pipelines, and all the tests read the result
 * dictionaries of those runs. Three more tests build short pipelines of their own from step
 * strings. The shared dictionaries are static and filled before any test, so tests that read them
 * only compare and never run steps. The ad hoc tests each create a customer with its own ID and
 * keep their results in a local dictionary. Values are compared as text, so a list is checked by
 * its bracketed form and a null value reads as "null".
 */
package com.cyrinor.component.punchout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 056_punchout and 057_bo as the start runs them (examples/PunchoutConfiguration, ...), then the rules
    they rest on. */
class PunchoutJobsTest
{
    /**
     * Results of the example pipelines, set once in boot and only read by the tests.
     */
    private static PipelineDictionary configuration;
    private static PipelineDictionary catalog;
    private static PipelineDictionary users;

    @BeforeAll
    static void boot() throws Exception
    {
        // Must come before any pipeline runs; it is given the standard output stream.
        Server.boot(System.out);
        // The three examples run in this order, each with a null second argument, and each yields
        // the dictionary that its tests read.
        configuration = Server.run(Pipeline.read(Path.of("examples/PunchoutConfiguration.pipeline")), null);
        catalog = Server.run(Pipeline.read(Path.of("examples/PunchoutCatalog.pipeline")), null);
        users = Server.run(Pipeline.read(Path.of("examples/PunchoutUsers.pipeline")), null);
    }

    private static PipelineDictionary run(String... steps) throws Exception
    {
        // Wraps the given steps in a pipeline named test and runs it the same way as the examples.
        return Server.run(new Pipeline("test", List.of(steps)), null);
    }

    private static String text(PipelineDictionary dict, String key)
    {
        // The cast picks String.valueOf(Object), so null becomes the text "null" and other values
        // their toString, such as "[oci]" for a one-element list.
        return String.valueOf((Object)dict.get(key));
    }

    @Test
    void mergesTheCustomersConfigurationIntoTheDefaults()
    {
        // These entries come from the defaults; DefaultConfigurable lists the fields whose
        // customer value may override the default.
        assertEquals("[oci]", text(configuration, "Standards"));
        assertEquals("[APP_B2B_OCI_USER]", text(configuration, "Roles"));
        assertEquals("{ProductName}", text(configuration, "DefaultDescription"));
        assertEquals("[NEW_ITEM-DESCRIPTION, NEW_ITEM-VENDORMAT, NEW_ITEM-MANUFACTMAT]", text(configuration, "DefaultConfigurable"));
        assertEquals("30", text(configuration, "StoredLength"));
        // Traced: NEW_ITEM-DESCRIPTION is in DefaultConfigurable, so the customer's "{Sku}
        // {ProductName}" replaces the default "{ProductName}"; price is not listed, so FinalPrice
        // stays "{Price}".
        assertEquals("{Sku} {ProductName}", text(configuration, "FinalDescription"), "a configurable field keeps the customer's value");
        assertEquals("UpperCase", text(configuration, "FinalDescriptionFormatter"));
        assertEquals("{Price}", text(configuration, "FinalPrice"), "a field that is not configurable keeps the default");
        assertEquals("UpperCase", text(configuration, "FinalUnitFormatter"), "a field the customer lacks is the default");
    }

    @Test
    void setsTheCustomersFieldsFromAFormAndValidates()
    {
        assertEquals("{ManufacturerSku}", text(configuration, "FormVendorMaterial"));
        assertEquals("Trim", text(configuration, "FormVendorMaterialFormatter"));
        assertEquals("{SupplierSku}", text(configuration, "FormManufacturerMaterial"));
        assertEquals("LowerCase", text(configuration, "FormManufacturerMaterialFormatter"));
        // "productname" is refused although "ProductName" is valid, because validation compares
        // the text exactly; lookup at mapping time ignores case, as the SupplierName check shows.
        assertEquals("[Colour, productname]", text(configuration, "InvalidPlaceholders"), "placeholders are checked as written");
        assertEquals("[Shout]", text(configuration, "InvalidFormatters"));
        assertEquals("true", text(configuration, "ConfigurableDescription"));
        assertEquals("false", text(configuration, "ConfigurablePrice"));
    }

    @Test
    void mapsAProductToTheFieldsOfItsBuyersCustomer()
    {
        assertEquals("DRILL-7 CORDLESS DRILL WITH TWO BATTERIE", text(catalog, "Description"));
        assertEquals("BZ-18V", text(catalog, "ManufacturerMaterial"));
        assertEquals("1", text(catalog, "ItemQuantity"));
        assertEquals("PCS", text(catalog, "Unit"));
        // Two outcomes side by side: a field whose placeholder is Discarded has no entry and reads
        // as null, while an unknown placeholder gives the empty string.
        assertNull(catalog.get("VendorMaterial"), "the placeholder Discarded discards the field");
        assertEquals("", text(catalog, "Unknown"));
        // The entry is the placeholder object itself; its ID comes back in its own case, whatever
        // case the pipeline asked with.
        assertEquals("SupplierName", ((com.cyrinor.component.punchout.capi.PunchoutPlaceholder)catalog.get("SupplierName")).getId(),
                        "placeholders are found whatever the case");
        assertEquals("1234.50", text(catalog, "FormattedAmount"));
    }

    @Test
    void mapsTheProductsSalePriceAndABasketLineItem()
    {
        // Product values use the product's sale price of 149.00; the basket line item below is
        // priced 139.00, and its quantity 2 comes from the line item.
        assertEquals("149.00", text(catalog, "ItemPrice"));
        assertEquals("USD", text(catalog, "ItemCurrency"));
        assertEquals("DRILL-7 CORDLESS DRILL WITH TWO BATTERIE", text(catalog, "LineItemDescription"));
        assertEquals("139.00", text(catalog, "LineItemPrice"), "the line item's price, not the product's");
        assertEquals("USD", text(catalog, "LineItemCurrency"));
        assertEquals("2", text(catalog, "LineItemQuantity"));
        assertEquals("PCS", text(catalog, "LineItemUnit"));
    }

    @Test
    void mapsALineItemsRelatedWarranty()
    {
        assertEquals("OJ4-DRILLCARE DRILL CARE PLAN", text(catalog, "WarrantyDescription"));
        // The warranty related to the line item gives its own description and price rather than
        // the drill's.
        assertEquals("19.00", text(catalog, "WarrantyPrice"), "the warranty's price, not the drill's");
    }

    @Test
    void takesThePunchoutRequestIntoTheSession()
    {
        // Values taken from the punchout request; the hook is expected to equal the return URL,
        // and no search string was set, so RequestSearch is null.
        assertEquals("oci.buyer", text(catalog, "RequestLogin"));
        assertEquals("https://procurement.example.test/oci/return", text(catalog, "RequestReturnURL"));
        assertEquals("3", text(catalog, "RequestQuantity"));
        assertEquals("https://procurement.example.test/oci/return", text(catalog, "RequestHook"));
        assertNull(catalog.get("RequestSearch"));
    }

    @Test
    void makesUsersOfTheCustomerPunchoutUsersThroughTheirRole()
    {
        // Before Pat is given the role, only Sam is a punchout user; the expected lists are built
        // from Sam's and Pat's own text forms, in that order.
        assertEquals("[" + text(users, "Sam") + "]", text(users, "PunchoutUsers"));
        // Pat starts with no role; PatRolesAfter shows the OCI role once Pat has been made a
        // punchout user.
        assertEquals("[]", text(users, "PatRoles"));
        assertEquals("[" + text(users, "Sam") + ", " + text(users, "Pat") + "]", text(users, "PunchoutUsersAfterPat"));
        assertEquals("[APP_B2B_OCI_USER]", text(users, "PatRolesAfter"));
    }

    @Test
    void registersTheAuditorWhichCountsNothingWithoutTheLicensedFeature()
    {
        // Exactly one auditor is registered, checked by its simple class name.
        assertEquals("[PunchoutBasketAuditor]", ((java.util.Collection<?>)users.get("RegisteredAuditors")).stream()
                        .map(a -> a.getClass().getSimpleName()).collect(java.util.stream.Collectors.toList()).toString());
        // Without the licensed feature, the audit report does not mention punchout.
        assertEquals(false, text(users, "AuditReport").contains("punchout"));
    }

    @Test
    void unknownPlaceholdersAreDroppedFromAValue() throws Exception
    {
        // Creates customer PUNCH-4001 of type SMB with buyer oci.rules, sets the vendor material
        // transformer, and reads that field for product SAW-1 in EUR.
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
            "eval Repository ApplicationBO:Repository(\"CustomerBORepository\")",
            "eval Business Repository:CustomerTypeProvider:CustomerTypeByID(\"SMB\")",
            "eval Customer Repository:createCustomerBO(\"PUNCH-4001\", Business)",
            "eval Buyer Customer:Extension(\"GroupCustomer\"):createUserBO(\"oci.rules\")",
            "call Customer:Extension(\"PunchoutConfiguration\"):setTransformer(\"NEW_ITEM-VENDORMAT\", \"{Sku}/{Colour}/{SupplierSku}\")",
            "eval Products ApplicationBO:Repository(\"ProductBORepository\")",
            "eval Saw Products:createProductBO(\"SAW-1\")",
            "create Currency currency EUR",
            "eval Punchout Saw:Extension(\"Punchout\")",
            "eval VendorMaterial Punchout:getValue(\"NEW_ITEM-VENDORMAT\", Buyer, Currency)");
        // Traced: {Sku} gives SAW-1, the unknown {Colour} is dropped to nothing, and {SupplierSku}
        // has no value for the new product, so only the separators remain: SAW-1//.
        assertEquals("SAW-1//", text(dict, "VendorMaterial"), "an unknown placeholder is dropped, a missing value is empty");
    }

    @Test
    void formattersListedTogetherApplyInTurnAndALineItemWithoutWarrantyGivesItsOwnFields() throws Exception
    {
        // Sets a transformer and the formatter list "UpperCase,Trim", then reads the field twice.
        // The first read is from product SAW-2, named Saw. The second is from a basket line item
        // made from that product with quantity 1 at 39.00 USD, asking with "true" for the
        // warranty's value.
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
            "eval Repository ApplicationBO:Repository(\"CustomerBORepository\")",
            "eval Business Repository:CustomerTypeProvider:CustomerTypeByID(\"SMB\")",
            "eval Customer Repository:createCustomerBO(\"PUNCH-4002\", Business)",
            "eval Buyer Customer:Extension(\"GroupCustomer\"):createUserBO(\"oci.formats\")",
            "call Customer:Extension(\"PunchoutConfiguration\"):setTransformer(\"NEW_ITEM-DESCRIPTION\", \"{Sku} {ProductName}\")",
            "call Customer:Extension(\"PunchoutConfiguration\"):setFormatter(\"NEW_ITEM-DESCRIPTION\", \"UpperCase,Trim\")",
            "eval Products ApplicationBO:Repository(\"ProductBORepository\")",
            "eval ProductBO Products:createProductBO(\"SAW-2\")",
            "call ProductBO:setName(\"Saw\")",
            "create Currency currency USD",
            "eval Description ProductBO:Extension(\"Punchout\"):getValue(\"NEW_ITEM-DESCRIPTION\", Buyer, Currency)",
            "pipelet com.cyrinor.component.basket.pipelet.GetBasketBORepositoryFromAppContext",
            "eval BasketBO BasketBORepository:createBasketBO(Buyer)",
            "call BasketBO:setPurchaseCurrencyCode(\"USD\")",
            "create Quantity quantity 1",
            "create FixedSingleBasePrice money USD 39.00",
            "pipelet com.cyrinor.component.basket.pipelet.CreateAddToBasketRecord",
            "eval AddRecord AddToBasketRecords:Records:iterator:next",
            "eval LineItemPunchout BasketBO:addProduct(AddRecord):ResultingLineItem:Extension(\"Punchout\")",
            "eval WarrantyDescription LineItemPunchout:getValue(\"NEW_ITEM-DESCRIPTION\", \"true\")");
        // Traced: "SAW-2 Saw" becomes "SAW-2 SAW" by UpperCase and is left unchanged by Trim.
        assertEquals("SAW-2 SAW", text(dict, "Description"), "UpperCase, then Trim");
        assertEquals("SAW-2 SAW", text(dict, "WarrantyDescription"), "without a related warranty the line item's own");
    }

    @Test
    void configurationKnowsOnlyTheConfiguredStandardsAndItsCustomersStoreOnlyValidLengths() throws Exception
    {
        // The service is created directly; customer PUNCH-2001 has no punchout settings before
        // these steps.
        PipelineDictionary dict = run(
            "create Service instance com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationService",
            "eval Cxml Service:DefaultPunchoutConfigurationDataByType(\"cxml\")",
            "eval CxmlRoles Service:PunchoutUserRolesByType(\"cxml\")",
            "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
            "eval Repository ApplicationBO:Repository(\"CustomerBORepository\")",
            "eval Business Repository:CustomerTypeProvider:CustomerTypeByID(\"SMB\")",
            "eval Customer Repository:createCustomerBO(\"PUNCH-2001\", Business)",
            "eval Configuration Customer:Extension(\"PunchoutConfiguration\")",
            "eval Valid Configuration:setLength(\"NEW_ITEM-DESCRIPTION\", \"abc\")",
            "eval Length Configuration:Length(\"NEW_ITEM-DESCRIPTION\")",
            "call Configuration:setTransformer(\"NEW_ITEM-DESCRIPTION\", \"{Sku}\")",
            "call Configuration:setTransformer(\"NEW_ITEM-DESCRIPTION\", \"\")",
            "eval Removed Configuration:Transformer(\"NEW_ITEM-DESCRIPTION\")",
            "eval Final Configuration:ConfigurationData:PunchoutConfigurationDataEntry(\"NEW_ITEM-DESCRIPTION\"):TransformerConfigurationString");
        // cxml is not among the configured standards, so both lookups give null.
        assertNull(dict.get("Cxml"));
        assertNull(dict.get("CxmlRoles"));
        // setLength returns false for a value that is not a number and stores nothing, so Length
        // reads -1.
        assertEquals("false", text(dict, "Valid"), "a length that is no number is refused");
        assertEquals("-1", text(dict, "Length"));
        // Setting a transformer and then the empty string removes the customer's value, so the
        // final entry falls back to the default "{ProductName}".
        assertNull(dict.get("Removed"), "an empty value removes the customer's attribute");
        assertEquals("{ProductName}", text(dict, "Final"));
    }
}
