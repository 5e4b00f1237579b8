/*
 * Runs 050_orm's example pipelines, one per test, and compares the values they leave in the
 * dictionary. The values cover sorted and pre-arranged manual and dynamic assignments,
 * product-category and product-product links with their cache, approvals that follow a product
 * hash, and catalog filter visibility. The server boots once for the class. Each test loads its
 * pipeline through run and gathers several keys with values, so a whole order is compared in one
 * assertion.
 */
package com.cyrinor.component.product.orm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.product.capi.approval.ProductApprovalBO.ProductApprovalBOEnum;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The jobs of 050_orm through their example pipelines, as the start runs them.
 */
class ProductOrmJobsTest
{
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
    }

    /**
     * Path.of resolves the relative path against the working directory, so the tests must run from
     * the module root where examples/ lies.
     */
    private static PipelineDictionary run(String example) throws Exception
    {
        return Server.run(Pipeline.read(Path.of("examples/" + example + ".pipeline")), null);
    }

    /**
     * Stream.toList accepts null elements, so a key that gives null shows up in a failed
     * comparison instead of throwing as List.of would.
     */
    private static List<Object> values(PipelineDictionary dict, String... keys)
    {
        return List.of(keys).stream().map(k -> (Object)dict.get(k)).toList();
    }

    @Test
    void manualAndDynamicAssignmentsAreSortedAndPreArranged() throws Exception
    {
        PipelineDictionary dict = run("ProductAssignments");
        assertEquals(List.of("PEN-B", "PEN-F", "PEN-G"), values(dict, "Sorted1", "Sorted2", "Sorted3"));
        // The same three pens in the opposite order to Sorted, so the pre-arrangement is checked
        // apart from the sort.
        assertEquals(List.of("PEN-G", "PEN-F", "PEN-B"), values(dict, "Arranged1", "Arranged2", "Arranged3"));
        // Positions are doubles, so they are compared with 1.0 and 3.0 and not with Integer
        // values.
        assertEquals(List.of(1.0, 3.0), values(dict, "GelPosition", "BallpointPosition"));
        assertEquals(List.of("PEN-F", "PEN-G", "PEN-B"), values(dict, "Ranked1", "Ranked2", "Ranked3"));
        assertEquals("ORMCatalogCategoryBOManualProductAssignmentExtensionImpl", dict.get("CommonKind"));
        // The gel pen is not among the Pens products, though the category does have products.
        assertEquals(List.of(false, true, true), values(dict, "GelInPens", "FountainInPens", "PensHasProducts"));
        assertEquals("ORMCatalogCategoryBODynamicProductAssignmentExtensionImpl", dict.get("HighlightsKind"));
        assertEquals(List.of("PEN-G", "PEN-B"), values(dict, "Dynamic1", "Dynamic2"));
        // The dynamic category's arranged order reverses its query order, PEN-B before PEN-G.
        assertEquals(List.of("PEN-B", "PEN-G"), values(dict, "DynamicArranged1", "DynamicArranged2"), "the positions written with SQL");
    }

    @Test
    void productCategoryLinksFromBothSides() throws Exception
    {
        PipelineDictionary dict = run("ProductCategoryLinks");
        assertEquals(List.of("Tools", "Bikes"), values(dict, "Linked1", "Linked2"));
        assertEquals(List.of("Bikes", "Tools"), values(dict, "Moved1", "Moved2"));
        assertEquals(List.of("PUMP", "Bikes", 0), values(dict, "ToolsIncoming", "Remaining", "ToolsIncomingAfter"));
        assertEquals(List.of("HELMET", "Bikes"), values(dict, "CrossSold", "HelmetIncoming"));
    }

    @Test
    void productLinksAreCachedAndTheCacheCleared() throws Exception
    {
        PipelineDictionary dict = run("ProductLinks");
        assertEquals(List.of("BIT", "CASE", "CHARGER"), values(dict, "Linked1", "Linked2", "Linked3"));
        assertEquals(List.of("BIT", "CHARGER", "CASE"), values(dict, "Moved1", "Moved2", "Moved3"));
        assertEquals(List.of("DRILL", 2), values(dict, "CaseIncoming", "Remaining"));
        // DrillCached is 1 and then 0 once a link is made, and Relinked is 3 afterwards.
        assertEquals(List.of(1, 0, 3), values(dict, "DrillCached", "DrillCachedAfterLink", "Relinked"));
    }

    @Test
    void approvalFollowsTheProductHash() throws Exception
    {
        PipelineDictionary dict = run("ProductApprovals");
        // ProductData must be a 64-character string; FoundData must equal it, so the approval is
        // found with the data it was made with.
        assertEquals(64, ((String)dict.get("ProductData")).length());
        assertEquals(List.of(ProductApprovalBOEnum.REVIEW, (Object)dict.get("ProductData")), values(dict, "Status", "FoundData"));
        assertEquals(List.of(ProductApprovalBOEnum.APPROVED, "editor", "approved"), values(dict, "ApprovedStatus", "ApprovedBy", "IndexedStatus"));
        assertNotEquals((Object)dict.get("ProductData"), dict.get("NewData"));
        // After the product data changes, the handled approval is in EDIT and holds the new data,
        // not the old.
        assertEquals(List.of(ProductApprovalBOEnum.EDIT, (Object)dict.get("NewData")), values(dict, "HandledStatus", "HandledData"));
        assertNull(dict.get("Gone"));
    }

    @Test
    void catalogFilterShowsProductsOfItsCategories() throws Exception
    {
        PipelineDictionary dict = run("ProductFilters");
        // The vise is visible and the saw is not.
        assertEquals(List.of(true, false), values(dict, "ViseVisible", "SawVisible"));
    }
}
