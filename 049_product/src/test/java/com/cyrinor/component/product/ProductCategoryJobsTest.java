/*
 * Runs the CategoryProducts example pipeline with extra steps appended and checks the values it
 * leaves in the pipeline dictionary. The checked values cover which products are online-assigned
 * to a category and how many, their sort order, what is left after a removal, a category's binding
 * attribute and implicit product, a product-to-category link, and the order of a category's linked
 * categories. The server boots once for the class. Each asserted key must be bound by some
 * pipeline step.
 */
package com.cyrinor.component.product;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 049_product J3 through its example pipeline, over 050_orm's assignment extensions as the start joins them.
 */
class ProductCategoryJobsTest
{
    @BeforeAll
    static void boot() throws Exception
    {
        // Boots before any test in the class, then makes the booted application's context the
        // current one so the pipelines run against it.
        Server.boot(System.out);
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
    }

    @Test
    void productsAreAssignedListedArrangedAndLinkedToCategories() throws Exception
    {
        // The appended steps use names that the example file binds first: CatalogMgr,
        // CatalogDomain, Root, Categories and CupsBO.
        List<String> steps = new ArrayList<>(java.nio.file.Files.readAllLines(Path.of("examples/CategoryProducts.pipeline")));
        // Plates linked to Cups after Mugs
        steps.addAll(List.of("eval Plates CatalogMgr:createCatalogCategory(CatalogDomain, Root)", "call Plates:setName(\"Plates\")",
                        "eval PlatesID Plates:UUID", "eval LinkedObject Categories:CatalogCategoryBOByID(PlatesID)",
                        "pipelet com.cyrinor.component.catalog.pipelet.link.CreateLinkBO LinkDirection=Outgoing",
                        "eval Linked CupsBO:Extension(\"Linked\"):SortedLinkedCategoryBOs(\"ES_CrossSelling_C\"):iterator",
                        "eval Linked1 Linked:next:Name", "eval Linked2 Linked:next:Name"));
        PipelineDictionary dict = Server.run(new Pipeline("CategoryProducts", steps), null);
        assertEquals(List.of("CUP-T", 1), List.of(dict.get("OnlineAssigned"), dict.get("OnlineCount")), "the espresso cup is offline");
        assertEquals(List.of("CUP-E", "CUP-T"), List.of(dict.get("Sorted1"), dict.get("Sorted2")), "Espresso cup, Tea cup");
        assertEquals(List.of("CUP-T", 1), List.of(dict.get("Left"), dict.get("LeftCount")));
        assertEquals(List.of("Material", "MUG-C"), List.of(dict.get("MugsBindingAttribute"), dict.get("Implicit")));
        assertEquals(List.of("MUG-C", "Mugs"), List.of(dict.get("LinkedProduct"), dict.get("LinkedCategory")));
        // Linked1 and Linked2 come from one iterator over the sorted linked categories, so Mugs
        // must come before Plates, which the appended steps link last.
        assertEquals(List.of("Mugs", "Plates"), List.of(dict.get("Linked1"), dict.get("Linked2")), "linked categories by position");
    }
}
