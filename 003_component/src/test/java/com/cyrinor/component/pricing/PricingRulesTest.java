/*
 * Probes single pricing rules, each case as its own pipeline built from step lists and run through
 * Server.run, with results read from the returned dictionary. customer creates a product with a
 * USD list price of 20.00 and a customer in a new user group. priceList appends a sale price list
 * for that group whose table prices the product, and PRICE looks up the customer's price of one
 * unit; the settings argument lets a test add steps after the list is finished. Where a pipelet is
 * expected to stop the run, the steps end with set Reached yes and the test expects Reached to
 * stay null. Two tests write import XML files into a JUnit temporary directory.
 */
package com.cyrinor.component.pricing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.cache.capi.objectcache.ObjectCacheMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.internal.user.UserGroupPO;
import com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules that the pricing jobs rest on, from the start: which price lists apply, their order, the checks of
    the pipelets and the import, the clearing of the price calculation cache, surcharges. */
class PricingRulesTest
{
    /**
     * Prefix for pipelet steps; the class path below the pricing pipelet package follows it.
     */
    private static final String P = "pipelet com.cyrinor.component.pricing.pipelet.";

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    private static PipelineDictionary run(List<String> steps) throws Exception
    {
        return Server.run(new Pipeline("PricingRules", steps), null);
    }

    /** Steps that make, in ExampleOrg, the product of the SKU with the list price 20.00 and a customer of a new
        user group (Group); the customer's sale price of one unit becomes the entry Found. */
    private static List<String> customer(String sku)
    {
        // Returns a mutable list so callers can append to it. The SKU also names the customer and
        // its group, so tests with different SKUs get separate objects.
        return new ArrayList<>(List.of("create Domain domain ExampleOrg",
            "create Products instance com.cyrinor.beehive.xcs.capi.product.ProductMgr",
            "eval Product Products:createProduct(\"" + sku + "\", Domain)", "set CurrencyMnemonic USD", "set Price 20.00",
            P + "listprice.UpdateProductListPrice", "create Customer user rules." + sku,
            "create UserGroups instance com.cyrinor.beehive.core.capi.user.UserGroupMgr",
            "eval Group UserGroups:createUserGroup(\"" + sku + "-Group\", Domain)",
            "call UserGroups:addUserToUserGroup(Customer, Group)",
            "create PriceMgr instance com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr",
            "eval ProductRef Product:ProductRef", "create One quantity 1 pcs"));
    }

    /** Steps that make the sale price list of that ID for the group, whose table gives the product the amount. */
    private static List<String> priceList(String id, String amount, String... settings)
    {
        // UserGroup is removed before CreatePriceList and set to Group only just before
        // AssignUserGroupToPriceList, so the group is present only for the assignment step. In
        // between, the table gets one entry of the amount for quantity 1 and is bound to the list.
        List<String> steps = new ArrayList<>(List.of("remove UserGroup", "set ID " + id, "set PriceTypeName SalePrice",
            P + "pricelist.CreatePriceList", "call PriceList:setEnabled(true)", "eval OrganizationDomain Domain",
            "set CurrencyCode USD", "set TypeCode 1", P + "scale.CreatePriceScaleTable", "set Quantity 1",
            "set Amount " + amount, P + "scale.CreatePriceScaleAmount DefaultUnit=pcs", "eval PriceScaleTable Table",
            P + "pricelist.BindPriceScaleTableToPriceList", "eval UserGroup Group", P + "pricelist.AssignUserGroupToPriceList"));
        // Extra steps run after the group is assigned, so they can change the finished list or
        // check against it.
        steps.addAll(Arrays.asList(settings));
        return steps;
    }

    /**
     * Prices quantity One of the product for the customer in USD as SalePrice and stores the
     * product's price as Found.
     */
    private static final String PRICE = "eval Found PriceMgr:Price(Customer, ProductRef, One, \"USD\", \"SalePrice\"):ProductPrice(ProductRef)";

    @Test
    void theBestPriceOrTheFirstPriceListByPriorityApplies() throws Exception
    {
        // Both lists serve the same group, at 15.00 and 10.00 against the 20.00 list price.
        List<String> steps = customer("RULES-1");
        steps.addAll(priceList("Rules1A", "15.00"));
        steps.addAll(priceList("Rules1B", "10.00"));
        steps.add(PRICE);
        steps.add("create Preferences instance com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr");
        // Switching the domain's PriceListPriceLookUp to Priority makes the next lookup take the
        // first list by priority instead of the cheapest; the last step sets BestPrice back for
        // the domain.
        steps.add("call Preferences:setStringPreference(\"PriceListPriceLookUp\", \"Priority\", Domain)");
        steps.add("eval ByPriority PriceMgr:Price(Customer, ProductRef, One, \"USD\", \"SalePrice\"):ProductPrice(ProductRef)");
        steps.add("call Preferences:setStringPreference(\"PriceListPriceLookUp\", \"BestPrice\", Domain)");
        PipelineDictionary dict = run(steps);
        // Before the switch the lower 10.00 wins; by priority Rules1A's 15.00 wins, so Rules1A
        // ranks ahead of Rules1B.
        assertEquals("USD 10.00", String.valueOf((Object)dict.get("Found")));
        assertEquals("USD 15.00", String.valueOf((Object)dict.get("ByPriority")));
    }

    @Test
    void disabledAndExpiredPriceListsDoNotApply() throws Exception
    {
        List<String> disabled = customer("RULES-2");
        // Disabling the list after it is assigned makes the lookup fall back to the 20.00 list
        // price.
        disabled.addAll(priceList("Rules2", "15.00", "call PriceList:setEnabled(false)", PRICE));
        assertEquals("USD 20.00", String.valueOf((Object)run(disabled).get("Found")));

        List<String> expired = customer("RULES-3");
        // A validTo in the past ends the list, with the same fallback.
        expired.addAll(priceList("Rules3", "15.00", "create Ended date 2020-01-01T00:00", "call PriceList:setValidTo(Ended)", PRICE));
        assertEquals("USD 20.00", String.valueOf((Object)run(expired).get("Found")));
    }

    @Test
    void aPriceListIDIsUniqueInItsDomain() throws Exception
    {
        // The second CreatePriceList reuses the ID in the same domain for the same price type.
        List<String> steps = new ArrayList<>(List.of("create Domain domain ExampleOrg", "set ID Rules4",
            "set PriceTypeName SalePrice", P + "pricelist.CreatePriceList", "eval First PriceList",
            P + "pricelist.CreatePriceList", "set Reached yes"));
        PipelineDictionary dict = run(steps);
        // A missing Reached means the duplicate stopped the run, and PriceList still holds the
        // first list.
        assertNull(dict.get("Reached"));
        assertEquals((Object)dict.get("First"), dict.get("PriceList"));
    }

    @Test
    void aPriceListIDIsUniqueForItsPriceType() throws Exception
    {
        // Calls the manager directly. A list ID already used for SalePrice may be created for
        // ListPrice, but a second creation for ListPrice returns null.
        PipelineDictionary dict = run(List.of("create Domain domain ExampleOrg",
            "create PriceLists instance com.cyrinor.component.pricing.capi.pricelist.PriceListMgr",
            "create PriceTypes instance com.cyrinor.beehive.xcs.capi.price.PriceTypeRegistry",
            "eval SalePrice PriceTypes:PriceType(\"SalePrice\")", "eval ListPrice PriceTypes:PriceType(\"ListPrice\")",
            "call PriceLists:createPriceList(Domain, \"Rules11\", SalePrice)",
            "eval OfListPrice PriceLists:createPriceList(Domain, \"Rules11\", ListPrice)",
            "eval Again PriceLists:createPriceList(Domain, \"Rules11\", ListPrice)"));
        assertTrue(dict.get("OfListPrice") != null);
        assertNull(dict.get("Again"));
    }

    @Test
    void aScalePeriodOfAPriceListMustEndAfterItBegins() throws Exception
    {
        // Each row is the period's start, its end and the expected Reached. An end after the start
        // passes, while an end before the start stops the run.
        for (String[] period : new String[][] { { "2021-01-01T00:00", "2021-12-31T00:00", "yes" }, { "2022-01-01T00:00", "2021-12-31T00:00", null } })
        {
            // The start year goes into the SKU and the list ID, so the rows build separate
            // objects.
            List<String> steps = customer("RULES-5-" + period[0].substring(0, 4));
            // The list's table runs through 2020, so the checked periods do not overlap it.
            steps.addAll(List.of("create LocaleInformation locale en_US", "set ValidFrom 20200101000000", "set ValidTo 20201231000000"));
            // The ValidFrom and ValidTo set above shape the table that priceList creates. Removing
            // PriceScaleTable afterwards makes the checked period a new one rather than a change
            // of that table.
            steps.addAll(priceList("Rules5-" + period[0].substring(0, 4), "15.00", "remove PriceScaleTable", "create Type int 1",
                "create Currency currency USD", "create FromDate date " + period[0], "create ToDate date " + period[1],
                "remove UserGroup", P + "scale.CheckPriceScalePeriod", "set Reached yes"));
            assertEquals(period[2], run(steps).get("Reached"));
        }
    }

    @Test
    void moveDownSwapsPriorityWithTheNextPriceList() throws Exception
    {
        // Two lists of price type RulesPrice in one domain; only A's UUID is passed as selected
        // and moved one place down.
        PipelineDictionary dict = run(List.of("create Domain domain ExampleOrg", "set PriceTypeName RulesPrice",
            "set ID Rules6A", P + "pricelist.CreatePriceList", "eval A PriceList", "set ID Rules6B",
            P + "pricelist.CreatePriceList", "eval B PriceList", "eval AID A:UUID",
            "create Selected instance java.util.ArrayList", "call Selected:add(AID)", "eval PriceListUUIDs Selected:iterator",
            "eval PriceListDomain Domain", "set PriceType RulesPrice", P + "pricelist.MovePriceListPriority MoveDirection=MOVEDOWN",
            "eval APriority A:Priority", "eval BPriority B:Priority"));
        // Moving down leaves A with the larger priority value, so a larger value means a later
        // place.
        assertTrue((Double)dict.get("APriority") > (Double)dict.get("BPriority"));
    }

    @Test
    void aChangeOfAllPriceScaleTablesClearsThePriceCalculationCache() throws Exception
    {
        // getPrices on the provider prices the product through the price list and fills the global
        // PriceListBasedPriceCalculationCache, which is read back as a Map.
        List<String> steps = customer("RULES-7");
        steps.addAll(priceList("Rules7", "15.00",
            "create Provider instance com.cyrinor.component.pricing.capi.provider.PriceListPriceProviderWithoutQuantityAndUsergroupsImpl",
            "create Mapping instance com.cyrinor.beehive.xcs.capi.price.ProductPriceMapping", "call Mapping:createEntry(ProductRef, One)",
            "create PriceTypes instance com.cyrinor.beehive.xcs.capi.price.PriceTypeRegistry",
            "eval SalePrice PriceTypes:PriceType(\"SalePrice\")",
            "call Provider:getPrices(Customer, Mapping, \"USD\", SalePrice, com.cyrinor.beehive.xcs.capi.price.ProductPriceSelectionStrategy.LOWEST_PRICE)",
            "create Components instance com.cyrinor.beehive.core.capi.component.ComponentMgr",
            "eval Cache Components:GlobalComponentInstance(\"PriceListBasedPriceCalculationCache\")"));
        PipelineDictionary dict = run(steps);
        java.util.Map<?, ?> cache = (java.util.Map<?, ?>)dict.get("Cache");
        // The mapping given to getPrices now holds the list's 15.00 for the product.
        assertEquals("USD 15.00", String.valueOf(((com.cyrinor.beehive.xcs.capi.price.ProductPriceMapping)dict.get("Mapping"))
                        .getProductPrice(dict.get("ProductRef"))));
        assertTrue(cache.size() > 0);
        ObjectCacheMgr caches = NamingMgr.getManager(ObjectCacheMgr.class);
        // A change of the user group class leaves the cache as it was; only the price scale table
        // class change below empties it.
        caches.classChanged(UserGroupPO.class);
        assertTrue(cache.size() > 0);
        caches.classChanged(PriceScaleTablePO.class);
        assertEquals(0, cache.size());
    }

    @Test
    void aSurchargeIsDueOnlyBelowTheMinimumQuantity() throws Exception
    {
        // Builds a type code 5 table for the product with one entry of type code 3 at level 5 pcs,
        // USD 2.50, and binds it to the product as its price definition.
        List<String> steps = new ArrayList<>(List.of("create Domain domain ExampleSite", "remove UserGroup",
            "create Products instance com.cyrinor.beehive.xcs.capi.product.ProductMgr",
            "eval Product Products:createProduct(\"RULES-8\", Domain)", "eval OrganizationDomain Domain",
            "set CurrencyCode USD", "set TypeCode 5", P + "scale.CreatePriceScaleTable", "create QuantityLevel quantity 5 pcs",
            "create Value money USD 2.50", "create TypeCode int 3", P + "scale.CreatePriceScaleEntry",
            "eval PriceDefinition Table", P + "definition.BindPriceDefinitionToProduct",
            "create Baskets instance com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr",
            P + "calculation.CreateSmallScaleSurchargeEvaluator", "create NetPrice money USD 10.00"));
        // The product is put into two baskets, at 5 and at 4 pcs, each line with a net price of
        // USD 10.00.
        for (String quantity : new String[] { "5", "4" })
        {
            // Step keys carry the quantity, so both baskets live side by side in one run.
            steps.addAll(List.of("create Basket" + quantity + " basket USD", "create Quantity" + quantity + " quantity " + quantity + " pcs",
                "eval Item" + quantity + " Baskets:createProductLineItem(Basket" + quantity + ", Product, Quantity" + quantity + ", NoAddress)",
                "call Item" + quantity + ":setNetPricePC(NetPrice)", "call Item" + quantity + ":setBasedOnNetPrice(true)",
                "eval Surcharged" + quantity + " SmallScaleSurchargeEvaluator:AffectedProductsNumber(Basket" + quantity + ")"));
        }
        PipelineDictionary dict = run(steps);
        // At the level of 5 no product is surcharged; at 4, below it, one is.
        assertEquals(0, (int)dict.get("Surcharged5"));
        assertEquals(1, (int)dict.get("Surcharged4"));
    }

    @Test
    void theImportOmitsThePriceDefinitionOfAnUnknownProduct(@TempDir Path dir) throws Exception
    {
        // No product has this SKU, so the result text must name the missing product in its domain
        // and the omitted definition.
        String file = priceDefinitionFile(dir, "NO-SUCH-SKU", 1, "1.00");
        PipelineDictionary dict = run(List.of("create Impex instance com.cyrinor.standin.ImpexImport",
            "eval Result Impex:run(\"ProductPriceDefinition\", \"" + file + "\", \"INITIAL\")"));
        String result = String.valueOf((Object)dict.get("Result"));
        assertTrue(result.contains("bc_pricing.impex.ProductNotFound [NO-SUCH-SKU, ExampleSite]")
                        && result.contains("Omitting price definition for product 'NO-SUCH-SKU@ExampleSite'"), result);
    }

    @Test
    void aReplaceByTheSQLLoaderKeepsTheTablesOfUserGroups(@TempDir Path dir) throws Exception
    {
        // RULES-10 gets two type code 4 tables, one bound while no UserGroup is set and one after
        // UserGroup names a new group. The REPLACE import of one definition for the product must
        // still leave two definitions, so the group's table survives.
        String file = priceDefinitionFile(dir, "RULES-10", 4, "9.00");
        List<String> steps = new ArrayList<>(List.of("create Domain domain ExampleSite", "remove UserGroup",
            "create Products instance com.cyrinor.beehive.xcs.capi.product.ProductMgr",
            "eval Product Products:createProduct(\"RULES-10\", Domain)", "eval OrganizationDomain Domain",
            "set CurrencyCode USD", "set TypeCode 4", P + "scale.CreatePriceScaleTable", "eval PriceDefinition Table",
            P + "definition.BindPriceDefinitionToProduct",
            "create UserGroups instance com.cyrinor.beehive.core.capi.user.UserGroupMgr",
            "eval UserGroup UserGroups:createUserGroup(\"RULES-10-Group\", Domain)", P + "scale.CreatePriceScaleTable",
            "eval PriceDefinition Table", P + "definition.BindPriceDefinitionToProduct",
            "create Impex instance com.cyrinor.standin.ImpexImport",
            "eval Result Impex:run(\"ProductPriceDefinitionSQLLDR\", \"" + file + "\", \"REPLACE\")",
            "create Definitions instance com.cyrinor.component.pricing.capi.definition.PriceDefinitionMgr",
            "eval Count Definitions:PriceDefinitionsCount(Product)"));
        PipelineDictionary dict = run(steps);
        // On failure the import result is shown.
        assertEquals(2, (int)dict.get("Count"), String.valueOf((Object)dict.get("Result")));
    }

    /** Writes an import file of one product price definition: a USD table of the type given with one fixed price for 1 pcs. */
    private static String priceDefinitionFile(Path dir, String sku, int typeCode, String value) throws Exception
    {
        // One file per SKU in the temporary directory.
        Path file = dir.resolve(sku + ".xml");
        Files.writeString(file, "<enfinity xmlns=\"http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex\">"
                        + "<product-price-definition sku=\"" + sku + "\" type-code=\"" + typeCode + "\"><price-scale-table currency=\"USD\" type-code=\"" + typeCode + "\">"
                        + "<price-scale-entries><fixed-price-entry quantity=\"1\" unit=\"pcs\"><value>" + value + "</value></fixed-price-entry>"
                        + "</price-scale-entries></price-scale-table></product-price-definition></enfinity>");
        // Backslashes become slashes so the path can sit inside a quoted step argument on any
        // platform.
        return file.toString().replace('\\', '/');
    }
}
