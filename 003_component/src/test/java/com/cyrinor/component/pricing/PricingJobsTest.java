/*
 * Runs two example pipeline files once for the whole class and checks the values they leave in
 * their dictionaries. The checks cover price list maintenance and priority, scaled, list and cost
 * prices, price calculation, change propagation, import, audit, taxes and staging. boot starts the
 * server, runs the jobs file, then runs the import file while the standard error stream is
 * redirected into a buffer; the text written there during the import becomes the log that
 * generatesAPriceList searches. Only the scale period test builds its own pipelines, one per row
 * of its table.
 */
package com.cyrinor.component.pricing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 003_component as the start runs them (examples/PricingJobs.pipeline, PricingImport.pipeline),
    then the rules they rest on. */
class PricingJobsTest
{
    /**
     * Filled by boot before any test and only read afterwards, so the tests share these results
     * instead of rerunning the pipelines.
     */
    private static PipelineDictionary jobs;
    private static PipelineDictionary imports;
    private static String log;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        jobs = Server.run(Pipeline.read(Path.of("examples/PricingJobs.pipeline")), null);
        // The old stream is kept so the finally block can put it back even when the import throws;
        // without that, later output of every test would land in the buffer.
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try
        {
            imports = Server.run(Pipeline.read(Path.of("examples/PricingImport.pipeline")), null);
        }
        finally
        {
            System.setErr(err);
        }
        // Decoded with the platform default charset, the same one the wrapping PrintStream used to
        // encode.
        log = captured.toString();
    }

    private static String text(PipelineDictionary dict, String key)
    {
        // The cast makes String.valueOf take its Object overload; with the generic get alone the
        // compiler could pick the char[] overload. A missing key therefore gives the text null.
        return String.valueOf((Object)dict.get(key));
    }

    @Test
    void maintainsAndPrioritisesPriceLists()
    {
        assertEquals("1", text(jobs, "GoldGroupCount"));
        // Priorities are doubles, hence the .0 in the text.
        assertEquals("2.0", text(jobs, "PriorityBefore"));
        assertEquals("1.0", text(jobs, "PriorityAfter"));
        assertEquals("2.0", text(jobs, "GoldPriorityAfter"));
        assertEquals("Gold", text(jobs, "PriceListBOID"));
        assertNotNull(jobs.get("BronzeByID"));
        assertEquals("0", text(jobs, "GoldGroupCountAfterRemove"));
        assertEquals("2.0", text(jobs, "MinPriorityAfterRemove"));
    }

    @Test
    void maintainsScaledPrices()
    {
        String entries = text(jobs, "ScaleEntries");
        assertEquals(4, ((java.util.Collection<?>)jobs.get("ScaleEntries")).size());
        assertTrue(entries.contains("percentage=20.0") && entries.contains("singleBasePriceValue=8.50"), entries);
        String entry = text(jobs, "EntryFor10");
        // The trailing comma stops a level such as 100 from matching 10.
        assertTrue(entry.contains("quantityLevelValue=10,") && entry.contains("singleBasePriceValue=9.00"), entry);
        for (String key : new String[] { "CopiedTables", "NewPriceDefinitions", "OfferDefinitions" })
        {
            // A split with limit -1 keeps trailing empty pieces, so the piece count minus one
            // counts every PriceScaleTablePO{, including one at the very end; each key must hold
            // exactly one table.
            assertEquals(1, text(jobs, key).split("PriceScaleTablePO\\{", -1).length - 1, key);
        }
    }

    @Test
    void aScalePeriodInAPriceListMayNotOverlapAnotherTable() throws Exception
    {
        // The product's USD tables in one price list run 2020-2021 and 2022-2023; a new period and the second
        // table's new period each reach into 2021, and the second table may still move within its own years.
        String p = "pipelet com.cyrinor.component.pricing.pipelet.";
        // Each row gives the step that picks which table the check concerns, the start and end of
        // the checked period, and the expected Reached value, which is null where the check stops
        // the run. Removing PriceScaleTable makes the period a new one, while evaluating it to
        // Table picks the second table bound in the loop.
        String[][] checks = { { "remove PriceScaleTable", "2021-06-01T00:00", "2022-06-01T00:00", null },
            { "eval PriceScaleTable Table", "2021-06-01T00:00", "2023-12-31T00:00", null },
            { "eval PriceScaleTable Table", "2022-06-01T00:00", "2024-12-31T00:00", "yes" } };
        for (int i = 0; i < checks.length; i++)
        {
            // The row index goes into the SKU and the price list ID, so each row builds its own
            // product and list.
            List<String> steps = new ArrayList<>(List.of("create Domain domain ExampleSite",
                "create Products instance com.cyrinor.beehive.xcs.capi.product.ProductMgr",
                "eval Product Products:createProduct(\"SKU-150-" + i + "\", Domain)", "set ID Periods" + i,
                "set PriceTypeName SalePrice", p + "pricelist.CreatePriceList", "eval OrganizationDomain Domain",
                "remove UserGroup", "set CurrencyCode USD", "set TypeCode 1", "create LocaleInformation locale en_US"));
            // Binds two USD tables of one product to the same list, each valid from the first day
            // of its first year through the last day of its second year.
            for (String[] years : new String[][] { { "2020", "2021" }, { "2022", "2023" } })
            {
                steps.addAll(List.of("set ValidFrom " + years[0] + "0101000000", "set ValidTo " + years[1] + "1231000000",
                    p + "scale.CreatePriceScaleTable", "eval PriceScaleTable Table", p + "pricelist.BindPriceScaleTableToPriceList"));
            }
            steps.addAll(List.of(checks[i][0], "create Type int 1", "create Currency currency USD",
                "create FromDate date " + checks[i][1], "create ToDate date " + checks[i][2],
                p + "scale.CheckPriceScalePeriod", "set Reached yes"));
            // Reached is set only if CheckPriceScalePeriod lets the run reach the last step; the
            // failure message names the row.
            assertEquals(checks[i][3], Server.run(new Pipeline("PricingJobs", steps), null).get("Reached"), checks[i][1] + " " + checks[i][0]);
        }
    }

    @Test
    void bindsAndFindsPriceDefinitions()
    {
        assertTrue(text(jobs, "USDDefinitions").contains("currencyCode=USD"));
        // No EUR definition is expected, printed as false.
        assertEquals("false", text(jobs, "EURFound"));
    }

    @Test
    void maintainsListAndCostPrices()
    {
        assertEquals("{EUR=EUR 17.50 of Product(SKU-401), USD=USD 19.99 of Product(SKU-401)}", text(jobs, "CopiedListPrices"));
        assertEquals("{EUR=EUR 10.50 of Product(SKU-401), USD=USD 12.00 of Product(SKU-401)}", text(jobs, "CopiedCostPrices"));
        assertEquals("{EUR=EUR 17.50 of Product(SKU-400)}", text(jobs, "ProductListPricesMap"));
    }

    @Test
    void calculatesPrices()
    {
        assertEquals("USD 15.00", text(jobs, "CustomerPriceOf1"));
        assertEquals("USD 12.00", text(jobs, "CustomerPriceOf12"));
        assertEquals("USD 20.00", text(jobs, "GuestPrice"));
        assertEquals("USD 12.00", text(jobs, "ScaledListPriceOf12"));
        assertEquals("USD 14.00", text(jobs, "ScaledGroupPriceOf1"));
        assertEquals("USD 15.00", text(jobs, "PriceListPriceWithoutQuantity"));
        assertEquals("USD 9.00", text(jobs, "CostPrice"));
    }

    @Test
    void propagatesPriceChanges()
    {
        assertEquals("1", text(jobs, "CachedBeforeChange"));
        assertEquals("0", text(jobs, "CachedAfterChange"));
        assertEquals("[Product(SKU-500)]", text(jobs, "PriceListChangedProducts"));
        // Both event counts are Integers; changing an entry must raise the count.
        assertTrue((Integer)jobs.get("EventsAfterEntryChange") > (Integer)jobs.get("EventsBeforeEntryChange"));
        assertEquals(List.of("ExampleOrg", "ExampleSite"), jobs.get("AffectedDomains"));
        assertTrue(text(jobs, "SearchWords").contains("ExampleSite=[") && text(jobs, "SearchWords").contains("SKU-500, Cordless Drill"));
    }

    @Test
    void importsPriceListsAndDefinitions()
    {
        // Each import reports its handler, its element and bulked counts, and a status.
        assertEquals("PriceListHandler: 1 elements, 1 bulked, ok", text(imports, "PriceListImport"));
        assertEquals("ProductPriceDefinitionHandler: 1 elements, 1 bulked, ok", text(imports, "SQLLoaderImport"));
        String entries = text(imports, "ImportedListEntries");
        assertTrue(entries.contains("singleBasePriceValue=18.00") && entries.contains("percentage=10.0"), entries);
        assertTrue(text(imports, "LoadedDefinitionEntries").contains("singleBasePriceValue=16.00"));
    }

    @Test
    void generatesAPriceList()
    {
        assertTrue(log.contains("<product-price-list-entry sku=\"SKU-700\">"), log);
        assertTrue(log.contains("<value>14.0</value>"), log); // 30 percent off the list price 20.00
    }

    @Test
    void auditsPriceChanges()
    {
        assertEquals("Spring@SalePrice@ExampleSite", text(imports, "TableItemRef"));
        // The audit records validTo going from null to a millisecond value.
        assertEquals("[validTo: null -> 1924992000000]", text(imports, "TableItemChanges"));
        assertEquals("Spring@SalePrice@ExampleSite", text(imports, "AssignmentItemRef"));
        assertTrue(text(imports, "AssignmentItemChanges").contains("userGroupRef: null -> {userGroupID=SpringShoppers"));
    }

    @Test
    void taxesAndSurcharges()
    {
        assertEquals("{FullTax=FullTax 19%, ReducedTax=ReducedTax 7%}", text(jobs, "TaxClassesMap"));
        assertEquals("7", text(jobs, "LineItemTaxRate"));
        assertEquals("{Product(SKU-1000)=USD 2.50}", text(jobs, "Surcharges"));
    }

    @Test
    void stagesAndMigrates()
    {
        assertTrue(text(jobs, "ReplicatedPriceList").contains("ID=Winter"));
        assertNotNull(jobs.get("WinterAgain"));
        assertEquals("0", text(jobs, "GroupsBefore"));
        assertEquals("1", text(jobs, "GroupsAfter"));
    }
}
